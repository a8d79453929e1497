package com.galvolin.network;

public abstract class ExistsUserRequest extends GalvolinRequest {
    /**
     * Request for ExistsUser.
     */
    public ExistsUserRequest(String username, String mobile) {
        super();
        setRequestAddress(NetworkUtil.getBaseUrl() + "/api/usercenter/exists_user");

        if (username != null && isUsername(username)) {
            addParam("username", username);
            addParam("mobile", "0");
        }

        if (mobile != null && isMobile(mobile)) {
            addParam("username", "0");
            addParam("mobile", mobile);
        }

        setResponse(new ExistsUserResponse(this, username, mobile));
    }

    /**
     * Override this method to handle success callback when request success.
     *
     * @param username
     * @param mobile
     */
    protected abstract void onExistsUserSuccess(String username, String mobile);

    /**
     * Override this method to handle callback when user already exists.
     */
    protected abstract void onUserExists();


    /**
     * Override this method to handle failed callback when the request failed.
     *
     * @param code
     * @param message
     */
    protected abstract void onExistsUserFailed(int code, String message);
}
