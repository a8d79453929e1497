/*
 * Base class for Robolectric tests. Each test starts a GameServer and points GalvolinConfig at it,
 * then ends by releasing the platform and stopping the server. The helpers drive the example game
 * screen and wait on the main looper for results from network threads.
 */
package com.galvolin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.User;
import com.galvolin.stub.GameServer;
import com.galvolin.ui.origin.OriginalLoginActivity;
import com.galvolin.utils.TR;
import com.meldavio.qkgb.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the manifest joins it, against the stand-in game server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	protected GameServer server;

	@Before
	public void startServer() {
		server = GameServer.start();
		// Set before any activity is built, so the SDK's first requests go to this server.
		GalvolinConfig.serverHost = server.host();
	}

	@After
	public void stopAll() {
		try {
			// Some tests release the platform themselves, and a second release throws, hence the
			// catch.
			GalvolinPlatform.release();
		} catch (RuntimeException e) {
			// already released by the test
		}
		server.stop();
	}

	/**
	 * Runs the main looper until the condition holds, while network threads answer.
	 */
	public static void waitFor(String what, BooleanSupplier condition) {
		// Sets a 10-second deadline. Each pass runs queued main-looper work, then sleeps 10 ms so
		// background threads can make progress.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One last check after the deadline, failing with the name of what was awaited.
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/**
	 * The example game screen, its permission request answered as granted and the SDK's init done.
	 */
	protected GameActivity startGame() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity game = controller.get();
		String[] permissions = { Manifest.permission.READ_PHONE_STATE };
		// Code 1000 is the one the SDK uses for its request, as PlatformInitTest asserts.
		game.onRequestPermissionsResult(1000, permissions, new int[] { PackageManager.PERMISSION_GRANTED });
		waitFor("init", () -> statusText(game).startsWith("SDK ready"));
		return game;
	}

	/**
	 * Logs a new account in through the login screen, as a player does.
	 */
	protected User login(GameActivity game, String username, String password) {
		// The account must exist on the server before the login button is pressed.
		server.addAccount(username, password);
		GalvolinPlatform.getInstance().getUserManager().login(game);
		// login only starts an activity; Robolectric records the intent, and the screen is built
		// from it here.
		Intent intent = shadowOf(game).getNextStartedActivity();
		OriginalLoginActivity screen = Robolectric.buildActivity(OriginalLoginActivity.class, intent).setup().get();
		((EditText) screen.findViewById(TR.id.gg_et_username)).setText(username);
		((EditText) screen.findViewById(TR.id.gg_et_password)).setText(password);
		screen.findViewById(TR.id.gg_btn_login).performClick();
		// The login answer comes back from a network thread, so this polls the session until it
		// has an active user.
		waitFor("login", () -> GalvolinController.getInstance().getUserSession().getActiveUser() != null);
		return GalvolinController.getInstance().getUserSession().getActiveUser();
	}

	public static String statusText(GameActivity game) {
		return ((android.widget.TextView) game.findViewById(com.meldavio.qkgb.R.id.game_status)).getText().toString();
	}
}
