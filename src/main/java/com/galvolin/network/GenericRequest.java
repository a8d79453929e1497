package com.galvolin.network;

/**
 * Request template.
 */
public abstract class GenericRequest extends GalvolinRequest {
}
