/*
 * Base for request transports: execute drives a request through prepare, onStart, sendRequest,
 * onFinish and finish, and subclasses supply the three client steps. With async on, which is the
 * default, these steps run on a new ConnectThread. A NetworkDaemonThread interrupts that thread if
 * it is still alive after 15 seconds. With async off, the steps run on the caller's thread, which
 * blocks until finish returns.
 */
package com.galvolin.network;

public abstract class NetworkClient {

	protected boolean async = true;
	
	protected NetworkClient() {
		
	}

	public void execute(final NetworkRequest request) {
		if (async) {
			Thread connect_thread = new ConnectThread(this,request);
			Thread daemon_thread = new NetworkDaemonThread(this,connect_thread);
			// The watchdog is started first, so its 15-second sleep begins just before the connect
			// thread runs.
			daemon_thread.start();
			connect_thread.start();
		} else {
			prepare(request);
			request.onStart();
			sendRequest(request);
			request.onFinish();
			finish(request);
		}
	}

	public void setAsync(boolean async) {
		this.async = async;
	}

	protected abstract void sendRequest(final NetworkRequest request);

	protected abstract void prepare(NetworkRequest request);

	protected abstract void finish(NetworkRequest request);
}
