/*
 * Follows the app's start under Robolectric. The application built from the manifest must be
 * GalvolinApplication with app id "1001", and it must have started GalvolinService. The splash,
 * given five seconds of main-looper time, must open GameActivity and finish. The game screen must
 * then reach the status "SDK ready: 0".
 */
package com.meldavio.qkgb;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galvolin.AppHarness;
import com.galvolin.engine.GalvolinApplication;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.service.GalvolinService;
import com.galvolin.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppHarness {
	@Test
	public void appStartsFromItsManifestAndSplashOpensTheGame() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof GalvolinApplication);
		assertEquals("1001", GalvolinController.getInstance().getAppId());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GalvolinService.class.getName(), service.getComponent().getClassName());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// idleFor runs only the main-looper tasks due within five seconds. A longer splash delay
		// would leave no started activity, and the assertNotNull below would fail.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull("splash opened nothing", next);
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The intent the splash started is passed on as is, so the game screen receives whatever
		// extras the splash put in it.
		GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
		waitFor("init", () -> statusText(game).equals("SDK ready: 0"));
	}
}
