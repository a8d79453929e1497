package com.galvolin.network;

public abstract class BindAccountRequest extends GalvolinRequest {
    /**
     * Request for binding an account.
     *
     * @param userId
     * @param newUsername
     * @param password
     * @param loginToken
     */
    public BindAccountRequest(String userId, String newUsername, String password, String loginToken) {
        super();
        setRequestAddress(NetworkUtil.getBaseUrl() + "/api/usercenter/bind_account");

        addParam("user_id", userId);
        addParam("new_username", newUsername);
        addParam("password", password);
        addParam("login_token", loginToken);

        setResponse(new BindAccountResponse(this, userId, newUsername, password, loginToken));
    }

    /**
     * Override this method to handle success callback when binding succeeds.
     *
     * @param userId
     * @param newUsername
     * @param password
     * @param loginToken
     */
    protected abstract void onBindAccountSuccess(String userId, String newUsername, String password, String loginToken);

    /**
     * Override this method to handle failed callback when binding fails.
     *
     * @param code
     * @param message
     */
    protected abstract void onBindAccountFailed(int code, String message);
}
