/*
 * Runs one request's whole lifecycle on its own thread: the client's prepare hook, the request's
 * onStart, the send, onFinish, then the client's finish hook.
 */
package com.galvolin.network;

class ConnectThread extends Thread {

	final NetworkClient client;
	final NetworkRequest request;

	ConnectThread(NetworkClient client, NetworkRequest request) {
		this.client = client;
		this.request = request;
	}

	@Override
	public void run() {
		client.prepare(request);
		request.onStart();
		client.sendRequest(request);
		request.onFinish();
		client.finish(request);
	}
}
