/*
 * Parses a Facebook login reply into the session fields and string profile map that
 * FacebookLoginRequest's success callback expects. A missing required field or a wrong type
 * abandons the success path. The request is then told of failure using code -122's common message.
 */
package com.galvolin.network;

import com.galvolin.utils.Debug;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookLoginResponse implements Response {
    final FacebookLoginRequest request;

    FacebookLoginResponse(FacebookLoginRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Result result) {
        int code = result.getCode();
        JSONObject data = result.getData();
        if (code == 0) {
            try {
                // user_id, display_name, login_token and is_new_user are required. If any one is
                // missing, JSONException is thrown before the success callback.
                String userId = data.getString("user_id");
                String displayName = data.getString("display_name");
                String token = data.getString("login_token");
                int isRegister = data.getInt("is_new_user");
                JSONObject extraData = data.optJSONObject("extra_data");
                // Partner name and uid stay null unless extra_data is an object. Inside it, each
                // key falls back to null when absent.
                String tpName = null, tpUid = null;
                if (extraData != null) {
                    tpName = extraData.optString("tp_name", null);
                    tpUid = extraData.optString("tp_uid", null);
                }
                Map<String, String> extraProfile = new HashMap<String, String>();
                // opt returns null for a missing key, and null + "" is the string "null". For
                // example, a reply without last_login_at stores "null", never a Java null.
                extraProfile.put("create_at", data.opt("create_at") + "");
                extraProfile.put("last_login_at", data.opt("last_login_at") + "");
                extraProfile.put("login_at", data.opt("login_at") + "");

                // is_new_user becomes a boolean by comparing it with 2: a value of 2 gives true,
                // while 1 or 0 gives false.
                request.onFacebookLoginSuccess(userId, displayName, token, tpName, tpUid, extraProfile, isRegister == 2);
            } catch (JSONException e) {
                request.onFacebookLoginFailed(NetworkUtil.getCommonErrorMessage(-122));
                Debug.w("FacebookLoginRequest", "JSONException");
                Debug.w(e);
            }
        } else { // error
            // Only a message is passed here; the failure code itself is not forwarded to the
            // request.
            request.onFacebookLoginFailed(NetworkUtil.getCommonErrorMessage(code));
        }
    }
}
