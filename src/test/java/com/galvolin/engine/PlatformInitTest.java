/*
 * Exercises SDK start-up through the example game screen. It covers the permission request and
 * answer, the update check with no, optional and forced updates, the net-error and failed-check
 * dialogs with retry, and init failures from a bad extra SDK setting or a broken update answer.
 * Outcomes are read from status text, dialogs, toasts and server call counts.
 */
package com.galvolin.engine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.galvolin.AppHarness;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.GalvolinString;
import com.meldavio.qkgb.GameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlatformInitTest extends AppHarness {
	/**
	 * Path of the update-check request, used to count calls on the server.
	 */
	private static final String CHECK = "/api/server/check_update_version";

	@Test
	public void initAsksPermissionsHandlesTheAnswerAndReportsNoUpdate() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
		// 1000 is the request code that AppHarness.startGame answers.
		assertEquals(1000, asked.requestCode);
		assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
		// With no update offered, the check reports result 0 before the permission is answered.
		waitFor("check", () -> statusText(game).equals("SDK ready: 0"));

		// a player who refuses one permission: the SDK goes on with a udid and says why it asked
		game.onRequestPermissionsResult(1000, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		// A denied entry brings up the toast text from GalvolinString.
		assertEquals(GalvolinString.perssion_toast_show_text, ShadowToast.getTextOfLatestToast());
		String udid = GalvolinController.getInstance().getSystemInfo().udid;
		assertNotNull(udid);
		// The SDK then asks for the overlay permission with request code 1001.
		ShadowActivity.IntentForResult overlay = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
		assertEquals(1001, overlay.requestCode);
		// The server records pingbacks; one with event_type "2" and this udid must arrive.
		waitFor("open event", () -> server.pingbacks().stream()
				.anyMatch(p -> "2".equals(p.get("event_type")) && udid.equals(p.get("udid"))));
	}

	@Test
	public void optionalUpdateShowsTheDialogAndReportsReady() {
		server.offerUpdate(false);
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// An optional update still reports ready with result 0 while its dialog is showing.
		waitFor("ready", () -> statusText(game).equals("SDK ready: 0"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only closes the dialog, and the game goes on.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void forcedUpdateCancelLeavesTheGame() {
		server.offerUpdate(true);
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		// With a forced update, the negative button finishes the game and init never calls back,
		// so the status stays empty.
		assertTrue(game.isFinishing());
		assertEquals("no init callback for a forced update", "", statusText(game));
	}

	@Test
	public void failedCheckShowsItsDialogAndRetryChecksAgain() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the SDK shows the net-error dialog without calling the server,
		// so CHECK has 0 calls.
		shadowOf(cm).setActiveNetworkInfo(null);
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		waitFor("net-error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(GalvolinString.update_check_title_net_error, shadowOf(dialog).getTitle().toString());
		assertEquals(0, server.calls(CHECK));

		shadowOf(cm).setActiveNetworkInfo(network);
		// Restores the network and makes the next check answer 500, so the retry shows the failed
		// dialog.
		server.failNextHttp(CHECK, 500);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for a dialog other than the first one.
		waitFor("failed dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(GalvolinString.update_check_title_failed, shadowOf(failed).getTitle().toString());

		// This retry succeeds, giving ready with 0 and two calls to CHECK in all.
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("ready", () -> statusText(game).equals("SDK ready: 0"));
		assertEquals(2, server.calls(CHECK));
	}

	@Test
	public void extraSdkNamingNoProxyClassFailsInit() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		GalvolinRunConfig config = GalvolinRunConfig.initFromXML(game);
		// An extraSDK with no matching proxy class fails init; the result is checked right after
		// init, without waiting.
		config.getExtraAttributeMap().put("extraSDK", "Missing");
		List<Integer> results = new ArrayList<Integer>();
		GalvolinPlatform.init(config, results::add);
		assertEquals(Arrays.asList(GalvolinPlatform.PlatformInitCompleteCallback.INIT_FAILED), results);
	}

	@Test
	public void checkAnswerWithABrokenUpdateFailsAndThirdPlatformGetsNoCallback() throws Exception {
		startGame();
		List<Integer> results = new ArrayList<Integer>();
		GalvolinPlatform.callback = results::add;
		CheckCallback check = new CheckCallback(new CheckThread(GalvolinPlatform.getInstance()));
		// An update_version holding only force_update is answered with INIT_FAILED.
		check.onCheckUpdateSuccess(0, new JSONObject("{\"update_version\":{\"force_update\":0}}"));
		assertEquals(Arrays.asList(GalvolinPlatform.PlatformInitCompleteCallback.INIT_FAILED), results);

		// isThirdPlatform is static, so finally restores it for later tests; in this mode the
		// check answer gives no second callback.
		GalvolinPlatform.isThirdPlatform = true;
		try {
			check.onCheckUpdateSuccess(0, new JSONObject());
		} finally {
			GalvolinPlatform.isThirdPlatform = false;
		}
		assertEquals(1, results.size());
	}

	/** Clicks a dialog button; the dialog runs its listener and closes from the main looper. */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper lets the dialog's listener and dismissal run before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
