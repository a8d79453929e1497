package com.galvolin.utils;

/**
 * Marks a type whose names must survive obfuscation, because games call it.
 */
public interface NotProguard {
}
