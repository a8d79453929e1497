/*
 * Carries the request code, result code and data Intent of an activity result, unchanged. The data
 * may be null, as the platform allows, and no value is checked here.
 */
package com.galvolin.event.exevent;

import android.content.Intent;

import com.galvolin.event.Event;

public class ActivityResultEvent extends Event {
	private final int requestCode;
	private final int resultCode;
	private final Intent data;

	public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Intent getData() {
		return data;
	}
}
