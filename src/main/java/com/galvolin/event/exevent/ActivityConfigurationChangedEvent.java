/*
 * Carries the Configuration from a configuration change, unchanged. Handlers of this event type
 * read it through getConfiguration.
 */
package com.galvolin.event.exevent;

import android.content.res.Configuration;

import com.galvolin.event.Event;

public class ActivityConfigurationChangedEvent extends Event {
	private final Configuration configuration;

	public ActivityConfigurationChangedEvent(Configuration configuration) {
		this.configuration = configuration;
	}

	public Configuration getConfiguration() {
		return configuration;
	}
}
