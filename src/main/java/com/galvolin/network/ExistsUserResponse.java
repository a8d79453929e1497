/*
 * Maps the exists-user check to three outcomes on ExistsUserRequest: available, already taken, or
 * failed.
 */
package com.galvolin.network;

import com.galvolin.utils.GalvolinString;

class ExistsUserResponse implements Response {
    final ExistsUserRequest request;
    final String username;
    final String mobile;

    ExistsUserResponse(ExistsUserRequest request, String username, String mobile) {
        this.request = request;
        this.username = username;
        this.mobile = mobile;
    }

    @Override
    public void onResponse(Result result) {
        int code = result.getCode();
        // Code 0 sends back the username and mobile given to the request. The request's
        // constructor accepts either as null, so either may be null here.
        if (code == 0) {
            request.onExistsUserSuccess(username, mobile);
        } else { // error
            // -107 is not reported as an error message but routed to onUserExists. -100 gets the
            // username-format message, and other codes use the common text.
            switch(code) {
                case -107:
                    request.onUserExists();
                    break;
                case -100:
                    request.onExistsUserFailed(code, GalvolinString.username_format_incorrect);
                    break;
                default:
                    request.onExistsUserFailed(code, NetworkUtil.getCommonErrorMessage(code));
                    break;
            }
        }
    }

}
