/*
 * Keeps lifecycle entries in one SQLite table, with each entry's values stored as a JSON object in
 * the content column. save inserts a row, getLastEntry rebuilds the row with the highest id into a
 * LogEntry, and clear empties the table. All three are synchronized on the store, so calls from
 * several threads do not interleave.
 */
package com.galvolin.engine.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvolin.utils.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * StatService's records, kept across runs so the next start can report the last heartbeat.
 */
public class LogStore extends SQLiteOpenHelper {
	public LogStore(Context context) {
		super(context, "galvolin_log.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// With AUTOINCREMENT the highest id is the newest insert, which getLastEntry relies on.
		db.execSQL("CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, timestamp INTEGER, content TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void save(LogEntry entry) {
		ContentValues values = new ContentValues();
		values.put("type", entry.getType());
		values.put("timestamp", entry.getTimestamp());
		// Each map value is stored as a JSON string, and getLastEntry reads it back with
		// getString.
		values.put("content", new JSONObject(entry.getValues()).toString());
		getWritableDatabase().insert("log", null, values);
	}

	/**
	 * The newest record, or null when there is none.
	 */
	public synchronized LogEntry getLastEntry() {
		Cursor cursor = getReadableDatabase().query("log", new String[] { "id", "type", "timestamp", "content" }, null, null, null, null, "id DESC", "1");
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			LogEntry entry = new LogEntry(cursor.getLong(0), cursor.getString(1), cursor.getLong(2));
			// A row whose content is not valid JSON gives null, as if the table were empty.
			JSONObject content = new JSONObject(cursor.getString(3));
			for (Iterator<String> keys = content.keys(); keys.hasNext();) {
				String key = keys.next();
				entry.put(key, content.getString(key));
			}
			return entry;
		} catch (JSONException e) {
			Debug.w(e);
			return null;
		} finally {
			// Runs on every path, including the null returns.
			cursor.close();
		}
	}

	public synchronized void clear() {
		getWritableDatabase().delete("log", null, null);
	}
}
