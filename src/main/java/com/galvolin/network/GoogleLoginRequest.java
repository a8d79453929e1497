package com.galvolin.network;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.GalvolinString;

import java.util.Map;

import org.json.JSONObject;

public abstract class GoogleLoginRequest extends GalvolinRequest {
    /**
     * Request for login.
     *
     * @param tpName
     * @param tpToken
     * @param extraData
     */
    public GoogleLoginRequest(String tpName, String tpToken, Map<String, String> extraData) {
        super();
        setRequestAddress(NetworkUtil.getBaseUrl() + "/api/tpuser/googlelogin");

        addParam("tp_name", tpName);

        addParam("app_id", GalvolinController.getInstance().getAppId());

        // lang
        addParam("lang", GalvolinController.getInstance().getAppLanguage());

        addParam("access_token", tpToken);
        if (extraData != null) {
            addParam("extra_data", new JSONObject(extraData).toString());
        }
        addParam("channel_id", GalvolinController.getInstance().getChannelId());
        // udid
        addParam("udid", GalvolinController.getInstance().getSystemInfo().udid);

        this.loadingMessage = GalvolinString.network_loading_login;

        setResponse(new GoogleLoginResponse(this));
    }

    /**
     * Override this method to handle success callback when login success.
     *
     * @param userId       user id
     * @param displayName  display name
     * @param token        token of the user
     * @param tpName       partner name
     * @param tpUid        partner user id
     * @param extraProfile extra user profile
     * @param isRegister   true if is new User
     */
    protected abstract void onGoogleLoginSuccess(String userId, String displayName, String token,
                                               String tpName, String tpUid, Map<String, String> extraProfile,
                                               boolean isRegister);

    /**
     * Override this method to handle failed callback when login failed.
     *
     * @param message
     */
    protected abstract void onGoogleLoginFailed(String message);
}
