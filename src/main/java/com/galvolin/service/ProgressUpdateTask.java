/*
 * Applies one snapshot of downloaded and total byte counts to the download dialog's bar and texts.
 */
package com.galvolin.service;

/**
 * Posted to the main thread: shows the download's progress in the dialog.
 */
class ProgressUpdateTask implements Runnable {
	final DownloadService.DownloadDialog dialog;
	final int total;
	final int max;

	ProgressUpdateTask(DownloadService.DownloadDialog dialog, int total, int max) {
		this.dialog = dialog;
		this.total = total;
		this.max = max;
	}

	@Override
	public void run() {
		dialog.progressBar.setMax(max);
		dialog.progressBar.setProgress(total);
		// The percent is computed in long so that total * 100 cannot overflow an int, and a zero
		// max shows 0% instead of dividing by zero. For example, 5242880 of 10485760 bytes gives
		// 50%.
		dialog.progressText.setText((max > 0 ? total * 100L / max : 0) + "%");
		// Uses 1048576 bytes per MB, so 5242880 bytes shows as 5.00 MB.
		dialog.totalText.setText(String.format("%.2f MB / %.2f MB", total / 1048576f, max / 1048576f));
	}
}
