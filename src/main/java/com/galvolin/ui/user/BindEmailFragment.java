/*
 * Bind-email page of the user center. It builds the email field and its submit, return and close
 * buttons, each wired to a listener that holds this fragment. On back it returns the arguments
 * Bundle it was given to the info page.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.ui.views.InputField;
import com.galvolin.utils.TR;

/**
 * 綁定郵件頁 - 為沒有郵件的帳號綁定一個郵件
 */
public class BindEmailFragment extends BaseUserFragment {

    /**
     * 用戶資訊, from the info page. A successful bind writes "email" into it.
     */
    Bundle args;

    /**
     * 郵件
     */
    InputField emailInput;

    /**
     * Shows the info page with the same Bundle this page received, so an "email" written into it
     * by a successful bind shows there. args is only set in onCreateView, so back must come after
     * the view is built.
     */
    @Override
    protected void onBack() {
        // Clearing is posted via post2MainThread so the setText call runs on the main thread.
        GalvolinController.getInstance().post2MainThread(new BindEmailClearRunnable(this));
        ((OriginalUserCenterActivity) this.getActivity()).showUserInfo(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that onBack can hand the same arguments back to the info page.
        args = this.getArguments();
        View view = inflater.inflate(TR.layout.gg_user_center_bind_email_stage, null);

        emailInput = new InputField((EditText) view.findViewById(TR.id.gg_et_email),
                (ImageView) view.findViewById(TR.id.gg_iv_email_clear),
                (ImageView) view.findViewById(TR.id.gg_iv_email_alert));

        view.findViewById(TR.id.gg_btn_confirm).setOnClickListener(new BindEmailSubmitListener(this));
        view.findViewById(TR.id.gg_iv_return).setOnClickListener(new BindEmailBackListener(this));
        view.findViewById(TR.id.gg_iv_close).setOnClickListener(new BindEmailCloseListener(this));
        return view;
    }
}
