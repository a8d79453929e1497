package com.galvolin.engine.pingback;

import java.util.Map;

/**
 * One stored statistics event: its row id and the params it is sent with.
 */
class PingbackRecord {
	final long id;
	final Map<String, String> params;

	PingbackRecord(long id, Map<String, String> params) {
		this.id = id;
		this.params = params;
	}
}
