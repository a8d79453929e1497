/*
 * Queues app lifecycle events and sends them as lifecycle action events through the controller's
 * statistic manager, all on one HandlerThread. onCreate starts that thread and sends message 0.
 * That message reports an entry left in the log store as the index-5 event, clears the store,
 * posts onCreate and onResume, and starts a repeating StatTimerTask. Later events come through
 * postLifecycleEvent, called directly or by a bound client via LogBinder, as message 1 carrying a
 * serialized LogEntry. onDestroy stops the timer and the looper and closes the store.
 */
package com.galvolin.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.log.LogEntry;
import com.galvolin.entity.User;
import com.galvolin.utils.Debug;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class StatService extends Service {

	/**
	 * Event names indexed by postLifecycleEvent's type argument, 0 to 5; message 0 sends index 5
	 * for the entry left in the log store. Any other index throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] LIFECYCLE_EVENTS = { "onCreate",
			"onStart", "onResume", "onPause", "onStop",
			"onDestory"
	};
	protected com.galvolin.engine.log.LogStore logStore;
	protected Object lock = new Object();
	protected Timer timer;
	protected TimerTask timerTask;
	/**
	 * Timer period: 5 × 60 × 1000 = 300000 ms, five minutes.
	 */
	protected long intervalMillis = 5 * 60 * 1000;

	protected final IBinder binder = new LogBinder();

	protected Handler handler;
	protected LogThread logThread;

	/**
	 * Serves as both the looper thread and the Handler callback, so every statistics send runs
	 * here, one message at a time, off the main thread.
	 */
	protected class LogThread extends HandlerThread implements Handler.Callback {

		public LogThread(String name) {
			super(name);
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				// The store is opened here on the log thread, not in onCreate, so it is null until
				// this message runs. Only an entry with a non-empty user_id is reported, with its
				// own timestamp, and only then is the store cleared.
				logStore = new com.galvolin.engine.log.LogStore(StatService.this);
				LogEntry logEntry = logStore.getLastEntry();
				
				if (logEntry != null&&logEntry.get("user_id")!=null&&!logEntry.get("user_id").equals("")) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("timestamp", ""+logEntry.getTimestamp());
					params.put("user_id", logEntry.get("user_id"));
					GalvolinController
							.getInstance()
							.getStatisticManager()
							.sendActionEvent("lifecycle",
									LIFECYCLE_EVENTS[5], params);
					Debug.d("StatService",
							"LogThread handleMessage msg = x" + logEntry.getId() + "," + logEntry.getContent());
					logStore.clear();
				}
				
				// Running inside the log thread, these calls only enqueue message 1 twice, so both
				// events are sent after this case returns, in this order. Each is skipped when no
				// user is active.
				postLifecycleEvent(0);
				postLifecycleEvent(2);
				startTimer();
				break;
			}
			case 1: {
				Bundle data = msg.getData();
				// The entry was serialized into the bundle by postLifecycleEvent; its type names
				// the event, and its timestamp is sent as text.
				LogEntry logEntry = (LogEntry) data.getSerializable("item");
				Map<String, String> params = new HashMap<String, String>();
				params.put("timestamp", ""+logEntry.getTimestamp());
				params.put("user_id", logEntry.get("user_id"));
				Debug.d("StatService",
						"LogThread handleMessage msg = 1 , type " + logEntry.getType());
				GalvolinController.getInstance().getStatisticManager()
						.sendActionEvent("lifecycle", logEntry.getType(), params);
				break;
			}
			}
			// Returning false lets the Handler's own handleMessage run as well, which does nothing
			// for a plain Handler.
			return false;
		}

	}

	/**
	 * Schedules StatTimerTask immediately and then every intervalMillis. It returns true only for
	 * the call that creates the timer, and false whenever one already exists.
	 */
	public boolean startTimer() {
		boolean result = false;
		if (timer == null) {
			timer = new Timer();
			timerTask = new StatTimerTask(this);
			timer.schedule(timerTask, 0, intervalMillis);
			result = true;
		}
		return result;
	}

	protected boolean postLifecycleEvent(int type) {
		boolean result = false;
		Debug.d(
				"StatService",
				"LogThread postStats status = "
						+ LIFECYCLE_EVENTS[type]);
		// The event name is logged before this check, so an out-of-range type throws even with no
		// handler. Returns false without queuing when the handler is gone or no user is active.
		// Otherwise the entry, stamped with the active user's id, is passed to the log thread as
		// message 1.
		if (handler != null) {
			User activeUser = GalvolinController.getInstance()
					.getUserSession().getActiveUser();
			if (activeUser == null)
				return false;
			LogEntry item = new LogEntry(LIFECYCLE_EVENTS[type]);
			item.put("user_id", activeUser.getUserId());
			result = true;
			Bundle bundle = new Bundle();
			bundle.putSerializable("item", item);
			Message message = new Message();
			message.what = 1;
			message.setData(bundle);
			handler.sendMessage(message);
		}
		return result;
	}

	/**
	 * Returned from onBind so that clients bound in this process can post lifecycle events and get
	 * the same true or false result.
	 */
	public class LogBinder extends Binder {

		public boolean postLifecycleEvent(int type) {
			return StatService.this.postLifecycleEvent(type);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Debug.d("StatService", "onBind");
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		logThread = new LogThread("LOG_THREAD");
		logThread.start();
		// getLooper waits until the new thread has prepared its looper, so the handler is usable
		// before message 0 is sent.
		handler = new Handler(logThread.getLooper(), logThread);
		if (handler != null) {
			Message m = new Message();
			m.what = 0;
			handler.sendMessage(m);
		}

		Debug.i("StatService", "onCreate");
	}

	@Override
	public void onDestroy() {
		Debug.i("StatService", "onDestroy");
		// Both are made by the log thread's first message, which may not have run yet.
		if (timer != null) {
			timer.cancel();
		}
		// quit discards messages still queued, so events posted but not yet handled are never
		// sent.
		handler.getLooper().quit();
		if (logStore != null) {
			logStore.close();
		}
		// Clearing the handler makes later postLifecycleEvent calls, such as through a binder a
		// client still holds, return false instead of posting to the stopped looper.
		handler = null;
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public void onLowMemory() {
		Debug.d("StatService", "onLowMemory");
		super.onLowMemory();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Debug.d("StatService", "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		Debug.d("StatService", "onTrimMemory");
		super.onTrimMemory(level);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Debug.d("StatService", "onUnbind");
		return super.onUnbind(intent);
	}
}
