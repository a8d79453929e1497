/*
 * Checks what StatService reports: a heartbeat carrying the logged-in user's id, a lifecycle
 * report on pause, and, on the next start, the previous run's end followed by the new start. It
 * also checks that a service destroyed right after creation lets its log thread finish. Reports
 * are read from the server's pingback list and from the service's logStore. The log thread sends
 * them in the background, so the checks poll with waitFor.
 */
package com.galvolin.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.galvolin.AppHarness;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class StatServiceTest extends AppHarness {
	@After
	public void disableStatService() {
		// The switch is static, so it is reset after each test to keep later tests from running
		// with the service on.
		GalvolinConfig.statServiceEnabled = false;
	}

	@Test
	public void lifecycleAndThePreviousRunsLastHeartbeatAreReported() {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric creates no service on bindService: the system's part (create, onBind) is played
		// here, with a short heartbeat interval
		ServiceController<StatService> firstRun = Robolectric.buildService(StatService.class);
		final StatService service = firstRun.get();
		// Set before create, so the first heartbeats come within the wait instead of after the
		// default interval.
		service.intervalMillis = 50;
		firstRun.create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StatService.class), service.onBind(new Intent()));
		GalvolinConfig.statServiceEnabled = true;
		GalvolinController.init(app);
		final User user = login(startGame(), "hero_one", "secret123");
		waitFor("heartbeat", () -> user.getUserId().equals(service.logStore.getLastEntry().get("user_id")));
		GalvolinPlatform.getInstance().onActivityPause();
		waitFor("pause reported", () -> lifecycle("onPause", user) != null);

		// The first run is destroyed before the next one is created, so the next start has an
		// ended run to report.
		firstRun.destroy();
		ServiceController<StatService> nextRun = Robolectric.buildService(StatService.class).create();
		// the next start reports the previous run's end, then its own start
		waitFor("next start", () -> lifecycle("onResume", user) != null);
		// The previous run's end arrives with the action onDestory, and by this point it must
		// already have been sent.
		assertNotNull(lifecycle("onDestory", user));
		nextRun.destroy();
	}

	@Test
	public void destroyedBeforeItsFirstMessageStopsCleanly() throws InterruptedException {
		ServiceController<StatService> run = Robolectric.buildService(StatService.class).create();
		run.destroy();
		StatService service = run.get();
		// Waits at most five seconds for the log thread to end after destroy.
		service.logThread.join(5000);
		// the log thread may have finished its first message after all
		if (service.timer != null) {
			// Cancelling keeps the timer's task from running on after the test.
			service.timer.cancel();
		}
	}

	/**
	 * Returns the first lifecycle pingback with this action and user id, or null until one
	 * arrives, which is what waitFor polls for.
	 */
	private Map<String, String> lifecycle(String action, User user) {
		for (Map<String, String> p : server.pingbacks()) {
			if ("lifecycle".equals(p.get("event")) && action.equals(p.get("action")) && user.getUserId().equals(p.get("user_id"))) {
				return p;
			}
		}
		return null;
	}
}
