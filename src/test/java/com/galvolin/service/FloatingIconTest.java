/*
 * Checks, under Robolectric, the floating icon that SuspensionWindowService keeps as an overlay
 * window. The icon stays hidden until a user is logged in and is shown and hidden as the game
 * resumes and pauses. A tap opens the web user center with the user's id and token, a drag snaps
 * to a screen edge and tucks after a second, and an overlay the system refuses stops the service.
 * Each test reads the service's mFloatLayout, mFloatView and wmParams directly. Touches go
 * straight to mFloatView. Posted work, and the delayed tuck in particular, runs only when the main
 * looper is idled by hand.
 */
package com.galvolin.service;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;

import com.galvolin.AppHarness;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.entity.User;
import com.galvolin.ui.user.OriginalUserCenterWebActivity;
import com.galvolin.utils.TR;
import com.meldavio.qkgb.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FloatingIconTest extends AppHarness {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The one service instance made in setup; every test inspects its fields, so the game must
	 * bind to this instance and no other.
	 */
	private SuspensionWindowService service;

	/**
	 * Robolectric creates no service on bindService: the system's part (create, onBind) is played
	 * here, and the toolbar's bind then connects to it through the main looper.
	 */
	@Before
	public void makeServiceBindable() {
		// Creating the service here means its overlay views exist before the game binds to it.
		service = Robolectric.setupService(SuspensionWindowService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SuspensionWindowService.class),
				service.onBind(null));
	}

	@Test
	public void iconShowsForTheUserAndATapOpensTheWebUserCenter() throws Exception {
		GameActivity game = startGame();
		// The shadow of the application's window manager lists every view added to it, so the
		// overlay's presence can be checked.
		ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(WindowManager.class));
		assertTrue(windowManager.getViews().contains(service.mFloatLayout));
		// Before any login the overlay is already added but hidden.
		assertEquals(View.GONE, service.mFloatLayout.getVisibility());

		User user = login(game, "alice1", "secret1");
		// the game screen resumes as the login screen closes
		GalvolinPlatform.getInstance().onActivityResume();
		idle();
		assertEquals(View.VISIBLE, service.mFloatLayout.getVisibility());
		// A pause hides the icon and the next resume shows it again, so the tap below lands on a
		// visible icon.
		GalvolinPlatform.getInstance().onActivityPause();
		idle();
		assertEquals(View.GONE, service.mFloatLayout.getVisibility());
		GalvolinPlatform.getInstance().onActivityResume();
		idle();

		// Down and up differ by 2 and 3 pixels: a move that small still counts as a tap.
		touch(MotionEvent.ACTION_DOWN, 20, 200);
		touch(MotionEvent.ACTION_UP, 22, 203);
		idle();
		// The icon starts the web user center through the application context, so the
		// application's shadow records the intent, not the game's.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(OriginalUserCenterWebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(user.getUserId(), intent.getStringExtra("userId"));
		assertEquals(user.getToken(), intent.getStringExtra("loginToken"));
		// The icon hides while the web user center is in front.
		assertEquals(View.GONE, service.mFloatLayout.getVisibility());

		// setup drives the activity to resumed, so its WebView has already been given a URL.
		ActivityController<OriginalUserCenterWebActivity> controller = Robolectric.buildActivity(OriginalUserCenterWebActivity.class, intent).setup();
		OriginalUserCenterWebActivity web = controller.get();
		String url = shadowOf((WebView) web.findViewById(TR.id.gg_wv_page)).getLastLoadedUrl();
		// The URL is really fetched, and the page must show the logged-in name, so it has to point
		// at a server this run can reach.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(url, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Username: alice1"));
		}

		web.findViewById(TR.id.gg_iv_close).performClick();
		// Close asks first; the negative button only dismisses the dialog and leaves the page
		// open.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(web.isFinishing());
		web.findViewById(TR.id.gg_iv_close).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(web.isFinishing());
		// Robolectric runs lifecycle callbacks only when the controller drives them, so the page
		// must be paused, stopped and destroyed before the icon can come back.
		controller.pause().stop().destroy();
		idle();
		assertEquals(View.VISIBLE, service.mFloatLayout.getVisibility());
	}

	@Test
	public void dragSnapsToTheNearerEdgeAndTucksAfterASecond() {
		GameActivity game = startGame();
		login(game, "bob_1", "secret1");
		// Login may have started activities; clearing them lets the later null checks see only
		// what this test's taps start.
		shadowOf(app).clearNextStartedActivities();
		GalvolinPlatform.getInstance().onActivityResume();
		idle();
		// the screen is 320 pixels wide, the icon 48: shown at the left edge, it tucks there
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0.5f, service.mFloatView.getAlpha(), 0f);
		// A shift of -32 leaves 16 of the icon's 48 pixels on screen at the left edge.
		assertEquals(-32f, tuckedBy(), 0f);

		// Touching restores full opacity and drops the tuck animation.
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertEquals(1f, service.mFloatView.getAlpha(), 0f);
		assertNull(service.mFloatView.getAnimation());
		// The window follows the finger with the icon centred on it: 250 - 24 = 226 and 300 - 24 =
		// 276, where 24 is half the icon's 48 pixels.
		touch(MotionEvent.ACTION_MOVE, 250, 300);
		assertEquals(250 - 24, service.wmParams.x);
		assertEquals(300 - 24, service.wmParams.y);
		// Released at x 250, past the middle at 160, the icon snaps right: x becomes 320, the
		// screen width, while y keeps its 276.
		touch(MotionEvent.ACTION_UP, 250, 300);
		assertEquals(320, service.wmParams.x);
		assertEquals(300 - 24, service.wmParams.y);
		// The tuck is due exactly one second after release: at 999 ms nothing has changed, and one
		// more millisecond fades and shifts it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		assertEquals(1f, service.mFloatView.getAlpha(), 0f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(0.5f, service.mFloatView.getAlpha(), 0f);
		// At the right edge the tuck shifts the opposite way, by +32.
		assertEquals(32f, tuckedBy(), 0f);

		// a drag along one axis only is no tap
		touch(MotionEvent.ACTION_DOWN, 250, 300);
		// The x move of 210 makes this a drag even though y moves only 2; released at 40, left of
		// 160, the icon snaps to x 0.
		touch(MotionEvent.ACTION_MOVE, 40, 302);
		touch(MotionEvent.ACTION_UP, 40, 302);
		assertEquals(0, service.wmParams.x);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(-32f, tuckedBy(), 0f);

		// a tap after logout
		GalvolinPlatform.getInstance().getUserManager().logout(game);
		touch(MotionEvent.ACTION_DOWN, 20, 200);
		touch(MotionEvent.ACTION_UP, 20, 200);
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(app.getString(TR.string.gg_unlogin), ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(shadows = RefusingWindowManager.class)
	public void anOverlayRefusedByTheSystemStopsTheServiceCleanly() {
		// The shadow below makes addView throw, so creation must end with the service stopping
		// itself instead of crashing.
		ServiceController<SuspensionWindowService> refused = Robolectric.buildService(SuspensionWindowService.class).create();
		assertTrue(shadowOf(refused.get()).isStoppedBySelf());
		// Destroying after the failed add must also complete without throwing.
		refused.destroy();
	}

	/** The window manager of a device where the app may not draw overlays. */
	@Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
	public static class RefusingWindowManager extends ShadowWindowManagerImpl {
		@Implementation
		@Override
		public void addView(View view, ViewGroup.LayoutParams params) {
			// BadTokenException is what the platform throws when a window can't be added; the
			// message names the window type the service requested.
			throw new WindowManager.BadTokenException("permission denied for window type " + ((WindowManager.LayoutParams) params).type);
		}
	}

	/**
	 * The window follows the finger, so the touch stays on the icon while its raw point moves.
	 */
	private void touch(int action, float rawX, float rawY) {
		// The given point becomes the event's raw screen coordinates, which the service uses to
		// place the window.
		MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
		// setLocation changes only the view-relative point, to (10, 10) inside the icon, while the
		// raw point stays the one given.
		event.setLocation(10, 10);
		service.mFloatView.dispatchTouchEvent(event);
		// The event is not used after dispatch, so it goes back to the pool.
		event.recycle();
	}

	/**
	 * How far the tuck animation moves the icon by its end.
	 */
	private float tuckedBy() {
		// Throws a NullPointerException if no tuck animation is set, so callers must first idle
		// past the one-second delay.
		Animation animation = service.mFloatView.getAnimation();
		Transformation transformation = new Transformation();
		// Starting at 0 and sampling at the duration gives the end-state transform, whatever the
		// looper clock reads.
		animation.setStartTime(0);
		animation.getTransformation(animation.getDuration(), transformation);
		float[] values = new float[9];
		transformation.getMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}

	private static void idle() {
		// Runs only tasks that are already due; the clock does not move, so the delayed tuck needs
		// idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
