/*
 * A field-less event for a back press. Its class alone is what handlers match through
 * getEventType.
 */
package com.galvolin.event.exevent;

import com.galvolin.event.Event;

public class ActivityBackPressedEvent extends Event {
}
