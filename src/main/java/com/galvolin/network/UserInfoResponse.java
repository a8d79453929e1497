/*
 * Reads the user profile fields from a successful reply and passes them to UserInfoRequest, or
 * reports a failure code with a message.
 */
package com.galvolin.network;

import com.galvolin.utils.Debug;
import com.galvolin.utils.GalvolinString;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponse implements Response {
    final UserInfoRequest request;

    UserInfoResponse(UserInfoRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Result result) {
        int code = result.getCode();
        JSONObject data = result.getData();

        if (code == 0) {
            try {
                // All nine fields are required. If any is absent, getString throws and the request
                // receives -122 with its common message instead of partial data.
                String mobile = data.getString("mobile");
                String deviceID = data.getString("device_id");
                String socialProvider = data.getString("social_provider");
                String userName = data.getString("username");
                String userID = data.getString("user_id");
                String email = data.getString("email");
                String userCreateAt = data.getString("create_at");
                String userValidQuestion = data.getString("user_valid_question");
                String userPayPwd = data.getString("user_pay_pwd");
                // Arguments are reordered to fit the callback's signature: username first and
                // social provider last, unlike the order the fields are read.
                request.onUserInfoSuccess(userName, mobile, deviceID, userID, email, userCreateAt, userValidQuestion, userPayPwd, socialProvider);
            } catch (JSONException e) {
                Debug.w("UserInfoRequest", "JSONException");
                Debug.w(e);
                request.onUserInfoFailed(-122, NetworkUtil.getCommonErrorMessage(-122));
            }
        } else { // error
            // -107 and -117 have dedicated message constants; every other code falls through to
            // NetworkUtil's common text.
            switch (code) {
                case -107:
                    request.onUserInfoFailed(code, GalvolinString.network_register_username_exists);
                    break;

                case -117:
                    request.onUserInfoFailed(code, GalvolinString.network_email_has_been_bound);
                    break;

                default:
                    request.onUserInfoFailed(code, NetworkUtil.getCommonErrorMessage(code));
                    break;
            }

        }
    }
}
