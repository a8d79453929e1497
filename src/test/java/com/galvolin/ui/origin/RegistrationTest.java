package com.galvolin.ui.origin;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvolin.AppHarness;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.ui.animation.StageTransitionAnimation;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.TR;
import com.meldavio.qkgb.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends AppHarness {

	/** The login screen switched to the registration stage. */
	private OriginalLoginActivity openRegistration(GameActivity game) {
		GalvolinPlatform.getInstance().getUserManager().login(game);
		Intent intent = shadowOf(game).getNextStartedActivity();
		OriginalLoginActivity screen = Robolectric.buildActivity(OriginalLoginActivity.class, intent).setup().get();
		screen.findViewById(TR.id.gg_btn_fast_registration).performClick();
		waitFor("registration stage", () -> onStage(screen, screen.registerFragment));
		return screen;
	}

	private static boolean onStage(OriginalLoginActivity screen, BaseLoginFragment stage) {
		return screen.currentStage == stage && stage.getView() != null && stage.getView().getParent() != null;
	}

	private static void register(OriginalLoginActivity screen, String username, String password) {
		((EditText) screen.findViewById(TR.id.gg_et_username)).setText(username);
		((EditText) screen.findViewById(TR.id.gg_et_password)).setText(password);
		screen.findViewById(TR.id.gg_btn_register).performClick();
	}

	private static String text(OriginalLoginActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void fastRegistrationLogsInWithTheNewAccount() {
		GameActivity game = startGame();
		OriginalLoginActivity screen = openRegistration(game);
		assertEquals("Fast registration", screen.titleView.getText().toString());
		assertEquals(2, shadowOf(screen.stageContainer).getAnimations().stream().filter(a -> a instanceof StageTransitionAnimation).count());

		register(screen, "carol_3", "secret3");
		waitFor("password stage", () -> onStage(screen, screen.passwordFragment));
		assertEquals("Your new account", screen.titleView.getText().toString());
		assertEquals("carol_3", text(screen, TR.id.gg_tv_username));
		assertEquals("secret3", text(screen, TR.id.gg_tv_password));

		screen.findViewById(TR.id.gg_btn_login).performClick();
		waitFor("login event", () -> statusText(game).equals("Logged in: carol_3"));
		assertEquals(server.account("carol_3").get("user_id"), GalvolinController.getInstance().getUserSession().getActiveUser().getUserId());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void registrationChecksInputAndBackReturnsToTheLoginStage() {
		GameActivity game = startGame();
		server.addAccount("dave_44", "secret4");
		OriginalLoginActivity screen = openRegistration(game);
		register(screen, "dave", "12345");
		waitFor("name checked first", () -> GalvolinString.password_format_incorrect.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, screen.findViewById(TR.id.gg_iv_password_alert).getVisibility());
		register(screen, "d", "12345");
		waitFor("bad name", () -> GalvolinString.username_format_incorrect.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, screen.findViewById(TR.id.gg_iv_username_alert).getVisibility());
		register(screen, "dave_44", "secret4");
		waitFor("name taken", () -> GalvolinString.network_register_username_exists.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.calls("/api/usercenter/register"));

		screen.onBackPressed();
		waitFor("back from registration", () -> onStage(screen, screen.loginFragment));
		assertEquals("Login", screen.titleView.getText().toString());

		screen.findViewById(TR.id.gg_btn_fast_registration).performClick();
		waitFor("registration stage again", () -> onStage(screen, screen.registerFragment));
		register(screen, "erin_55", "secret5");
		waitFor("password stage", () -> onStage(screen, screen.passwordFragment));
		screen.findViewById(TR.id.gg_iv_return).performClick();
		waitFor("back from password stage", () -> onStage(screen, screen.loginFragment));
		assertEquals("Login", screen.titleView.getText().toString());
		assertEquals(null, GalvolinController.getInstance().getUserSession().getActiveUser());
	}
}
