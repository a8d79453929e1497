/*
 * Carries the Intent of a new-intent call. It is held in a final field and returned as is.
 */
package com.galvolin.event.exevent;

import android.content.Intent;

import com.galvolin.event.Event;

public class ActivityNewIntentEvent extends Event {
	private final Intent intent;

	public ActivityNewIntentEvent(Intent intent) {
		this.intent = intent;
	}

	public Intent getIntent() {
		return intent;
	}
}
