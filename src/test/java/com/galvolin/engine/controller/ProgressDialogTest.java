/*
 * Checks how the controller shows and closes its progress dialog and how it reuses its toast. The
 * first test relies on game start sending a request that shows the loading dialog. The second
 * drives the controller against a bare activity, and the third calls showToast twice. Each step
 * drains the main looper with idle() so that posted UI work has run before it is asserted, and
 * each dialog's text is read through its text view.
 */
package com.galvolin.engine.controller;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.galvolin.AppHarness;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.TR;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProgressDialogTest extends AppHarness {
	@Test
	public void requestWithShowLoadingShowsAndClosesTheProgressDialog() {
		startGame();
		// the update check of init is such a request
		waitFor("progress dialog closed", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(GalvolinString.network_loading_loading, text(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void closeBeforeTheShowIsDeferredAndAShowWhileVisibleIsIgnored() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GalvolinController controller = GalvolinController.getInstance();
		controller.showProgressDialog(activity, "first");
		// The close comes before the looper has run the show. Once both posted steps run, the
		// dialog must end closed, so a close that arrives early is not lost.
		controller.closeProgressDialog();
		idle();
		Dialog first = ShadowDialog.getLatestDialog();
		assertEquals("first", text(first));
		assertFalse(first.isShowing());

		controller.showProgressDialog(activity, "second");
		idle();
		// A show while a dialog is visible is dropped: the latest dialog stays the second one and
		// keeps its text.
		controller.showProgressDialog(activity, "ignored");
		idle();
		Dialog second = ShadowDialog.getLatestDialog();
		assertTrue(second.isShowing());
		assertEquals("second", text(second));
		controller.closeProgressDialog();
		idle();
		assertFalse(second.isShowing());
	}

	@Test
	public void showToastReusesOneToast() {
		GalvolinController.getInstance().showToast("one");
		idle();
		Toast toast = ShadowToast.getLatestToast();
		GalvolinController.getInstance().showToast("two");
		idle();
		assertSame(toast, ShadowToast.getLatestToast());
		assertEquals("two", ShadowToast.getTextOfLatestToast());
		// The same Toast object was shown twice, so the shown count is 2 even though only one
		// instance exists.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	private static String text(Dialog dialog) {
		return ((TextView) dialog.findViewById(TR.id.gg_progress_dialog_text)).getText().toString();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper so that posted dialog and toast work has taken
		// effect before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
