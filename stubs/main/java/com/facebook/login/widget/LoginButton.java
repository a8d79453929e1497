// Stand-in for the outside Facebook sign-in service's login button. Not the service's code: a plain
// Button that opens the stand-in Facebook sign-in screen and hands its result to one callback.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.galvolin.stub.signin.FacebookSignInActivity;
import com.galvolin.stub.signin.SignInActivity;

public class LoginButton extends Button {
    /** Told the outcome of a sign-in this button started. */
    public interface Callback {
        void onSuccess(String accessToken);

        void onCancel();
    }

    private static final int REQUEST_CODE = 2002;

    private Callback callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) {
            setText("Facebook");
        }
    }

    public void registerCallback(Callback callback) {
        this.callback = callback;
    }

    /** Runs the OnClickListener set on the button, then starts the sign-in for a result. */
    @Override
    public boolean performClick() {
        super.performClick();
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ((Activity) context).startActivityForResult(new Intent(context, FacebookSignInActivity.class), REQUEST_CODE);
        return true;
    }

    /** Hands a result of this button's sign-in to the callback; other results are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(data == null ? null : data.getStringExtra(SignInActivity.EXTRA_TOKEN));
        } else {
            callback.onCancel();
        }
    }
}
