package com.galvolin.network;

import org.json.JSONObject;

/**
 * Receives the outcome of a request. Codes: the server's "ret" value, -1 no network, 2 timeout,
 * 4 HTTP error, 5 connection error, 6 a body that is not JSON (held under "data").
 */
public interface Response {
	void onResponse(Result result);

	class Result {
		private final int code;
		private final JSONObject data;

		public Result(int code, JSONObject data) {
			this.code = code;
			this.data = data;
		}

		public int getCode() {
			return code;
		}

		public JSONObject getData() {
			return data;
		}
	}
}
