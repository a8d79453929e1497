package com.galvolin.engine.pingback;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.Manager;
import com.galvolin.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics: every event is stored first, then sent oldest first, one at a time, by the retry
 * handler; PingbackResponseHandler decides whether a record goes and how long the next send
 * waits.
 */
public class PingbackStore implements Manager {
	PingbackDatabase database;
	private HandlerThread thread;
	private PingbackRetryHandler retryHandler;

	@Override
	public void init(GalvolinRunConfig config) {
		database = new PingbackDatabase(config.getContext().getApplicationContext());
		thread = new HandlerThread("pingback");
		thread.start();
		retryHandler = new PingbackRetryHandler(this, thread.getLooper());
		retryHandler.kick();
	}

	@Override
	public void release() {
		if (thread != null) {
			thread.quit();
		}
		if (database != null) {
			database.close();
		}
	}

	/**
	 * A platform event by number, such as 2 for the app open.
	 */
	public void postEvent(int type, Map<String, String> extra) {
		Map<String, String> params = new HashMap<String, String>();
		if (extra != null) {
			params.putAll(extra);
		}
		params.put("event_type", String.valueOf(type));
		store("post", params, true);
	}

	/**
	 * A named event; withUser adds the active user's id.
	 */
	public void sendEvent(String name, Map<String, String> params, boolean withUser) {
		store(name, new HashMap<String, String>(params), withUser);
	}

	public void sendActionEvent(String category, String action, Map<String, String> params) {
		Map<String, String> all = new HashMap<String, String>(params);
		all.put("action", action);
		store(category, all, false);
	}

	public void trackEvent(String eventCode, String eventType, Map<String, String> params) {
		Map<String, String> all = new HashMap<String, String>(params);
		all.put("event_code", eventCode);
		all.put("event_type", eventType);
		store("track", all, true);
	}

	private void store(String event, Map<String, String> params, boolean withUser) {
		params.put("event", event);
		params.put("time", String.valueOf(System.currentTimeMillis()));
		User user = GalvolinController.getInstance().getUserSession().getActiveUser();
		if (withUser && user != null) {
			params.put("user_id", user.getUserId());
		}
		database.add(params);
		retryHandler.kick();
	}

	/**
	 * Sends the oldest record, then the next after retryDelay, until none is left.
	 */
	static class PingbackRetryHandler extends Handler {
		final PingbackStore store;
		long retryDelay = 0L;
		private boolean sending;

		PingbackRetryHandler(PingbackStore store, Looper looper) {
			super(looper);
			this.store = store;
		}

		void kick() {
			post(new Runnable() {
				@Override
				public void run() {
					// one send at a time: a kick while one runs or waits does nothing
					if (!sending) {
						sending = true;
						sendEmptyMessage(0);
					}
				}
			});
		}

		@Override
		public void handleMessage(Message msg) {
			PingbackRecord record = store.database.oldest();
			sending = record != null;
			if (sending) {
				new PingbackRequest(this, record).connect();
			}
		}

		/**
		 * Called when a send is over; the response handler has set retryDelay by then.
		 */
		void onSent() {
			sendEmptyMessageDelayed(0, retryDelay);
		}
	}
}
