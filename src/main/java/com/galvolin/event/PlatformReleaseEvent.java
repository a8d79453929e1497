package com.galvolin.event;

/**
 * Sent once when the SDK is released, before its managers are.
 */
public class PlatformReleaseEvent extends Event {
}
