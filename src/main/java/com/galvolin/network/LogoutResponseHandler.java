/*
 * Maps a logout reply onto the LogoutRequest callbacks: code 0 reports success, and any other code
 * reports failure with the common message for that code.
 */
package com.galvolin.network;

class LogoutResponseHandler implements Response{

	final LogoutRequest callback;
	LogoutResponseHandler(LogoutRequest callback){
		this.callback = callback;
	}
	
	@Override
	public void onResponse(Result result) {
		int code = result.getCode();
		System.out.println(code+" code : ");
		if (code == 0) {
			callback.onLogoutSuccess();
		} else {
			callback.onLogoutFailed(code,
					NetworkUtil.getCommonErrorMessage(code));
		}
	}
	
}
