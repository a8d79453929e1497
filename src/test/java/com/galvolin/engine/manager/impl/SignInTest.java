/*
 * Checks social sign-in from the SDK login screen. openLogin asks the user manager to log in and
 * builds the OriginalLoginActivity that this started. signIn taps a provider button, checks which
 * sign-in activity was started for a result, and feeds back a result code with an optional token
 * extra. Success is judged by the game's status text, the screen finishing, and the server's
 * account record for the active user. The first test runs a cancel, a server failure and a success
 * in turn on one screen, and the second signs in on two screens one after the other.
 */
package com.galvolin.engine.manager.impl;

import android.app.Activity;
import android.content.Intent;

import com.galvolin.AppHarness;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.User;
import com.galvolin.stub.signin.FacebookSignInActivity;
import com.galvolin.stub.signin.GoogleSignInActivity;
import com.galvolin.ui.origin.OriginalLoginActivity;
import com.galvolin.utils.TR;
import com.meldavio.qkgb.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppHarness {
	/**
	 * Path of the server's Google login call, counted to tell which attempts reached the server.
	 */
	private static final String GOOGLE = "/api/tpuser/googlelogin";

	private ActivityController<OriginalLoginActivity> openLogin(GameActivity game) {
		GalvolinPlatform.getInstance().getUserManager().login(game);
		// The login call is expected to have started the login screen, so the next started intent
		// is used to build it.
		Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(OriginalLoginActivity.class, intent).setup();
	}

	/** Taps the sign-in button and answers the sign-in screen it started, as the player would. */
	private void signIn(OriginalLoginActivity screen, int button, Class<?> signInScreen, int resultCode, String token) {
		screen.findViewById(button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(signInScreen.getName(), started.intent.getComponent().getClassName());
		// A null token means no result data is sent, as with a canceled sign-in.
		Intent result = token == null ? null : new Intent().putExtra("token", token);
		// Delivers the result to the screen as if the sign-in activity had finished.
		shadowOf(screen).receiveResult(started.intent, resultCode, result);
	}

	private User activeUser() {
		return GalvolinController.getInstance().getUserSession().getActiveUser();
	}

	/** The sign-in service of the active user's account on the server. */
	private String provider() {
		// Looks up the server account by the active user's id. It throws a NullPointerException if
		// no user is active.
		return server.account(activeUser().getUserId()).get("social_provider");
	}

	@Test
	public void googleSignInLogsInANewAccountAfterACancelAndAServerFailure() {
		GameActivity game = startGame();
		OriginalLoginActivity screen = openLogin(game).get();

		signIn(screen, TR.id.gg_btn_google_login, GoogleSignInActivity.class, Activity.RESULT_CANCELED, null);
		// A canceled sign-in never calls the server and leaves the screen open.
		assertEquals(0, server.calls(GOOGLE));
		assertFalse(screen.isFinishing());

		// The next Google login call fails with this code, so no user becomes active and the
		// screen stays open.
		server.failNext(GOOGLE, -113);
		signIn(screen, TR.id.gg_btn_google_login, GoogleSignInActivity.class, Activity.RESULT_OK, "google-player");
		waitFor("failed login event", () -> statusText(game).equals("Login failed"));
		assertNull(activeUser());
		assertFalse(screen.isFinishing());

		signIn(screen, TR.id.gg_btn_google_login, GoogleSignInActivity.class, Activity.RESULT_OK, "google-player");
		// Both the status text and the screen's finish are waited for, because the finish follows
		// the success.
		waitFor("login event", () -> statusText(game).startsWith("Logged in: ") && screen.isFinishing());
		assertEquals("google", provider());
		// The session keeps the token that the server stored for the account.
		assertEquals(server.account(activeUser().getUserId()).get("login_token"), activeUser().getToken());
		// Two calls, the failed one and this one; the cancel made none.
		assertEquals(2, server.calls(GOOGLE));
		// The first social login of a new account is followed by a REGISTER pingback.
		waitFor("register pingback", () -> server.pingbacks().stream().anyMatch(p -> "REGISTER".equals(p.get("event_code"))));
	}

	@Test
	public void facebookSignInClosesTheScreenAndALaterScreenStillCloses() {
		GameActivity game = startGame();
		ActivityController<OriginalLoginActivity> first = openLogin(game);
		signIn(first.get(), TR.id.gg_btn_facebook_login, FacebookSignInActivity.class, Activity.RESULT_OK, "facebook-player");
		waitFor("facebook login", () -> statusText(game).startsWith("Logged in: ") && first.get().isFinishing());
		assertEquals("facebook", provider());
		// The first screen is destroyed before the second opens, so it can no longer react.
		first.pause().stop().destroy();

		// The first screen's handlers stay registered; a login on a new screen must still close it.
		OriginalLoginActivity second = openLogin(game).get();
		signIn(second, TR.id.gg_btn_google_login, GoogleSignInActivity.class, Activity.RESULT_OK, "google-player");
		// The provider of the active user's account turns to google, which shows that the second
		// sign-in replaced the active user.
		waitFor("second login", () -> second.isFinishing() && "google".equals(provider()));
	}
}
