/*
 * Sends a request as a form-encoded body over HttpURLConnection and gives the outcome to the
 * request's Response as a Result, a code plus optional JSON data. A 200 or 302 reply takes its
 * code from the body's "ret" field and its data from "data". Every other path sets a fixed code:
 * -1 with no active network, 4 for other HTTP statuses, 2 on timeout, 5 on other I/O or protocol
 * errors, and 6 when the body cannot be read as JSON with a "ret". The prepare and finish hooks do
 * nothing here.
 */
package com.galvolin.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class UrlConnectionNetworkClient extends NetworkClient {

	/**
	 * These are process-wide defaults, so every HttpsURLConnection opened afterwards uses them,
	 * not only this client's. The verifier is built before it is installed, so it captures and
	 * wraps the previous default rather than itself.
	 */
	protected UrlConnectionNetworkClient() {
		HttpsURLConnection.setDefaultHostnameVerifier(new GalvolinHostnameVerifier());
		HttpsURLConnection.setDefaultSSLSocketFactory(SslSocketFactories.getSocketFactory());
	}

	/**
	 * Returns false when the system has no ConnectivityManager, has no active network, or the
	 * active network reports itself unavailable. The context comes from the controller singleton.
	 */
	public boolean isNetworkAvailable() {
		boolean result = false;
		Context context = GalvolinController.getInstance()
				.getApplicationContext();
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			result = false;
		} else {
			NetworkInfo network_info = manager.getActiveNetworkInfo();
			if (network_info != null && network_info.isAvailable()) {
				result = true;
			}
		}
		return result;
	}

	private static final String TAG = "NetworkClientURLConnectionImpl";

	@Override
	protected void prepare(NetworkRequest request) {

	}

	@Override
	protected void finish(NetworkRequest request) {

	}

	@Override
	protected void sendRequest(final NetworkRequest request) {
		Response.Result result = null;
		if (isNetworkAvailable()) {
			Debug.d(TAG, "---------------Send Http Request---------------");
			Debug.d(TAG, "RequestURL : " + request.getRequestAddress());
			try {

				// Each entry becomes key=value& with only the value URL-encoded in UTF-8, and the
				// trailing & is then dropped. For example, {a: "x y", b: "1"} yields a=x+y&b=1, in
				// the map's iteration order. An empty map sends an empty body.
				StringBuilder requestBody = new StringBuilder();
				Map<String, String> paramMap = request.getParamMap();
				for (Entry<String, String> entry : paramMap.entrySet()) {
					requestBody.append(entry.getKey()).append("=")
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"))
							.append("&");
				}
				Debug.d(TAG, "RequestBody : " + requestBody.toString());
				if (requestBody.length() > 0) {
					requestBody.deleteCharAt(requestBody.length() - 1);
				}
				URL url = new URL(request.getRequestAddress());
				HttpURLConnection urlConn = (HttpURLConnection) url
						.openConnection();
				// Ten seconds for connecting and for each read. SocketTimeoutException is an
				// IOException, so its catch must stay ahead of the IOException catch, which would
				// otherwise turn a timeout into code 5.
				urlConn.setReadTimeout(10000);
				urlConn.setConnectTimeout(10000);
				urlConn.setRequestMethod(request.getRequestMethod());
				urlConn.setDoOutput(true);
				OutputStream os = urlConn.getOutputStream();
				os.write(requestBody.toString().getBytes());
				// A request cancelled by now returns here without building a Result, so its
				// Response is never called; the same check follows the status read.
				if(request.cancelled){
					return;
				}
				int httpCode = urlConn.getResponseCode();
				// getInputStream throws on an error status, which would hide the code from the check below.
				InputStream in = httpCode < 400 ? urlConn.getInputStream() : urlConn.getErrorStream();
				if(request.cancelled){
					return;
				}
				// Reads the whole body into memory through a 1 MiB buffer and decodes each chunk
				// with the platform default charset. getErrorStream can return null, and a null
				// stream leaves the body empty.
				int WRITE_BUFSIZE = 1 * 1024 * 1024;
				StringBuilder sb = new StringBuilder();
				byte[] buffer = new byte[WRITE_BUFSIZE];
				int count = 0;
				while (in != null && (count = in.read(buffer)) != -1) {
					sb.append(new String(buffer, 0, count));
				}
				String data = sb.toString();
				Debug.d(TAG, "---------------Response---------------");
				Debug.d(TAG, "Code : " + httpCode);
				Debug.d(TAG, "Json : " + data);
				// Only 200 and 302 are parsed. A body like {"ret":0,"data":{...}} yields code 0
				// with that object, and the Result carries null if "data" is absent or not an
				// object. A body that is not JSON, or has no ret convertible to int, yields code 6
				// with {"data": raw body}, or code 6 with null if even that put fails.
				if (httpCode == 200 || httpCode == 302) {
					int resultCode;
					JSONObject json = null;
					try {
						JSONObject tempData = new JSONObject(data);
						resultCode = tempData.getInt("ret");
						json = tempData.optJSONObject("data");
					} catch (JSONException e) {
						json = new JSONObject();
						try {
							json.put("data", data);
							resultCode = 6;
						} catch (JSONException ex) {
							Debug.w(TAG, "_connect throw JsonException");
							Debug.w(ex);
							resultCode = 6;
							json = null;
						}
					}

					result = new Response.Result(resultCode, json);
				} else {

					// Any other status, including a 4xx or 5xx whose body was read from the error
					// stream, becomes code 4 with no data.
					result = new Response.Result(4, null);
				}
			} catch (ProtocolException ex) {
				Debug.w(TAG, "_connect throw ProtocolException");
				Debug.w(ex);
				result = new Response.Result(5, null);
			} catch (SocketTimeoutException ex) {
				Debug.w(TAG, "_connect throw SocketTimeoutException");
				result = new Response.Result(2, null);
			} catch (IOException ex) {
				Debug.w(TAG, "_connect throw IOException");
				Debug.w(ex);
				result = new Response.Result(5, null);
			}

		} else {
			result = new Response.Result(-1, null);
		}
		
		// The callback runs on whichever thread called sendRequest, which is the ConnectThread in
		// async mode. It is skipped when the request has no Response or was cancelled while the
		// reply was handled.
		if(request.getResponse()!=null&&!request.cancelled){
			request.getResponse().onResponse(result);
		}
	}
}
