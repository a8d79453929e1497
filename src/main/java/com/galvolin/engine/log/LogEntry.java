package com.galvolin.engine.log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One lifecycle record of StatService: its type (a lifecycle event name or "heartbeat"), when it
 * was made, and its values.
 */
public class LogEntry implements Serializable {
	private long id;
	private final String type;
	private final long timestamp;
	private final HashMap<String, String> values = new HashMap<String, String>();

	public LogEntry(String type) {
		this(0, type, System.currentTimeMillis());
	}

	LogEntry(long id, String type, long timestamp) {
		this.id = id;
		this.type = type;
		this.timestamp = timestamp;
	}

	public void put(String key, String value) {
		values.put(key, value);
	}

	public String get(String key) {
		return values.get(key);
	}

	public long getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public long getTimestamp() {
		return timestamp;
	}

	Map<String, String> getValues() {
		return values;
	}

	/**
	 * The values as text, for the log.
	 */
	public String getContent() {
		return values.toString();
	}
}
