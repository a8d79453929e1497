package com.galvolin.event.handler;

/**
 * Handler the game extends for the identity events it wants; registered through
 * GalvolinPlatform.Identity.
 */
public abstract class IdentityHandler extends EventHandler {
}
