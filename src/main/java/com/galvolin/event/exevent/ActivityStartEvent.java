/*
 * A field-less event for a start. Handlers tell it apart only by its class.
 */
package com.galvolin.event.exevent;

import com.galvolin.event.Event;

public class ActivityStartEvent extends Event {
}
