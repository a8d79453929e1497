/*
 * Each test asks the user manager to log in, takes the intent that call started from the game's
 * shadow, and builds the login activity from it. It then types and clicks as a user would. Results
 * come from toasts, the alert icons beside the fields, the game's status text, the server's
 * accounts and call counts, and the user session. Answers that arrive asynchronously are polled
 * with waitFor. Stage switches between the login, registration and new-account fragments are
 * checked through currentStage, the title, and the direction of the out animation recorded on
 * stageContainer.
 */
package com.galvolin.ui.origin;

import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvolin.AppHarness;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.controller.UserSession;
import com.galvolin.ui.animation.StageTransitionAnimation;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.TR;
import com.meldavio.qkgb.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OriginalLoginActivity as the game opens it: login, guest, registration, help and cancel. */
public class LoginScreenTest extends AppHarness {

	/**
	 * login(game) starts the login screen from the game; setup takes the built activity through
	 * resume, so its stages are attached.
	 */
	private OriginalLoginActivity openLogin(GameActivity game) {
		GalvolinPlatform.getInstance().getUserManager().login(game);
		Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(OriginalLoginActivity.class, intent).setup().get();
	}

	/** Types name and password on the current stage and taps its button. */
	private static void submit(OriginalLoginActivity screen, String username, String password, int button) {
		// Clears the animations recorded so far, so a wait for a shake sees only one started by
		// this submit.
		shadowOf(screen.stageContainer).clearAnimations();
		((EditText) screen.findViewById(TR.id.gg_et_username)).setText(username);
		((EditText) screen.findViewById(TR.id.gg_et_password)).setText(password);
		// The click handler runs at once; any server answer comes later and must be waited for.
		screen.findViewById(button).performClick();
	}

	private static void waitForToast(String text) {
		// The whole toast text must match, not just part of it.
		waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static boolean visible(OriginalLoginActivity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static boolean onStage(OriginalLoginActivity screen, BaseLoginFragment stage) {
		// The stage's view must also be attached to a parent, so a stage chosen but not yet shown,
		// or already removed, does not count.
		return screen.currentStage == stage && stage.getView() != null && stage.getView().getParent() != null;
	}

	private static String text(OriginalLoginActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Where the stage that left in the last switch is halfway out: forward to the left, back to the right. */
	private static float outShift(OriginalLoginActivity screen) {
		// A switch records its out animation and then its in animation; requiring both to be
		// StageTransitionAnimation catches a shake recorded last.
		List<Animation> all = shadowOf(screen.stageContainer).getAnimations();
		Animation out = all.get(all.size() - 2);
		assertTrue(out instanceof StageTransitionAnimation && all.get(all.size() - 1) instanceof StageTransitionAnimation);
		// The listener is removed so that replaying the animation does not fire the switch's end
		// callbacks again.
		out.setAnimationListener(null);
		out.reset();
		out.setStartTime(0);
		Transformation t = new Transformation();
		// After reset and a start time of 0, sampling at 125 ms gives the same transform whatever
		// the clock reads.
		out.getTransformation(125, t);
		float[] v = new float[9];
		t.getMatrix().getValues(v);
		return v[Matrix.MTRANS_X];
	}

	@Test
	public void passwordLoginShowsWrongPasswordThenLogsIn() {
		GameActivity game = startGame();
		// The account must exist on the server before the screen can log into it.
		server.addAccount("alice_1", "secret1");
		OriginalLoginActivity screen = openLogin(game);
		submit(screen, "alice_1", "wrong12", TR.id.gg_btn_login);
		waitForToast(GalvolinString.network_login_password_incorrect);

		// The spaces around the name are dropped before login: it succeeds, and history stores the
		// name without them.
		submit(screen, " alice_1 ", "secret1", TR.id.gg_btn_login);
		waitFor("login event", () -> statusText(game).equals("Logged in: alice_1") && screen.isFinishing());
		UserSession session = GalvolinController.getInstance().getUserSession();
		assertEquals(server.account("alice_1").get("user_id"), session.getActiveUser().getUserId());
		// The history holds the name once, though it was typed twice.
		assertEquals(Arrays.asList("alice_1"), session.getUsernameHistory());
	}

	@Test
	public void loginChecksTheNameBeforeThePassword() {
		OriginalLoginActivity screen = openLogin(startGame());
		// Each case makes the earlier fields valid and breaks the next, so the toast names the
		// first failing check: blank name, a name starting with a digit, a password of one space,
		// then a five-character password.
		String[][] cases = { { "", "secret1", GalvolinString.username_blank },
				{ "1alice", "secret1", GalvolinString.username_format_incorrect },
				{ "alice_1", " ", GalvolinString.password_blank },
				{ "alice_1", "12345", GalvolinString.password_format_incorrect } };
		for (String[] c : cases) {
			submit(screen, c[0], c[1], TR.id.gg_btn_login);
			// Each rejection shows its toast and shakes the stage with a TranslateAnimation.
			waitFor(c[2], () -> c[2].equals(ShadowToast.getTextOfLatestToast())
					&& shadowOf(screen.stageContainer).getAnimations().stream().anyMatch(a -> a instanceof TranslateAnimation));
			// The first two cases flag only the name's alert icon and the last two only the
			// password's.
			boolean nameWrong = !c[0].equals("alice_1");
			assertEquals(nameWrong, visible(screen, TR.id.gg_iv_username_alert));
			assertEquals(!nameWrong, visible(screen, TR.id.gg_iv_password_alert));
		}
		((EditText) screen.findViewById(TR.id.gg_et_password)).setText("123456");
		assertFalse(visible(screen, TR.id.gg_iv_password_alert));
		// No case reached the server.
		assertEquals(0, server.calls("/api/usercenter/login"));
	}

	@Test
	public void historyDropDownPicksAndRemovesNames() {
		GameActivity game = startGame();
		login(game, "alice_1", "secret1");
		// Two logins build the history with the newest name first.
		login(game, "bob_22", "secret2");
		OriginalLoginActivity screen = openLogin(game);

		screen.findViewById(TR.id.gg_fl_username_history).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = popup.getContentView().findViewById(TR.id.gg_lv_usernames);
		// populateItems makes the ListView create its rows without a layout pass.
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		assertEquals("bob_22", ((TextView) list.getChildAt(0).findViewById(TR.id.gg_tv_username)).getText().toString());
		// Picking a row fills the name field and closes the popup.
		list.getChildAt(1).findViewById(TR.id.gg_tv_username).performClick();
		assertEquals("alice_1", text(screen, TR.id.gg_et_username));
		assertFalse(popup.isShowing());

		screen.findViewById(TR.id.gg_fl_username_history).performClick();
		// The clear icon on the first row removes that name from both the session history and the
		// list's adapter.
		list.getChildAt(0).findViewById(TR.id.gg_iv_name_clear).performClick();
		assertEquals(Arrays.asList("alice_1"), GalvolinController.getInstance().getUserSession().getUsernameHistory());
		assertEquals(1, list.getAdapter().getCount());

		// a long history scrolls; a recycled row still picks the name it shows
		for (int i = 0; i < 20; i++) {
			// Twenty more names make the history list too long for the popup, so it has to scroll.
			GalvolinController.getInstance().getUserSession().setUserId("name_" + i);
		}
		OriginalLoginActivity longer = openLogin(game);
		longer.findViewById(TR.id.gg_fl_username_history).performClick();
		ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(TR.id.gg_lv_usernames);
		// Idling lets the popup lay out its rows before scrolling.
		shadowOf(Looper.getMainLooper()).idle();
		// Scrolling 400 pixels makes the list reuse row views, so the last visible row was bound
		// again and must pick the name it now shows.
		rows.scrollListBy(400);
		TextView row = rows.getChildAt(rows.getChildCount() - 1).findViewById(TR.id.gg_tv_username);
		row.performClick();
		assertEquals(row.getText().toString(), text(longer, TR.id.gg_et_username));
	}

	@Test
	public void guestLoginMakesTheAccountOnceThenFindsIt() {
		GameActivity game = startGame();
		OriginalLoginActivity first = openLogin(game);
		// The first guest login makes an account; the status shows "Guest" followed by its new id.
		first.findViewById(TR.id.gg_btn_guest_login).performClick();
		waitFor("guest login", () -> statusText(game).startsWith("Logged in: Guest") && first.isFinishing());
		String guestId = GalvolinController.getInstance().getUserSession().getActiveUser().getUserId();
		assertEquals("Logged in: Guest" + guestId, statusText(game));
		// Creating the account also sends exactly one REGISTER pingback.
		waitFor("register pingback", () -> server.pingbacks().stream().anyMatch(p -> "REGISTER".equals(p.get("event_code"))));

		OriginalLoginActivity again = openLogin(game);
		again.findViewById(TR.id.gg_btn_guest_login).performClick();
		waitFor("second guest login", again::isFinishing);
		// The second guest login finds the same account, and no second REGISTER pingback is sent.
		assertEquals(guestId, GalvolinController.getInstance().getUserSession().getActiveUser().getUserId());
		assertEquals(1, server.pingbacks().stream().filter(p -> "REGISTER".equals(p.get("event_code"))).count());
	}

	@Test
	public void fastRegistrationLogsInWithTheNewAccount() {
		GameActivity game = startGame();
		OriginalLoginActivity screen = openLogin(game);
		assertEquals("Login", screen.titleView.getText().toString());
		screen.findViewById(TR.id.gg_btn_fast_registration).performClick();
		waitFor("registration stage", () -> onStage(screen, screen.registerFragment));
		assertEquals("Fast registration", screen.titleView.getText().toString());
		// A forward switch moves the old stage out to the left.
		assertTrue(outShift(screen) < 0);

		submit(screen, "carol_3", "secret3", TR.id.gg_btn_register);
		waitFor("password stage", () -> onStage(screen, screen.passwordFragment));
		assertEquals("Your new account", screen.titleView.getText().toString());
		// The new-account stage shows the name and password just entered, and its login button
		// logs in with them.
		assertEquals("carol_3", text(screen, TR.id.gg_tv_username));
		assertEquals("secret3", text(screen, TR.id.gg_tv_password));

		screen.findViewById(TR.id.gg_btn_login).performClick();
		waitFor("login event", () -> statusText(game).equals("Logged in: carol_3") && screen.isFinishing());
		assertEquals(server.account("carol_3").get("user_id"), GalvolinController.getInstance().getUserSession().getActiveUser().getUserId());
	}

	@Test
	public void registrationChecksInputAndBackReturnsToTheLoginStage() {
		server.addAccount("dave_44", "secret4");
		OriginalLoginActivity screen = openLogin(startGame());
		screen.findViewById(TR.id.gg_btn_fast_registration).performClick();
		waitFor("registration stage", () -> onStage(screen, screen.registerFragment));
		// Name "dave" passes and the five-character password fails; with "d" the name fails first,
		// and only its alert must show.
		submit(screen, "dave", "12345", TR.id.gg_btn_register);
		waitForToast(GalvolinString.password_format_incorrect);
		assertTrue(visible(screen, TR.id.gg_iv_password_alert));
		submit(screen, "d", "12345", TR.id.gg_btn_register);
		waitForToast(GalvolinString.username_format_incorrect);
		assertTrue(visible(screen, TR.id.gg_iv_username_alert));
		submit(screen, "dave_44", "secret4", TR.id.gg_btn_register);
		waitForToast(GalvolinString.network_register_username_exists);
		// Of the three submits, only the last one with valid input reached the server, which
		// answered that the name exists.
		assertEquals(1, server.calls("/api/usercenter/register"));

		screen.onBackPressed();
		waitFor("back from registration", () -> onStage(screen, screen.loginFragment));
		assertEquals("Login", screen.titleView.getText().toString());
		// Going back moves the old stage out to the right.
		assertTrue(outShift(screen) > 0);

		screen.findViewById(TR.id.gg_btn_fast_registration).performClick();
		waitFor("registration stage again", () -> onStage(screen, screen.registerFragment));
		submit(screen, "erin_55", "secret5", TR.id.gg_btn_register);
		waitFor("password stage", () -> onStage(screen, screen.passwordFragment));
		// The return icon on the new-account stage also goes back to the login stage, with the
		// same direction.
		screen.findViewById(TR.id.gg_iv_return).performClick();
		waitFor("back from password stage", () -> onStage(screen, screen.loginFragment));
		assertEquals("Login", screen.titleView.getText().toString());
		assertTrue(outShift(screen) > 0);
	}

	@Test
	public void forgotPasswordOpensTheHelpPage() {
		OriginalLoginActivity screen = openLogin(startGame());
		screen.findViewById(TR.id.gg_btn_forget_password).performClick();
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		Uri page = browser.getData();
		// Only the part before '?' is compared; a URL with no '?' would make substring throw.
		assertEquals(server.url("/privacy/gave_help"), page.toString().substring(0, page.toString().indexOf('?')));
		// Parameter "a" holds a second query string, so a '?' is put in front to let Uri parse its
		// app_id and udid.
		Uri device = Uri.parse("?" + page.getQueryParameter("a"));
		assertEquals("1001", device.getQueryParameter("app_id"));
		assertEquals(GalvolinController.getInstance().getSystemInfo().udid, device.getQueryParameter("udid"));
	}

	@Test
	public void closeOrBackOnTheLoginStageCancels() {
		GameActivity game = startGame();
		GalvolinPlatform.getInstance().getUserManager().login(game);
		// a screen recreated from its saved state (a rotation) shows the login stage once
		OriginalLoginActivity screen = Robolectric.buildActivity(OriginalLoginActivity.class, shadowOf(game).getNextStartedActivity())
				.setup().recreate().get();
		// After recreate, the stage container holds exactly one stage view, not two.
		assertEquals(1, ((ViewGroup) screen.stageContainer).getChildCount());
		screen.findViewById(TR.id.gg_iv_close).performClick();
		assertEquals("Login cancelled", statusText(game));
		assertTrue(screen.isFinishing());

		((TextView) game.findViewById(com.meldavio.qkgb.R.id.game_status)).setText("");
		OriginalLoginActivity again = openLogin(game);
		again.onBackPressed();
		assertEquals("Login cancelled", statusText(game));
		assertTrue(again.isFinishing());
		// Cancelling logs no one in.
		assertNull(GalvolinController.getInstance().getUserSession().getActiveUser());
	}
}
