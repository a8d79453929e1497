package com.galvolin.network;

import java.util.Map;

public abstract class GuestLoginRequest extends GalvolinRequest {
    /**
     * Guest login
     *
     */
    public GuestLoginRequest() {
        super();
        setRequestAddress(NetworkUtil.getBaseUrl() + "/api/usercenter/register_guest");

        setResponse(new GuestLoginResponse(this));
    }

    /**
     * Override this method to handle success callback when login success.
     *
     * @param userId       user id
     * @param token        token of the user
     * @param displayName  display name
     * @param extraProfile extra user profile
     * @param isRegister   true if is new User
     */
    protected abstract void onGuestLoginSuccess(String userId, String token, String displayName, Map<String, String> extraProfile, boolean isRegister);

    /**
     * Override this method to handle failed callback when login failed.
     *
     * @param code
     * @param message
     */
    protected abstract void onGuestLoginFailed(int code, String message);
}
