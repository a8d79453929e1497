package com.galvolin.network;

import com.galvolin.utils.Debug;

// Watchdog that interrupts the connect thread if it is still running after the timeout.
class NetworkDaemonThread extends Thread {

	final NetworkClient client;
	final Thread connectThread;

	NetworkDaemonThread(NetworkClient client, Thread connectThread) {
		this.client = client;
		this.connectThread = connectThread;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(15000);
		} catch (InterruptedException e) {
			Debug.w("NetworkClient", "Network Daemon Thread has been interrupted.");
			Debug.w(e);
		}
		if (connectThread.isAlive()) {
			Debug.i("NetworkClient","Connect Thread run 10s , try interrupt it.");
			connectThread.interrupt();
		}
	}
}
