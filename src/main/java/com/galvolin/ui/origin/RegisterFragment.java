package com.galvolin.ui.origin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvolin.ui.views.InputField;
import com.galvolin.utils.TR;
import com.galvolin.utils.VerifyUtil;

/**
 * Fast registration stage: a new username and password. A made account goes on to the password
 * stage, which shows it and logs in with it.
 */
public class RegisterFragment extends BaseLoginFragment {

    private InputField usernameField;
    private InputField passwordField;

    /**
     * Both fields are trimmed. A failed check alerts the field at fault (the username first) and
     * toasts and shakes through showError.
     */
    final void attemptRegister() {
        String username = this.usernameField.getText().trim();
        String password = this.passwordField.getText().trim();

        if (!this.isValidRegistration(username, password)) {
            if (VerifyUtil.checkUsername(username) != null) {
                this.usernameField.showAlert();
            } else {
                this.passwordField.showAlert();
            }
        } else {
            new FastRegisterRequest(this, username, password).connect();
        }
    }

    @Override
    protected String getTitle() {
        return this.getString(TR.string.gg_page_register_title);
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
        View rootView = inflater.inflate(TR.layout.gg_register_stage, null);

        this.usernameField = new InputField((EditText) rootView.findViewById(TR.id.gg_et_username), (ImageView) rootView.findViewById(TR.id.gg_iv_username_clear), (ImageView) rootView.findViewById(TR.id.gg_iv_username_alert));
        this.passwordField = new InputField((EditText) rootView.findViewById(TR.id.gg_et_password), (ImageView) rootView.findViewById(TR.id.gg_iv_password_clear), (ImageView) rootView.findViewById(TR.id.gg_iv_password_alert));
        rootView.findViewById(TR.id.gg_btn_register).setOnClickListener(new RegisterClickListener(this));

        return rootView;
    }
}
