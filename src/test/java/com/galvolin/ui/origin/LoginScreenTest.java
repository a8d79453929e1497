package com.galvolin.ui.origin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galvolin.AppHarness;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.controller.UserSession;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.TR;
import com.meldavio.qkgb.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginScreenTest extends AppHarness {

	private OriginalLoginActivity openLogin(GameActivity game) {
		GalvolinPlatform.getInstance().getUserManager().login(game);
		Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(OriginalLoginActivity.class, intent).setup().get();
	}

	/** Types name and password, taps login and runs the posted toast and shake. */
	private void tryLogin(OriginalLoginActivity screen, String username, String password) {
		shadowOf(screen.stageContainer).clearAnimations();
		((EditText) screen.findViewById(TR.id.gg_et_username)).setText(username);
		((EditText) screen.findViewById(TR.id.gg_et_password)).setText(password);
		screen.findViewById(TR.id.gg_btn_login).performClick();
	}

	private static boolean shaken(OriginalLoginActivity screen) {
		return shadowOf(screen.stageContainer).getAnimations().stream().anyMatch(a -> a instanceof TranslateAnimation);
	}

	private static boolean visible(OriginalLoginActivity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void passwordLoginShowsWrongPasswordThenLogsIn() {
		GameActivity game = startGame();
		server.addAccount("alice_1", "secret1");
		OriginalLoginActivity screen = openLogin(game);
		assertEquals("Login", screen.titleView.getText().toString());

		tryLogin(screen, "alice_1", "wrong12");
		waitFor("wrong password", () -> GalvolinString.network_login_password_incorrect.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shaken(screen));
		assertNull(GalvolinController.getInstance().getUserSession().getActiveUser());

		tryLogin(screen, " alice_1 ", "secret1");
		waitFor("login event", () -> statusText(game).equals("Logged in: alice_1"));
		UserSession session = GalvolinController.getInstance().getUserSession();
		assertEquals(server.account("alice_1").get("user_id"), session.getActiveUser().getUserId());
		assertEquals(server.account("alice_1").get("login_token"), session.getSessionId());
		assertEquals(Arrays.asList("alice_1"), session.getUsernameHistory());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void loginChecksTheNameBeforeThePassword() {
		GameActivity game = startGame();
		OriginalLoginActivity screen = openLogin(game);
		String[][] cases = {
				{ "", "secret1", GalvolinString.username_blank },
				{ "1alice", "secret1", GalvolinString.username_format_incorrect },
				{ "alice_1", " ", GalvolinString.password_blank },
				{ "alice_1", "12345", GalvolinString.password_format_incorrect },
		};
		for (String[] c : cases) {
			tryLogin(screen, c[0], c[1]);
			waitFor(c[2], () -> c[2].equals(ShadowToast.getTextOfLatestToast()) && shaken(screen));
			boolean nameWrong = c[0].equals("") || c[0].equals("1alice");
			assertEquals(nameWrong, visible(screen, TR.id.gg_iv_username_alert));
			assertEquals(!nameWrong, visible(screen, TR.id.gg_iv_password_alert));
		}
		((EditText) screen.findViewById(TR.id.gg_et_password)).setText("123456");
		assertFalse(visible(screen, TR.id.gg_iv_password_alert));
		assertEquals(0, server.calls("/api/usercenter/login"));
	}

	@Test
	public void historyDropDownPicksAndRemovesNames() {
		GameActivity game = startGame();
		login(game, "alice_1", "secret1");
		login(game, "bob_22", "secret2");
		OriginalLoginActivity screen = openLogin(game);
		LoginFragment stage = screen.loginFragment;

		screen.findViewById(TR.id.gg_fl_username_history).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = popup.getContentView().findViewById(TR.id.gg_lv_usernames);
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		list.getChildAt(1).findViewById(TR.id.gg_tv_username).performClick();
		assertEquals("alice_1", stage.usernameField.getText());
		assertFalse(popup.isShowing());

		screen.findViewById(TR.id.gg_fl_username_history).performClick();
		list.getChildAt(0).findViewById(TR.id.gg_iv_name_clear).performClick();
		assertEquals(Arrays.asList("alice_1"), GalvolinController.getInstance().getUserSession().getUsernameHistory());
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void guestLoginMakesTheAccountOnceThenFindsIt() {
		GameActivity game = startGame();
		UserSession session = GalvolinController.getInstance().getUserSession();
		openLogin(game).findViewById(TR.id.gg_btn_guest_login).performClick();
		waitFor("guest login", () -> session.getActiveUser() != null);
		String guestId = session.getActiveUser().getUserId();
		assertEquals("Logged in: Guest" + guestId, statusText(game));
		waitFor("register pingback", () -> server.pingbacks().stream().anyMatch(p -> "REGISTER".equals(p.get("event_code"))));

		session.clearActiveUser();
		OriginalLoginActivity again = openLogin(game);
		again.findViewById(TR.id.gg_btn_guest_login).performClick();
		waitFor("second guest login", () -> session.getActiveUser() != null && again.isFinishing());
		assertEquals(guestId, session.getActiveUser().getUserId());
		assertEquals(1, server.pingbacks().stream().filter(p -> "REGISTER".equals(p.get("event_code"))).count());
	}

	@Test
	public void forgotPasswordOpensTheHelpPage() {
		GameActivity game = startGame();
		OriginalLoginActivity screen = openLogin(game);
		screen.findViewById(TR.id.gg_btn_forget_password).performClick();
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		Uri page = browser.getData();
		assertEquals(server.url("/privacy/gave_help"), page.toString().substring(0, page.toString().indexOf('?')));
		Uri device = Uri.parse("?" + page.getQueryParameter("a"));
		assertEquals("1001", device.getQueryParameter("app_id"));
		assertEquals(GalvolinController.getInstance().getSystemInfo().udid, device.getQueryParameter("udid"));
	}

	@Test
	public void closeOrBackOnTheLoginStageCancels() {
		GameActivity game = startGame();
		OriginalLoginActivity screen = openLogin(game);
		screen.findViewById(TR.id.gg_iv_close).performClick();
		waitFor("cancel", () -> statusText(game).equals("Login cancelled"));
		assertTrue(screen.isFinishing());

		game.findViewById(com.meldavio.qkgb.R.id.game_status).post(() -> {});
		OriginalLoginActivity again = openLogin(game);
		again.onBackPressed();
		assertTrue(again.isFinishing());
		assertNull(GalvolinController.getInstance().getUserSession().getActiveUser());
	}
}
