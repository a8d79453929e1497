package com.galvolin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinConfig;
import com.galvolin.stub.GameServer;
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
		GalvolinConfig.serverHost = server.host();
	}

	@After
	public void stopAll() {
		try {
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
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/**
	 * The example game screen, its permission request answered as granted and the SDK's init done.
	 */
	protected GameActivity startGame() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity game = controller.get();
		String[] permissions = { Manifest.permission.READ_PHONE_STATE };
		game.onRequestPermissionsResult(1000, permissions, new int[] { PackageManager.PERMISSION_GRANTED });
		waitFor("init", () -> statusText(game).startsWith("SDK ready"));
		return game;
	}

	public static String statusText(GameActivity game) {
		return ((android.widget.TextView) game.findViewById(com.meldavio.qkgb.R.id.game_status)).getText().toString();
	}
}
