/*
 * Exercises the user center that showUserCenter opens: the account page, password change, username
 * binding for a guest, email binding, and leaving every page by return or close. The helpers find
 * views inside the fragment currently in gg_stage_container. click idles the main looper after
 * each click, so page changes posted by a click are in place before the next lookup. Server
 * results are read from the server's account records. On-screen results are read from toasts and
 * alert icons, and the rest from the activity's userInfo and the user session.
 */
package com.galvolin.ui.user;

import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvolin.AppHarness;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.User;
import com.galvolin.ui.origin.OriginalLoginActivity;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.PasswordHasher;
import com.galvolin.utils.TR;
import com.meldavio.qkgb.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterTest extends AppHarness {
	@Test
	public void userCenterShowsTheAccountAndChangesItsPassword() {
		GameActivity game = startGame();
		User user = login(game, "alice1", "secret1");
		OriginalUserCenterActivity center = open(game);
		assertEquals("alice1", text(center, TR.id.gg_tv_formal_username));
		// A named account offers no username binding but does offer email binding.
		assertEquals(View.GONE, view(center, TR.id.gg_user_info_bind_username).getVisibility());
		assertEquals(View.VISIBLE, view(center, TR.id.gg_user_info_bind_email).getVisibility());

		click(center, TR.id.gg_user_info_security);
		click(center, TR.id.gg_modify_password);
		// The field is kept so it can be checked for clearing once the change succeeds.
		EditText old = (EditText) view(center, TR.id.gg_et_old_password);
		type(center, TR.id.gg_et_old_password, "secret1");
		type(center, TR.id.gg_et_new_password, "secret2");
		type(center, TR.id.gg_et_confirm_password, "secret2");
		click(center, TR.id.gg_btn_confirm);
		// Success returns to the security page only after the server answers, so this waits.
		waitFor("security page", () -> page(center) instanceof SecuritySettingFragment);
		assertEquals(GalvolinString.account_pwd_set_success, ShadowToast.getTextOfLatestToast());
		// The server stores the PasswordHasher hash of the new password.
		assertEquals(PasswordHasher.hash("secret2"), server.account("alice1").get("password_hash"));
		// The local account info takes the new password but keeps the same login token.
		assertEquals("secret2", center.userInfo.getString("psd"));
		assertEquals(user.getToken(), center.userInfo.getString("loginToken"));
		assertEquals("", old.getText().toString());

		click(center, TR.id.gg_iv_close);
		assertTrue(center.isFinishing());
	}

	@Test
	public void changePasswordChecksInOrderThenAsksTheServer() {
		GameActivity game = startGame();
		login(game, "alice1", "secret1");
		OriginalUserCenterActivity center = open(game);
		click(center, TR.id.gg_user_info_security);
		click(center, TR.id.gg_modify_password);
		// Each confirm shows the toast and the one alert for the first failing check: a blank old
		// password, then a new password that is too short, then a confirmation that does not
		// match.
		click(center, TR.id.gg_btn_confirm);
		assertEquals(GalvolinString.password_blank, ShadowToast.getTextOfLatestToast());
		assertAlerts(center, View.VISIBLE, View.GONE, View.GONE);
		type(center, TR.id.gg_et_old_password, "secret1");
		type(center, TR.id.gg_et_new_password, "abc");
		click(center, TR.id.gg_btn_confirm);
		assertEquals(GalvolinString.password_format_incorrect, ShadowToast.getTextOfLatestToast());
		assertAlerts(center, View.GONE, View.VISIBLE, View.GONE);
		type(center, TR.id.gg_et_new_password, "secret2");
		type(center, TR.id.gg_et_confirm_password, "secret3");
		click(center, TR.id.gg_btn_confirm);
		assertEquals(GalvolinString.confirm_password_not_match, ShadowToast.getTextOfLatestToast());
		assertAlerts(center, View.GONE, View.GONE, View.VISIBLE);
		// One checkbox shows all three fields at once.
		click(center, TR.id.gg_checkbox_password_visible);
		assertVisibleText(center, TR.id.gg_et_old_password, TR.id.gg_et_new_password, TR.id.gg_et_confirm_password);

		type(center, TR.id.gg_et_confirm_password, "secret2");
		type(center, TR.id.gg_et_old_password, "wrong12");
		click(center, TR.id.gg_btn_confirm);
		// Only a wrong old password reaches the server; its error keeps the user on the change
		// page, and the stored hash stays that of the old password.
		waitFor("server answer", () -> GalvolinString.network_ori_password_error.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(page(center) instanceof ModifyPasswordFragment);
		assertEquals(PasswordHasher.hash("secret1"), server.account("alice1").get("password_hash"));
	}

	@Test
	public void guestBindsAUsername() {
		GameActivity game = startGame();
		guestLogin(game);
		server.addAccount("taken1", "secret9");
		OriginalUserCenterActivity center = open(game);
		// A guest's name shows as the guest string and the bind-username entry is offered.
		assertEquals(GalvolinString.guest, text(center, TR.id.gg_tv_formal_username));
		assertEquals(View.VISIBLE, view(center, TR.id.gg_user_info_bind_username).getVisibility());
		click(center, TR.id.gg_user_info_bind_username);
		click(center, TR.id.gg_checkbox_password_visible);
		assertVisibleText(center, TR.id.gg_et_password, TR.id.gg_et_confirm_password);
		type(center, TR.id.gg_et_username, "ab");
		type(center, TR.id.gg_et_password, "secret1");
		type(center, TR.id.gg_et_confirm_password, "secret1");
		click(center, TR.id.gg_btn_confirm);
		// A two-letter name is rejected on screen, with no server answer to wait for.
		assertEquals(View.VISIBLE, view(center, TR.id.gg_iv_username_alert).getVisibility());
		type(center, TR.id.gg_et_username, "taken1");
		click(center, TR.id.gg_btn_confirm);
		// A name already on the server gets this toast and leaves the user on the binding page.
		waitFor("name taken", () -> GalvolinString.account_exisit.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(page(center) instanceof BindUsernameFragment);

		type(center, TR.id.gg_et_username, "hero_1");
		click(center, TR.id.gg_btn_confirm);
		waitFor("info page", () -> page(center) instanceof UserInfoFragment);
		assertEquals(GalvolinString.account_update_success, ShadowToast.getTextOfLatestToast());
		assertEquals("hero_1", text(center, TR.id.gg_tv_formal_username));
		assertEquals(View.GONE, view(center, TR.id.gg_user_info_bind_username).getVisibility());
		// The account made by binding has an empty device_id on the server.
		assertEquals("", server.account("hero_1").get("device_id"));
		// The bound name goes to the front of the session's username history.
		assertEquals("hero_1", GalvolinController.getInstance().getUserSession().getUsernameHistory().get(0));
	}

	@Test
	public void bindEmailChecksTheAddressAndShowsItWhenBound() {
		GameActivity game = startGame();
		login(game, "alice1", "secret1");
		OriginalUserCenterActivity center = open(game);
		click(center, TR.id.gg_user_info_bind_email);
		// An empty address and one with nothing after '@' are both rejected on screen, each
		// showing the email alert.
		for (String email : new String[] { "", "alice@" }) {
			type(center, TR.id.gg_et_email, email);
			click(center, TR.id.gg_btn_confirm);
			assertEquals(View.VISIBLE, view(center, TR.id.gg_iv_email_alert).getVisibility());
		}
		// The server fails the next bind-email call with code -117, which shows as "email already
		// bound".
		server.failNext("/api/usercenter/bind_email", -117);
		type(center, TR.id.gg_et_email, "alice@example.com");
		click(center, TR.id.gg_btn_confirm);
		waitFor("already bound", () -> GalvolinString.network_email_has_been_bound.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(page(center) instanceof BindEmailFragment);

		// The same address sent again succeeds, since the failure applied to one call only.
		click(center, TR.id.gg_btn_confirm);
		waitFor("info page", () -> page(center) instanceof UserInfoFragment);
		assertEquals(GalvolinString.bind_email_successful_mail_delivery, ShadowToast.getTextOfLatestToast());
		assertEquals("alice@example.com", text(center, TR.id.gg_tv_email));
		assertEquals(View.GONE, view(center, TR.id.gg_user_info_bind_email).getVisibility());
		assertEquals("alice@example.com", server.account("alice1").get("email"));
	}

	@Test
	public void everyPageReturnsAndCloses() {
		GameActivity game = startGame();
		guestLogin(game);
		OriginalUserCenterActivity center = open(game);
		// Each path leads to a page, and one return from there must land on the info page; the
		// second path returns from the password page to security first.
		int[][] returns = { { TR.id.gg_user_info_security }, { TR.id.gg_user_info_security, TR.id.gg_modify_password, TR.id.gg_iv_return },
				{ TR.id.gg_user_info_bind_username }, { TR.id.gg_user_info_bind_email } };
		for (int[] path : returns) {
			for (int id : path) {
				click(center, id);
			}
			click(center, TR.id.gg_iv_return);
			assertTrue(page(center) instanceof UserInfoFragment);
		}
		// Return on the info page closes the whole user center.
		click(center, TR.id.gg_iv_return);
		assertTrue(center.isFinishing());

		int[][] closes = { {}, { TR.id.gg_user_info_security }, { TR.id.gg_user_info_security, TR.id.gg_modify_password },
				{ TR.id.gg_user_info_bind_username }, { TR.id.gg_user_info_bind_email } };
		for (int[] path : closes) {
			// A new user center is opened for each path, because a close finishes the one before.
			OriginalUserCenterActivity again = open(game);
			for (int id : path) {
				click(again, id);
			}
			click(again, TR.id.gg_iv_close);
			assertTrue(again.isFinishing());
		}
	}

	private OriginalUserCenterActivity open(GameActivity game) {
		// showUserCenter starts the activity from the game, and its intent is taken from the
		// game's shadow.
		GalvolinPlatform.getInstance().getUserManager().showUserCenter(game);
		OriginalUserCenterActivity center = Robolectric.buildActivity(OriginalUserCenterActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		// The info page is attached after setup, so open waits for it before returning.
		waitFor("info page", () -> page(center) instanceof UserInfoFragment);
		return center;
	}

	private void guestLogin(GameActivity game) {
		GalvolinPlatform.getInstance().getUserManager().login(game);
		OriginalLoginActivity screen = Robolectric.buildActivity(OriginalLoginActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		screen.findViewById(TR.id.gg_btn_guest_login).performClick();
		// Waits only for the session to have a user, not for the login screen to finish.
		waitFor("guest login", () -> GalvolinController.getInstance().getUserSession().getActiveUser() != null);
	}

	private static Fragment page(OriginalUserCenterActivity center) {
		return center.fragmentManager.findFragmentById(TR.id.gg_stage_container);
	}

	private static View view(OriginalUserCenterActivity center, int id) {
		// Looking inside the current page's view makes an id used on several pages resolve to the
		// page on screen.
		return page(center).getView().findViewById(id);
	}

	private static String text(OriginalUserCenterActivity center, int id) {
		return ((TextView) view(center, id)).getText().toString();
	}

	private static void type(OriginalUserCenterActivity center, int id, String text) {
		((EditText) view(center, id)).setText(text);
	}

	private static void click(OriginalUserCenterActivity center, int id) {
		view(center, id).performClick();
		// Without this idle, a page switched by the click would not yet be the page the next
		// lookup finds.
		ShadowLooper.idleMainLooper();
	}

	/** Shown passwords stay text fields, so the keyboard still types into them. */
	private static void assertVisibleText(OriginalUserCenterActivity center, int... ids) {
		for (int id : ids) {
			assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) view(center, id)).getInputType());
		}
	}

	/**
	 * The three arguments are the expected visibilities of the old, new and confirm password
	 * alerts, in that order.
	 */
	private static void assertAlerts(OriginalUserCenterActivity center, int old, int fresh, int confirm) {
		assertEquals(old, view(center, TR.id.gg_iv_old_password_alert).getVisibility());
		assertEquals(fresh, view(center, TR.id.gg_iv_new_password_alert).getVisibility());
		assertEquals(confirm, view(center, TR.id.gg_iv_confirm_password_alert).getVisibility());
	}
}
