/*
 * Checks the update download service. The update dialog's positive button starts DownloadService
 * with the file's URL. The service saves the file into the Download folder, stops itself and opens
 * an install intent with a content URI and read permission. The progress dialog then shows 100%
 * and a notification is posted. Failed downloads (a missing file and a connection reset partway)
 * stop the service with no installer, and a restart with a null intent stops at once.
 */
package com.galvolin.service;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvolin.AppHarness;
import com.galvolin.stub.GameServer;
import com.galvolin.utils.TR;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadServiceTest extends AppHarness {
	@Test
	public void updateButtonDownloadsTheFileAndOpensItsInstaller() {
		server.offerUpdate(false);
		startGame();
		waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work so that the service start is recorded.
		shadowOf(Looper.getMainLooper()).idle();

		Application app = RuntimeEnvironment.getApplication();
		Intent start = shadowOf(app).getNextStartedService();
		// Discards the other services started during game start, up to the download service's
		// intent.
		while (start != null && !start.getComponent().getClassName().equals(DownloadService.class.getName())) {
			start = shadowOf(app).getNextStartedService();
		}
		assertNotNull("DownloadService not started", start);
		assertEquals(server.url(GameServer.UPDATE_APK_PATH), start.getStringExtra("download_url"));

		// Robolectric does not create started services itself, so the service is built from the
		// recorded intent and given a start command.
		ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
		// The service stops itself once the download has ended.
		waitFor("download", () -> shadowOf(controller.get()).isStoppedBySelf());
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = startedInstaller();
		assertNotNull("no install intent", install);
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file is shared through the app's file provider as a content URI, which is what the
		// read permission grant applies to.
		assertEquals("content://com.meldavio.qkgb.fileProvider/download/game-update.apk", install.getData().toString());
		File file = new File(Environment.getExternalStorageDirectory(), "Download/game-update.apk");
		// The saved file has the full 6 KiB that the server serves.
		assertEquals(6 * 1024, file.length());

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("100%", ((TextView) dialog.findViewById(TR.id.gg_tv_download_progress_text)).getText().toString());
		// The bar's progress is counted in bytes and ends at the file size.
		assertEquals(6 * 1024, ((ProgressBar) dialog.findViewById(TR.id.gg_progress_bar_download)).getProgress());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(777));
		controller.destroy();
		// Destroying the service dismisses the download dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void failedDownloadStopsTheServiceWithoutAnInstaller() throws IOException {
		startGame();
		// Two failure kinds: a path the server does not have, and a download cut off partway.
		for (String url : new String[] { server.url("/download/missing.apk"), brokenDownload() }) {
			Intent start = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
			start.putExtra("download_url", url);
			DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
			waitFor("service stopped", () -> shadowOf(service).isStoppedBySelf());
			// The service's own running flag is false after each failure.
			assertFalse(url, service.running);
			assertNull(url, startedInstaller());
		}

		// the system restarts the sticky service with no intent: it stops, and is destroyed cleanly
		ServiceController<DownloadService> restarted = Robolectric.buildService(DownloadService.class).create();
		// Called directly with a null intent, as for a sticky service that the system restarts.
		restarted.get().onStartCommand(null, 0, 1);
		assertTrue(shadowOf(restarted.get()).isStoppedBySelf());
		restarted.destroy();
	}

	/** A download that sends its headers and part of the file, then resets the connection. */
	private static String brokenDownload() throws IOException {
		// Port 0 picks a free port on the loopback address. There is a single accept, so the
		// listener serves one connection.
		ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (ServerSocket s = listener; Socket c = s.accept()) {
				// Linger with a timeout of 0 makes close send a reset instead of a normal end, so
				// the client sees the connection broken.
				c.setSoLinger(true, 0);
				c.getInputStream().read(new byte[4096]);
				// Promises 100000 bytes but sends only 1000, so the client's read stops short.
				c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				c.getOutputStream().write(new byte[1000]);
				// The pause lets the client read the partial body before the reset.
				Thread.sleep(300);
			} catch (IOException | InterruptedException e) {
				// the client went away first
			}
		}).start();
		// The socket is already listening when this returns, so the service can connect even if
		// the thread has not reached accept yet.
		return "http://127.0.0.1:" + listener.getLocalPort() + "/download/broken.apk";
	}

	/** The install intent among the started activities (init also opens the overlay setting), or null. */
	private static Intent startedInstaller() {
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			// ACTION_VIEW marks the install intent. Other started activities are consumed and
			// dropped.
			if (Intent.ACTION_VIEW.equals(next.getAction())) {
				return next;
			}
		}
		return null;
	}
}
