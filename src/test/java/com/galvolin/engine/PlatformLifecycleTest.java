package com.galvolin.engine;

import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.view.WindowManager;

import com.galvolin.AppHarness;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.EventManager;
import com.galvolin.event.Event;
import com.galvolin.event.PlatformReleaseEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.event.handler.IdentityHandler;
import com.galvolin.service.SuspensionWindowService;
import com.meldavio.qkgb.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

public class PlatformLifecycleTest extends AppHarness {
	private final List<String> seen = new ArrayList<String>();

	@Test
	public void activityCallsDispatchEventsAndReleaseEndsThePlatform() {
		Application app = RuntimeEnvironment.getApplication();
		SuspensionWindowService toolbar = Robolectric.buildService(SuspensionWindowService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SuspensionWindowService.class), toolbar.onBind(null));
		ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class).setup();
		waitFor("init", () -> statusText(screen.get()).startsWith("SDK ready"));
		GalvolinPlatform platform = GalvolinPlatform.getInstance();
		assertEquals("1001", platform.getAppID());
		assertEquals("1", platform.getChannel());
		login(screen.get(), "hero_one", "secret123");

		EventHandler all = recorder(Event.class);
		platform.registerEventHandler(all);
		platform.Identity(screen.get(), new IdentityHandler() {
			@Override
			public Class<? extends Event> getEventType() {
				return PlatformReleaseEvent.class;
			}

			@Override
			public void handleEvent(Event event) {
				seen.add("identity");
			}
		});
		screen.pause();
		waitFor("toolbar hidden", () -> floatLayout().getVisibility() == View.GONE);
		screen.stop().restart().resume();
		waitFor("toolbar shown", () -> floatLayout().getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("ActivityPauseEvent", "ActivityStopEvent", "ActivityRestartEvent",
				"ActivityStartEvent", "ActivityResumeEvent"), seen);

		seen.clear();
		platform.unRegisterEventHandler(all);
		screen.pause();
		EventManager events = GalvolinController.getInstance().getEventManager();
		GalvolinPlatform.release();
		assertEquals(Arrays.asList("identity"), seen);
		// the managers are released: the event manager holds no handler any more
		events.dispatchEvent(new PlatformReleaseEvent());
		assertEquals(1, seen.size());
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		assertThrows(RuntimeException.class, GalvolinPlatform::getInstance);
		assertThrows(RuntimeException.class, GalvolinController::getInstance);
	}

	private EventHandler recorder(final Class<? extends Event> type) {
		return new EventHandler() {
			@Override
			public Class<? extends Event> getEventType() {
				return type;
			}

			@Override
			public void handleEvent(Event event) {
				seen.add(event.getClass().getSimpleName());
			}
		};
	}

	private static View floatLayout() {
		WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
		ShadowWindowManagerImpl shadow = Shadow.extract(manager);
		return shadow.getViews().get(0);
	}
}
