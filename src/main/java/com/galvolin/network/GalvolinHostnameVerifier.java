/*
 * Wraps the platform hostname check, logging each call and rejecting a null hostname; any other
 * hostname is judged by the default verifier in place when this instance was built.
 */
package com.galvolin.network;

import com.galvolin.utils.Debug;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class GalvolinHostnameVerifier implements HostnameVerifier {

	// Platform verifier captured before this instance is installed as the default.
	private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		Debug.d("RestUtilImpl", "Approving certificate for " + hostname);
		// The null test comes first, so the wrapped verifier is never handed a null hostname.
		return hostname != null && defaultVerifier.verify(hostname, session);
	}
}
