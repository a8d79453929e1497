/*
 * Parses the guest-registration reply for GuestLoginRequest into user id, token, display name, a
 * timestamp map and a new-user flag. Note the callback's argument order: token comes before
 * display name, unlike the third-party login handlers.
 */
package com.galvolin.network;

import com.galvolin.utils.Debug;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class GuestLoginResponse implements Response {
    final GuestLoginRequest request;

    GuestLoginResponse(GuestLoginRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Result result) {
        int code = result.getCode();
        JSONObject data = result.getData();
        if (code == 0) {
            try {
                // user_id, login_token, display_name and is_new_user must all be present.
                // Otherwise JSONException is thrown before the callback is made.
                String userId = data.getString("user_id");
                String token = data.getString("login_token");
                String displayName = data.getString("display_name");
                int isRegister = data.getInt("is_new_user");
                Map<String, String> extraProfile = new HashMap<String, String>();
                // Missing timestamps become the string "null" rather than a Java null, since opt
                // returns null and null + "" is "null".
                extraProfile.put("create_at", data.opt("create_at") + "");
                extraProfile.put("last_login_at", data.opt("last_login_at") + "");
                extraProfile.put("login_at", data.opt("login_at") + "");
                // An is_new_user of 2 yields true; every other integer yields false.
                request.onGuestLoginSuccess(userId, token, displayName, extraProfile, isRegister == 2);
            } catch (JSONException e) {
                // A parse failure is reported as code -122 with its common message. So the caller
                // sees a failure code even though the server returned 0.
                request.onGuestLoginFailed(-122, NetworkUtil.getCommonErrorMessage(-122));
                Debug.w("GuestLoginRequest", "JSONException");
                Debug.w(e);
            }
        } else { // error
            request.onGuestLoginFailed(code, NetworkUtil.getCommonErrorMessage(code));
        }
    }
}
