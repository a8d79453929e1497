/*
 * Shows the security settings page with the account name, plus buttons to change the password,
 * return to user info or close the user center. Each navigation passes the arguments Bundle along.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvolin.utils.TR;

public class SecuritySettingFragment extends BaseUserFragment {


    Bundle    args;

    /**
     * This page has no input fields to clear, so back goes straight to user info with the same
     * args.
     */
    @Override
    protected void onBack() {
        ((OriginalUserCenterActivity) this.getActivity()).showUserInfo(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        args = this.getArguments();
        View view = inflater.inflate(TR.layout.gg_security_setting_stage, null);
        // An empty username falls back to the mobile value; the arguments must carry a non-null
        // username string.
        if(!args.getString("username").isEmpty()) {
            ((TextView)view.findViewById(TR.id.gg_tv_formal_username)).setText(args.getString("username"));
        }  else {
            ((TextView)view.findViewById(TR.id.gg_tv_formal_username)).setText(args.getString("mobile"));
        }


        
        view.findViewById(TR.id.gg_modify_password).setOnClickListener(new SecuritySettingModifyListener(this));
        view.findViewById(TR.id.gg_iv_return).setOnClickListener(new SecuritySettingBackListener(this));
        view.findViewById(TR.id.gg_iv_close).setOnClickListener(new SecuritySettingCloseListener(this));
        return view;
    }




}
