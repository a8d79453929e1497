/*
 * Checks that back on the game screen opens an exit dialog: the negative button only sets the
 * status to "Exit cancelled" and leaves the game running, and the positive button finishes it.
 */
package com.galvolin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.galvolin.AppHarness;
import com.meldavio.qkgb.GameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExitDialogTest extends AppHarness {
	@Test
	public void backAsksAndOnlyOkFinishesTheGame() {
		GameActivity game = startGame();
		game.onBackPressed();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Exit cancelled", statusText(game));
		assertFalse(game.isFinishing());

		game.onBackPressed();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	private static void press(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog must still be showing, so a back press that opened no new dialog fails
		// here instead of clicking a stale one.
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// Runs the work the click posted before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
