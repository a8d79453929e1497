/*
 * Declares tracking of named events. A TrackEvent gathers string params under a name, and
 * TrackManagerImpl hands the name and params to the statistic manager with the type "track".
 */
package com.galvolin.manager;

import com.galvolin.engine.manager.Manager;
import com.galvolin.utils.NotProguard;

import java.util.HashMap;
import java.util.Map;

public interface TrackManager extends Manager, NotProguard {
	void trackEvent(TrackEvent event);

	/**
	 * A named event with string values; put returns the event so calls chain.
	 */
	class TrackEvent implements NotProguard {
		private final String name;
		private final Map<String, String> params = new HashMap<String, String>();

		public TrackEvent(String name) {
			this.name = name;
		}

		public TrackEvent put(String key, String value) {
			// Putting a key that is already present overwrites its earlier value.
			params.put(key, value);
			return this;
		}

		public String getName() {
			return name;
		}

		public Map<String, String> getParams() {
			// Returns the live map, so a later put also changes a map that a caller already holds.
			return params;
		}
	}
}
