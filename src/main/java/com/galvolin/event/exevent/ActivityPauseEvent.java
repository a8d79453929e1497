/*
 * A field-less event for a pause. Handlers tell it apart only by its class.
 */
package com.galvolin.event.exevent;

import com.galvolin.event.Event;

public class ActivityPauseEvent extends Event {
}
