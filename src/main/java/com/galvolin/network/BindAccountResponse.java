/*
 * Turns the bind-account server result into one of the two callbacks on the request that created
 * it. The request's constructor builds this handler with the same user id, new username, password
 * and login token it sends. On success those values are handed back without reading anything from
 * the reply body.
 */
package com.galvolin.network;

import com.galvolin.utils.GalvolinString;

class BindAccountResponse implements Response {
    final BindAccountRequest request;
    final String userId;
    final String newUsername;
    final String password;
    final String loginToken;

    BindAccountResponse(BindAccountRequest request, String userId, String newUsername, String password, String loginToken) {
        this.request = request;
        this.userId = userId;
        this.newUsername = newUsername;
        this.password = password;
        this.loginToken = loginToken;
    }

    @Override
    public void onResponse(Result result) {
        int code = result.getCode();
        // Code 0 is the only success value. Any other code, listed below or not, goes to
        // onBindAccountFailed with the code passed through unchanged.
        if (code == 0) {
            request.onBindAccountSuccess(userId, newUsername, password, loginToken);
        } else { // error
            // -107, -100 and -101 each map to their own GalvolinString message. Any other code,
            // e.g. -42, falls to the default and gets NetworkUtil's common message for -42.
            switch (code) {
                case -107:
                    request.onBindAccountFailed(code, GalvolinString.username_exists);
                    break;
                case -100:
                    request.onBindAccountFailed(code, GalvolinString.username_format_incorrect);
                    break;
                case -101:
                    request.onBindAccountFailed(code, GalvolinString.password_format_incorrect);
                    break;
                default:
                    request.onBindAccountFailed(code, NetworkUtil.getCommonErrorMessage(code));
                    break;
            }

        }
    }
}
