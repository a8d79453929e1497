package com.galvolin.network;

public abstract class UserInfoRequest extends GalvolinRequest {
    /**
     * Request for user info.
     *
     * @param userId
     * @param token
     */
    public UserInfoRequest(String userId, String token) {
        super();
        setRequestAddress(NetworkUtil.getBaseUrl() + "/api/usercenter/get_user_info");

        addParam("user_id", userId);
        addParam("login_token", token);

        setResponse(new UserInfoResponse(this));
    }

    /**
     * Override this method to handle success callback when the user info request succeeds.
     *
     * @param username
     * @param mobile
     * @param deviceId
     * @param userId
     * @param email
     * @param createAt
     * @param userValidQuestion
     * @param userPayPwd
     * @param socialProvider
     */
    protected abstract void onUserInfoSuccess(
            String username,
            String mobile,
            String deviceId,
            String userId,
            String email,
            String createAt,
            String userValidQuestion,
            String userPayPwd,
            String socialProvider
    );

    /**
     * Override this method to handle failed callback when the user info request fails.
     *
     * @param code
     * @param message
     */
    protected abstract void onUserInfoFailed(int code, String message);
}
