/*
 * Finishes a logout request. A UserLogoutEvent is dispatched with code 0 and the user on success,
 * or with code 1 and no user on failure. In both cases the activity manager is told about the
 * logout with the user manager's activity context.
 */
package com.galvolin.engine.manager.impl;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.User;
import com.galvolin.event.UserLogoutEvent;
import com.galvolin.network.LogoutRequest;

class UserLogoutRequest extends LogoutRequest {
    final UserManagerImpl userManager;
    final User user;

    UserLogoutRequest(UserManagerImpl userManager, String token, String uid, User user)    {
        super(token, uid);
        this.userManager = userManager;
        this.user = user;
    }

    @Override
    protected void onLogoutFailed(int errorCode, String message)
    {
        GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLogoutEvent(1, null));

        // The local logout runs even when the server call failed.
        GalvolinController.getInstance().getActivityManager().onUserLogout(this.userManager.getActivityContext());
    }

    @Override
    protected void onLogoutSuccess()
    {
        GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLogoutEvent(0, this.user));
        GalvolinController.getInstance().getActivityManager().onUserLogout(this.userManager.getActivityContext());
    }
}
