/*
 * Hands out the platform-wide default SSL socket factory, cast from the generic SocketFactory
 * type.
 */
package com.galvolin.network;

import javax.net.ssl.SSLSocketFactory;

public final class SslSocketFactories {
	/**
	 * The platform's default factory.
	 */
	public static SSLSocketFactory getSocketFactory() {
		return (SSLSocketFactory) SSLSocketFactory.getDefault();
	}
}
