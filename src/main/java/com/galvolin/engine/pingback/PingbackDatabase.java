/*
 * Keeps statistics events waiting to be sent in a SQLite table. Each event is one row, with its
 * params stored as the text of a JSON object. add writes a row, oldest reads back the row with the
 * lowest id, and remove deletes a row by its id. All three are synchronized on the helper, so they
 * never run over one another.
 */
package com.galvolin.engine.pingback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvolin.utils.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The statistics events waiting to be sent, oldest first, kept across restarts.
 */
class PingbackDatabase extends SQLiteOpenHelper {
	PingbackDatabase(Context context) {
		super(context, "galvolin_pingback.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps ids rising and never reuses them, so ordering by id yields the
		// oldest row first.
		db.execSQL("CREATE TABLE pingback (id INTEGER PRIMARY KEY AUTOINCREMENT, params TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	synchronized void add(Map<String, String> params) {
		ContentValues values = new ContentValues();
		values.put("params", new JSONObject(params).toString());
		getWritableDatabase().insert("pingback", null, values);
	}

	synchronized PingbackRecord oldest() {
		// Sorted by id with a limit of "1", so only the oldest row is read.
		Cursor cursor = getReadableDatabase().query("pingback", new String[] { "id", "params" }, null, null, null, null, "id", "1");
		try {
			// An empty table gives null.
			if (!cursor.moveToFirst()) {
				return null;
			}
			Map<String, String> params = new HashMap<String, String>();
			JSONObject json = new JSONObject(cursor.getString(1));
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				params.put(key, json.getString(key));
			}
			return new PingbackRecord(cursor.getLong(0), params);
		} catch (JSONException e) {
			Debug.w(e);
			return null;
		} finally {
			// Closed on every path, including both early returns.
			cursor.close();
		}
	}

	synchronized void remove(PingbackRecord record) {
		getWritableDatabase().delete("pingback", "id = ?", new String[] { String.valueOf(record.id) });
	}
}
