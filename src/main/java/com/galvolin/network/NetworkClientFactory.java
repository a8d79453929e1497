/*
 * Hands out a new URL-connection client on every call, and each construction reinstalls the global
 * HTTPS defaults.
 */
package com.galvolin.network;

public class NetworkClientFactory {

	public static NetworkClient create() {
		return new UrlConnectionNetworkClient();
	}
}
