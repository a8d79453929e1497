/*
 * Runs DownloadService.downloadFile off the main thread with the intent's "download_url" extra;
 * any exception is logged, clears the service's running flag and stops the service.
 */
package com.galvolin.service;

import android.content.Intent;

import com.galvolin.utils.Debug;

class DownloadThread extends Thread {

  final DownloadService service;
  final Intent intent;

  DownloadThread(final DownloadService service, final Intent intent) {
    super();
    this.service = service;
    this.intent = intent;
  }

  @Override
  public void run() {
    try {
      service.downloadFile(intent.getStringExtra("download_url"));
    } catch (final Exception e) {
      Debug.w("Download throws Exception : ");
      Debug.w(e);
      service.running = false;
      service.stopSelf();
    }
  }

}
