package com.galvolin.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.User;
import com.galvolin.ui.LoginActivity;
import com.galvolin.utils.Debug;
import com.galvolin.utils.TR;

/**
 * 原生用戶中心 - 在一個容器中顯示各頁面
 * The pages share the userInfo Bundle: each page gets it as its arguments and hands it on.
 */
public class OriginalUserCenterActivity extends LoginActivity {

    /**
     * 用戶資訊, filled by UserCenterInfoRequest
     */
    Bundle userInfo = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(TR.layout.gg_user_center_layout);

        // The info page shows once the server has answered.
        User user = GalvolinController.getInstance().getUserSession().getActiveUser();
        if (user != null) {
            new UserCenterInfoRequest(this, user.getUserId(), user.getToken(), user.getToken(), null).connect();
        } else {
            Debug.w("OriginalUserCenterActivity", "no active user");
            this.finish();
        }
    }

    public void showUserInfo(Bundle args) {
        this.showPage(new UserInfoFragment(), args);
    }

    public void showSecuritySetting(Bundle args) {
        this.showPage(new SecuritySettingFragment(), args);
    }

    public void showModifyPassword(Bundle args) {
        this.showPage(new ModifyPasswordFragment(), args);
    }

    public void showBindUsername(Bundle args) {
        this.showPage(new BindUsernameFragment(), args);
    }

    public void showBindEmail(Bundle args) {
        this.showPage(new BindEmailFragment(), args);
    }

    public void closeUserCenter() {
        this.finish();
    }

    /**
     * 切換頁面 - 可在網路執行緒呼叫, the switch always runs on the main thread
     */
    private void showPage(Fragment page, Bundle args) {
        page.setArguments(args);
        GalvolinController.getInstance().post2MainThread(new ShowPageRunnable(this, page));
    }
}
