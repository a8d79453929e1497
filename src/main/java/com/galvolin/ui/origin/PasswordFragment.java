package com.galvolin.ui.origin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvolin.utils.TR;

/**
 * Password stage, reached after a fast registration: shows the new account name and password so
 * the player can note them, and logs in with them.
 */
public class PasswordFragment extends BaseLoginFragment {

    /**
     * Argument keys, filled by FastRegisterRequest.
     */
    static final String KEY_USERNAME = "username";
    static final String KEY_PASSWORD = "password";

    String username;
    String password;

    @Override
    protected String getTitle() {
        return this.getString(TR.string.gg_page_password_title);
    }

    /**
     * Back returns to the login stage with the backward animation.
     */
    @Override
    protected void onBackPressed() {
        OriginalLoginActivity activity = (OriginalLoginActivity) this.getActivity();
        activity.switchStage(activity.loginFragment, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.username = arguments.getString(KEY_USERNAME);
            this.password = arguments.getString(KEY_PASSWORD);
        }

        View rootView = inflater.inflate(TR.layout.gg_password_stage, null);
        ((TextView) rootView.findViewById(TR.id.gg_tv_username)).setText(this.username);
        ((TextView) rootView.findViewById(TR.id.gg_tv_password)).setText(this.password);
        rootView.findViewById(TR.id.gg_btn_login).setOnClickListener(new PasswordLoginClickListener(this));

        return rootView;
    }
}
