/*
 * Foreground service that downloads an APK and shows progress both in a custom status-bar
 * notification and in a modal dialog, then opens the system package installer on the saved file.
 * onStartCommand builds the notification and the dialog and starts a DownloadThread with the start
 * intent. downloadFile streams a URL to external storage, calls updateProgress after every chunk,
 * launches the install intent and stops the service. The running flag limits the service to one
 * active start at a time, and onDestroy resets it.
 */
package com.galvolin.service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.Debug;
import com.galvolin.utils.TR;
import com.galvolin.utils.GalvolinString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends Service {

	/**
	 * Renders a drawable at its intrinsic size into a new bitmap, using RGB_565 when the drawable
	 * reports itself opaque and ARGB_8888 otherwise. A null drawable gives null. createBitmap
	 * rejects sizes that are not positive, so the drawable needs an intrinsic width and height.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable == null)
			return null;
		bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected RemoteViews remoteViews;
	protected NotificationManager notificationManager;
	protected Notification notification;
	protected DownloadDialog downloadDialog;
	protected boolean running;
	protected AlertDialog dialog;

	@Override
	public void onDestroy() {
		running = false;
		// A start that failed before the dialog was made leaves it null.
		if (dialog != null) {
			dialog.dismiss();
		}
		stopForeground(true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start while a download is in progress only logs, so a second start command cannot
		// create a second dialog or worker thread.
		if (running) {
			Debug.i("DownloadService is Running.");
			return super.onStartCommand(intent, flags, startId);
		}
		running = true;
		try {
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			intent.getStringExtra("download_url");
			
			notification = new NotificationCompat.Builder(this)
					.setContentTitle(GalvolinString.update).setContentText("")
					.setSmallIcon(getApplicationInfo().icon).build();
			// The custom layout replaces the builder's standard content. It shows the app icon,
			// the app label followed by the update text, and later the progress fields.
			remoteViews = new RemoteViews(getPackageName(),
					TR.layout.gg_download_service_status_bar);
			remoteViews.setImageViewBitmap(TR.id.gg_iv_download,
					drawableToBitmap(getApplicationInfo().loadIcon(
							getPackageManager())));
			String app_name = (String) getPackageManager().getApplicationLabel(
					getApplicationInfo());
			remoteViews.setTextViewText(TR.id.gg_tv_download_text, app_name
					+ GalvolinString.update);
			notification.contentView = remoteViews;

			// Id 777 is shared with updateProgress, whose notify calls replace this notification
			// in place rather than adding new ones.
			startForeground(777, notification);
			downloadDialog = new DownloadDialog();
			// The dialog is attached to the controller's active context, not the service, and is
			// made non-cancelable, so it stays until onDestroy dismisses it. Its content is set
			// after show(), which replaces the layout the alert installs when shown.
			dialog = new AlertDialog.Builder(GalvolinController.getInstance()
					.getActiveContext(), TR.style.tivic_dialog_activity)
					.create();
			dialog.show();
			dialog.setContentView(downloadDialog.getView());
			dialog.setCancelable(false);
			// Any exception in this setup is caught below, logged, and stops the service, whose
			// onDestroy then clears running.
			Thread thread = new DownloadThread(this, intent);
			thread.start();
		} catch (Exception e) {
			Debug.e(e.toString());
			stopSelf();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Converts bytes to megabytes and truncates, not rounds, to two decimals. For 1000000 bytes:
	 * 0.9536 MB, times 100 is 95, so "0.95". 1572864 bytes gives "1.5", because trailing zeros are
	 * not padded.
	 */
	protected String formatMegabytes(int bytes) {
		float megabytes = bytes / 1024.0f / 1024.0f;
		String format = "";
		int temp = (int) (megabytes * 100);
		format += "" + temp / 100f;
		return format;
	}

	/**
	 * Called after every chunk on the thread doing the read. The notification views are updated
	 * and re-posted under id 777 directly, while the dialog update is handed to the main thread.
	 */
	protected void updateProgress(int total, int max) {
		remoteViews.setTextViewText(TR.id.gg_tv_download_progress_text,
				formatMegabytes(total) + "MB / " + formatMegabytes(max) + "MB");
		remoteViews.setProgressBar(TR.id.gg_progress_bar_download, max, total,
				false);
		notificationManager.notify(777, notification);
		downloadDialog.updateProgress(total, max);
	}

	protected void downloadFile(String url) throws Exception {
		int total = 0;
		Debug.i("DownloadService", "Download URL : " + url);
		// Saves into the Download folder of external storage; mkdir creates only that last
		// directory level if it is missing.
		String fileDir = Environment.getExternalStorageDirectory()
				+ "/Download/";
		File tempFile = new File(fileDir);
		if (!tempFile.exists()) {
			tempFile.mkdir();
		}
		// The file name is everything after the URL's last slash, query included, so a URL ending
		// in /a/app.apk?v=2 gives app.apk?v=2. An older file of that name is deleted first.
		String filePath = fileDir
				+ url.substring(url.lastIndexOf("/") + 1);
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		URL connectURL = new URL(url);

		URLConnection urlc = connectURL.openConnection();

		// getContentLength returns -1 when the server sends no length. The progress maximum is
		// then -1, which formatMegabytes shows as "0.0".
		int max = urlc.getContentLength();
		InputStream is = urlc.getInputStream();
		OutputStream os = null;

		// Reads 256 KiB at a time; read may return fewer bytes, and only count bytes are written
		// and added to total.
		int WRITE_BUFSIZE = 256 * 1024;
		byte[] buffer = new byte[WRITE_BUFSIZE];
		int count = 0;
		try {
			os = new FileOutputStream(file);
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
				total += count;
				updateProgress(total, max);
			}
			// Forces a full bar at the end, since total can differ from max, for example when max
			// is -1.
			updateProgress(max, max);
		} catch (Exception e) {
			// A broken download must not reach the installer.
			Debug.w(e);
			throw e;
		} finally {
			if (null != os) {
				try {
					os.close();
				} catch (Exception e) {
				}
			}
			if (null != is) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}

		Intent it = new Intent(Intent.ACTION_VIEW);
		//如果是7.0 以上
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
			String authority = getPackageName() + ".fileProvider";
			Uri fileUri = FileProvider.getUriForFile(this, authority, file);
			it.setDataAndType(fileUri, "application/vnd.android.package-archive");

		}else{
			it.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		}
		startActivity(it);

		// Stopping here runs onDestroy, which dismisses the dialog and removes the notification
		// once the installer has been launched.
		stopSelf();
	}

	/**
	 * Builds the dialog's content from the controller's active context and keeps references to its
	 * title, progress bar and text views.
	 */
	public class DownloadDialog {
		protected final int layoutRes = TR.layout.gg_download_service_dialog;
		protected View rootView;
		protected TextView titleView;
		protected ProgressBar progressBar;
		protected TextView progressText;
		protected TextView totalText;
		public DownloadDialog() {
			rootView = LayoutInflater.from(
					GalvolinController.getInstance().getActiveContext())
					.inflate(layoutRes, null);
			titleView = (TextView) rootView
					.findViewById(TR.id.gg_tv_download_title);
			progressBar = (ProgressBar) rootView
					.findViewById(TR.id.gg_progress_bar_download);
			progressText = (TextView) rootView
					.findViewById(TR.id.gg_tv_download_progress_text);
			totalText = (TextView) rootView
					.findViewById(TR.id.gg_tv_download_total);
			
			titleView.setText(TR.string.gg_updating);
		}
		
		public View getView(){
			return rootView;
		}

		/**
		 * Views may only be changed on the main thread, so each update is wrapped in a
		 * ProgressUpdateTask and posted there. A failure to post is logged and that update is
		 * dropped.
		 */
		public void updateProgress(int total, int max) {
			try {
				GalvolinController.getInstance().post2MainThread(new ProgressUpdateTask(this, total, max) );
			} catch (Exception e) {
				Debug.e(e.toString());
			}
		}
	}

}
