/*
 * Builds the guest page for binding a username and password to the current account. onCreateView
 * inflates the layout and wraps the three text fields in InputField. It also wires the return,
 * close and confirm buttons and the password-visibility toggle to small listener classes that keep
 * a reference back to this fragment. Those listeners, and the requests they start, read the
 * package-visible fields directly and write results into args, which goes back to the activity
 * when the page leaves.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.ui.views.InputField;
import com.galvolin.ui.views.PasswordToggle;
import com.galvolin.utils.TR;
import com.galvolin.utils.GalvolinString;

public class BindUsernameFragment extends BaseUserFragment {
    
    /**
     * 本頁 root View
     */
    private View rootView;

    /**
     * The fragment's arguments Bundle, shared by reference: on success the bind request stores the
     * new username, userId, token and an empty device_id here before showUserInfo receives it.
     */
    Bundle args;


    /**
     * 使用者名稱
     */
    InputField usernameInput;

    /**
     * 密碼
     */
    InputField passwordInput;

    /**
     * 確認密碼
     */
    InputField confirmPasswordInput;

    private PasswordToggle passwordVisibleToggle;

    @Override
    protected void onBack() {
        // Clearing is posted rather than run inline; the user info page is then shown with the
        // same args Bundle.
        clearInputs();
        ((OriginalUserCenterActivity) this.getActivity()).showUserInfo(args);
    }
    
    /**
     * 在主執行緒中清除所有輸入欄
     */
    protected void clearInputs() {
        GalvolinController.getInstance().post2MainThread(new BindUsernameClearRunnable(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here, so args is null until the view is created; the listeners that
        // use it are attached only in this method.
        args = this.getArguments();

        rootView = inflater.inflate(TR.layout.gg_user_center_bind_username_activity, null);
        
        ((TextView) rootView.findViewById(TR.id.gg_tv_guest_username)).setText(GalvolinString.guest);
        
        /* 
         * 初始化用戶名與密碼輸入欄位
         */
        usernameInput = new InputField((EditText) rootView.findViewById(TR.id.gg_et_username),
                (ImageView) rootView.findViewById(TR.id.gg_iv_username_clear),
                (ImageView) rootView.findViewById(TR.id.gg_iv_username_alert));
        passwordInput = new InputField((EditText) rootView.findViewById(TR.id.gg_et_password),
                (ImageView) rootView.findViewById(TR.id.gg_iv_password_clear),
                (ImageView) rootView.findViewById(TR.id.gg_iv_password_alert));
        confirmPasswordInput = new InputField((EditText) rootView.findViewById(TR.id.gg_et_confirm_password),
                (ImageView) rootView.findViewById(TR.id.gg_iv_confirm_password_clear),
                (ImageView) rootView.findViewById(TR.id.gg_iv_confirm_password_alert));


        rootView.findViewById(TR.id.gg_iv_return).setOnClickListener(new BindUsernameBackListener(this));
        rootView.findViewById(TR.id.gg_iv_close).setOnClickListener(new BindUsernameCloseListener(this));
        rootView.findViewById(TR.id.gg_btn_confirm).setOnClickListener(new BindUsernameConfirmListener(this));
        
        passwordVisibleToggle = new PasswordToggle(rootView.findViewById(TR.id.gg_checkbox_password_visible), (ImageView) rootView.findViewById(TR.id.gg_iv_password_visible));
        passwordVisibleToggle.setOnCheckedChangeListener(new BindUsernamePasswordVisibilityListener(this));
        
        return rootView;
    }

}
