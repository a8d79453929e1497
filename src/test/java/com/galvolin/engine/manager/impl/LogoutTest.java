/*
 * Checks logout through the game's logout button. A handler registered on the platform collects
 * each UserLogoutEvent into a copy-on-write list, which waitFor polls. The first test logs in,
 * opens the SDK login screen and logs out. It expects status 0 with the logged-in user, the
 * session cleared at once, the open screen finishing and the server's login token emptied. The
 * second test expects status 1 in two cases: with no user, where the server is never called, and
 * when the server fails the logout, where the event has no user and the session is still cleared.
 */
package com.galvolin.engine.manager.impl;

import android.content.Intent;

import com.galvolin.AppHarness;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.User;
import com.galvolin.event.Event;
import com.galvolin.event.UserLogoutEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.ui.origin.OriginalLoginActivity;
import com.meldavio.qkgb.GameActivity;
import com.meldavio.qkgb.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class LogoutTest extends AppHarness {
	private final List<UserLogoutEvent> events = new CopyOnWriteArrayList<>();

	private void listen() {
		GalvolinPlatform.getInstance().registerEventHandler(new EventHandler() {
			@Override
			public Class<? extends Event> getEventType() {
				return UserLogoutEvent.class;
			}

			@Override
			public void handleEvent(Event event) {
				events.add((UserLogoutEvent) event);
			}
		});
	}

	@Test
	public void logoutEndsTheSessionAndClosesTheSdkScreens() {
		GameActivity game = startGame();
		listen();
		User user = login(game, "frank_6", "secret6");
		// Opening the SDK login screen gives logout an SDK activity that it has to close.
		GalvolinPlatform.getInstance().getUserManager().login(game);
		Intent intent = shadowOf(game).getNextStartedActivity();
		OriginalLoginActivity sdkScreen = Robolectric.buildActivity(OriginalLoginActivity.class, intent).setup().get();

		game.findViewById(R.id.game_logout).performClick();
		// The session is already cleared on the click itself, before any wait.
		assertNull(GalvolinController.getInstance().getUserSession().getActiveUser());
		// The event and the screen's finish come later than the click, hence the wait.
		waitFor("logout event", () -> events.size() == 1 && sdkScreen.isFinishing());
		assertEquals(0, events.get(0).getStatus());
		assertSame(user, events.get(0).getUser());
		assertEquals("", server.account("frank_6").get("login_token"));
	}

	@Test
	public void failedOrUserlessLogoutReportsStatusOne() {
		GameActivity game = startGame();
		listen();
		game.findViewById(R.id.game_logout).performClick();
		// With no user, the event is already present right after the click with no wait, and the
		// server is never called.
		assertEquals(1, events.get(0).getStatus());
		assertEquals(0, server.calls("/api/usercenter/logout"));

		login(game, "gina_7", "secret7");
		// The next logout call fails with the given code. The session is still cleared, and the
		// event carries no user.
		server.failNext("/api/usercenter/logout", -16);
		game.findViewById(R.id.game_logout).performClick();
		waitFor("failed logout event", () -> events.size() == 2);
		assertEquals(1, events.get(1).getStatus());
		assertNull(events.get(1).getUser());
		assertNull(GalvolinController.getInstance().getUserSession().getActiveUser());
	}
}
