package com.galvolin.network;

import com.galvolin.engine.controller.GalvolinConfig;
import com.galvolin.utils.Debug;
import com.galvolin.utils.GalvolinString;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public final class NetworkUtil {
	/**
	 * Root of the API addresses, from the GalvolinConfig.serverHost setting.
	 */
	public static String getBaseUrl() {
		return getServerUrl();
	}

	/**
	 * Root of the server's web pages.
	 */
	public static String getServerUrl() {
		return "http://" + GalvolinConfig.serverHost;
	}

	/**
	 * Text for a failure code that has no message of its own.
	 */
	public static String getCommonErrorMessage(int code) {
		switch (code) {
		case -1:
			return GalvolinString.network_no_connection;
		case 2:
			return GalvolinString.network_timeout;
		default:
			return GalvolinString.network_request_failed + " (" + code + ")";
		}
	}

	/**
	 * The params as a form query, keys sorted and values URL-encoded; null values are left out.
	 */
	public static String encodeParams(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				Debug.w(e);
			}
		}
		return sb.toString();
	}
}
