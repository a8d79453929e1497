/*
 * Routes the password-change result to the ChangePasswordRequest callbacks. The handler keeps the
 * raw old and new passwords it was given, not the hashed old password the request sends. So
 * onChangePasswordSuccess receives the caller's original values.
 */
package com.galvolin.network;

import com.galvolin.utils.GalvolinString;

class ChangePasswordResponse implements Response {
    final ChangePasswordRequest request;

    final String userId;
    final String username;
    final String token;
    final String oldPwd;
    final String newPwd;

    ChangePasswordResponse(ChangePasswordRequest request, String userID, String username, String token, String oldPwd, String newPwd) {
        this.request = request;
        this.userId = userID;
        this.username = username;
        this.token = token;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    @Override
    public void onResponse(Result result) {
        int code = result.getCode();
        if (code == 0) {
            request.onChangePasswordSuccess(userId, username, token, oldPwd, newPwd);
        } else { // error
            // Only -104 gets its own message. Any other failure code is passed through together
            // with NetworkUtil's common text for it.
            switch (code) {
                case -104:
                    request.onChangePasswordFailed(code, GalvolinString.network_ori_password_error);
                    break;

                default:
                    request.onChangePasswordFailed(code, NetworkUtil.getCommonErrorMessage(code));
                    break;
            }
        }
    }
}
