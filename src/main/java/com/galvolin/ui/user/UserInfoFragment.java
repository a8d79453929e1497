package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.TR;
import com.galvolin.utils.VerifyUtil;

/**
 * 用戶資訊頁 - 用戶中心的首頁
 * Shows the account and leads to the security page and, where they apply, the bind pages: a guest
 * (non-empty "device_id") can bind a username, an account without email can bind one.
 */
public class UserInfoFragment extends BaseUserFragment {

    /**
     * 用戶資訊, handed on unchanged to the other pages
     */
    Bundle args;

    @Override
    protected void onBack() {
        ((OriginalUserCenterActivity) this.getActivity()).closeUserCenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        args = this.getArguments();
        View view = inflater.inflate(TR.layout.gg_user_center_info_stage, null);

        // 帳號: username, else mobile, else the guest label
        String account = args.getString("username");
        if (!VerifyUtil.notEmpty(account)) {
            account = args.getString("mobile");
        }
        if (!VerifyUtil.notEmpty(account)) {
            account = GalvolinString.guest;
        }
        ((TextView) view.findViewById(TR.id.gg_tv_formal_username)).setText(account);

        String email = args.getString("email");
        ((TextView) view.findViewById(TR.id.gg_tv_email)).setText(email);

        view.findViewById(TR.id.gg_user_info_security).setOnClickListener(new UserInfoSecurityListener(this));

        View bindUsername = view.findViewById(TR.id.gg_user_info_bind_username);
        bindUsername.setVisibility(VerifyUtil.notEmpty(args.getString("device_id")) ? View.VISIBLE : View.GONE);
        bindUsername.setOnClickListener(new UserInfoBindUsernameListener(this));

        View bindEmail = view.findViewById(TR.id.gg_user_info_bind_email);
        bindEmail.setVisibility(VerifyUtil.notEmpty(email) ? View.GONE : View.VISIBLE);
        bindEmail.setOnClickListener(new UserInfoBindEmailListener(this));

        // 返回與關閉都關閉用戶中心
        UserInfoCloseListener closeListener = new UserInfoCloseListener(this);
        view.findViewById(TR.id.gg_iv_return).setOnClickListener(closeListener);
        view.findViewById(TR.id.gg_iv_close).setOnClickListener(closeListener);
        return view;
    }
}
