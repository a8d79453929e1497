package com.galvolin.event;

import com.galvolin.utils.NotProguard;

/**
 * Base of every event the SDK dispatches to the game's handlers.
 */
public abstract class Event implements NotProguard {
}
