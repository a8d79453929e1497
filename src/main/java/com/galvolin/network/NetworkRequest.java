package com.galvolin.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the server: its address, form parameters, method (POST unless set) and the
 * Response that receives the result.
 */
public abstract class NetworkRequest {
	private String requestAddress;
	private String requestMethod = "POST";
	private final Map<String, String> paramMap = new LinkedHashMap<String, String>();
	private Response response;
	/**
	 * Set to drop the result: the response is not called once this is true.
	 */
	public volatile boolean cancelled = false;

	public String getRequestAddress() {
		return requestAddress;
	}

	public void setRequestAddress(String requestAddress) {
		this.requestAddress = requestAddress;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	/**
	 * A null value is left out, since the body cannot carry it.
	 */
	public void addParam(String key, String value) {
		if (value != null) {
			paramMap.put(key, value);
		}
	}

	public Map<String, String> getParamMap() {
		return paramMap;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	protected void onStart() {
	}

	protected void onFinish() {
	}
}
