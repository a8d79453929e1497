/*
 * Login stage of the flow: a username and password form with a saved-name drop-down, plus guest,
 * Google and Facebook login, fast registration and a forgot-password link. onCreateView wires one
 * small listener class per control, each holding this fragment and calling its package-private
 * members. Typed logins are trimmed and checked before a NormalLoginRequest is sent. The requests
 * and social-login handlers end the flow through finishLogin. The popup and its adapter are
 * created on first use and dropped in onDestroy.
 */
package com.galvolin.ui.origin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.impl.UserManagerImpl;
import com.galvolin.ui.views.InputField;
import com.galvolin.utils.Debug;
import com.galvolin.utils.TR;

import java.util.ArrayList;

public class LoginFragment extends BaseLoginFragment {

    /**
     * Feeds the history popup's ListView from a list of saved usernames; each row's pick and clear
     * actions work by row position into usernames.
     */
    class UsernameHistoryAdapter extends BaseAdapter {

        // Lets the row listeners reach the owning fragment
        final LoginFragment fragment = LoginFragment.this;

        public UsernameHistoryAdapter(ArrayList<String> usernames) {
            this.usernames = usernames;
        }

        /**
         * Field initializers run before the constructor body, so this empty list is always
         * replaced by the constructor argument. The adapter then shares that list, the one
         * UsernameHistoryClickListener holds, rather than a copy.
         */
        ArrayList<String> usernames = new ArrayList<>();

        @Override
        public int getCount() {
            return usernames.size();
        }

        @Override
        public Object getItem(int position) {

            return usernames.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryItemHolder holder;
            if (convertView == null) {
                holder = new HistoryItemHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(TR.layout.gg_username_history_listview_item, null);
                holder.usernameText = (TextView) convertView.findViewById(TR.id.gg_tv_username);
                holder.clearButton = (ImageView) convertView.findViewById(TR.id.gg_iv_name_clear);
                convertView.setTag(holder);
            } else {
                holder = (HistoryItemHolder) convertView.getTag();
            }

            // A recycled row may show another position, so its listeners are bound anew each time.
            holder.usernameText.setOnClickListener(new HistoryItemClickListener(this, position));
            holder.clearButton.setOnClickListener(new HistoryItemClearListener(this, position));

            holder.usernameText.setText(usernames.get(position));
            return convertView;
        }

        class HistoryItemHolder {
            TextView usernameText;
            ImageView clearButton;
        }
    }

    /**
     * Built on the first showUsernameHistory and cleared in onDestroy, so it is null before first
     * use and after destroy.
     */
    private PopupWindow       historyPopup;
    View                rootView;
    private FrameLayout historyContainer;
    ImageView           historyArrow;
    /**
     * InputField wrappers made in onCreateView around each text box with its clear and alert
     * icons.
     */
    InputField  usernameField;
    private InputField    passwordField;
    /**
     * The popup's adapter; row listeners call notifyDataSetChanged on it after removing a name.
     */
    UsernameHistoryAdapter historyAdapter;

    /**
     * The popup and adapter are built only once. Later calls reuse them and ignore the usernames
     * argument. The width is the username box's width at that first call, and the height is
     * WRAP_CONTENT.
     */
    void showUsernameHistory(ArrayList<String> usernames) {
        if (this.historyPopup == null) {
            View historyView = this.getActivity().getLayoutInflater().inflate(TR.layout.gg_username_history_popwindow, null);

            this.historyAdapter = new UsernameHistoryAdapter(usernames);
            ((ListView)historyView.findViewById(TR.id.gg_lv_usernames)).setAdapter(this.historyAdapter);

            int historyWidth = this.rootView.findViewById(TR.id.gg_box_username).getWidth();

            // The true flag makes the popup focusable, so while it is shown it takes touch and key
            // input and the back key closes it.
            this.historyPopup = new PopupWindow(historyView, historyWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.historyPopup.setOutsideTouchable(true);
            this.historyPopup.setBackgroundDrawable(null);
            this.historyPopup.setOnDismissListener(new HistoryPopupDismissListener(this));
        }

        // Shown below the username box on every call, whether the popup was built just now or
        // reused.
        this.historyPopup.showAsDropDown(this.rootView.findViewById(TR.id.gg_box_username));
    }


    /**
     * Called from LoginClickListener. Username is checked before password, so when both are bad
     * only the username's message and alert appear, and no request is sent.
     */
    final void attemptLogin() {

        String username = this.usernameField.getText();
        String password = this.passwordField.getText();

        // Surrounding spaces are dropped before both checking and sending: "  bob " goes out as
        // "bob", and a password " pw " as "pw".
        username = username.trim();

        password = password.trim();

        if (!this.isValidUsername(username)) {
            this.usernameField.showAlert();
        } else if (!this.isValidPassword(password)) {
            this.passwordField.showAlert();
        } else {
            // The request reports back to this fragment: failure through showError, success
            // through finishLogin(false).
            new NormalLoginRequest(this, username, password).connect();
        }
    }

    /**
     * Only reached from a history row, and rows exist only after showUsernameHistory has built the
     * popup.
     */
    final void dismissHistory() {
        this.historyPopup.dismiss();
    }

    final void startGuestLogin() {
        new GuestLoginRequest(this).connect();
    }

    @Override
    protected String getTitle() {
        return this.getString(TR.string.gg_login);
    }

    /**
     * StageTransitionRunnable calls this on the stage being left, so coming back to login finds
     * both boxes empty.
     */
    @Override
    protected void onStageShown() {
        this.usernameField.setText("");
        this.passwordField.setText("");
    }

    /**
     * Back on the login stage, from the device key or the return button, cancels the whole flow.
     */
    @Override
    protected void onBackPressed() {
        this.finishLogin(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 添加布局
        this.rootView = inflater.inflate(TR.layout.gg_login_stage, null);

        // 设置点击事件
        this.rootView.findViewById(TR.id.gg_btn_login).setOnClickListener(new LoginClickListener(this));
        this.rootView.findViewById(TR.id.gg_btn_guest_login).setOnClickListener(new GuestLoginClickListener(this));
        this.rootView.findViewById(TR.id.gg_btn_google_login).setOnClickListener(new GoogleLoginClickListener(this));
        // The Facebook button gets this class's click listener and is also handed to the Facebook
        // helper; the cast assumes the user manager is UserManagerImpl and throws otherwise.
        final LoginButton facebookLoginBtn = (LoginButton) this.rootView.findViewById(TR.id.gg_btn_facebook_login);
        facebookLoginBtn.setOnClickListener(new FacebookLoginClickListener(this));
        ((UserManagerImpl)GalvolinPlatform.getInstance().getUserManager()).getFacebookSignInHelper().setLoginButton(facebookLoginBtn);
        this.rootView.findViewById(TR.id.gg_btn_fast_registration).setOnClickListener(new FastRegistrationClickListener(this));
        this.rootView.findViewById(TR.id.gg_btn_forget_password).setOnClickListener(new ForgetPasswordClickListener(this));

        this.historyArrow = (ImageView) this.rootView.findViewById(TR.id.gg_iv_username_history);

        // With no saved names the drop-down trigger is hidden; otherwise it opens the popup with
        // this same list.
        ArrayList<String> usernames = GalvolinController.getInstance().getUserSession().getUsernameHistory();
        this.historyContainer = (FrameLayout) this.rootView.findViewById(TR.id.gg_fl_username_history);
        if (usernames.size() > 0) {
            this.historyContainer.setVisibility(View.VISIBLE);
            this.historyContainer.setOnClickListener(new UsernameHistoryClickListener(this, usernames));
        } else {
            this.historyContainer.setVisibility(View.GONE);
        }

        this.usernameField = new InputField((EditText) this.rootView.findViewById(TR.id.gg_et_username), (ImageView) this.rootView.findViewById(TR.id.gg_iv_username_clear), (ImageView) this.rootView.findViewById(TR.id.gg_iv_username_alert));

        this.passwordField = new InputField((EditText) this.rootView.findViewById(TR.id.gg_et_password), (ImageView) this.rootView.findViewById(TR.id.gg_iv_password_clear), (ImageView) this.rootView.findViewById(TR.id.gg_iv_password_alert));

        return this.rootView;
    }

    /**
     * A showing popup is closed first. Clearing these makes the next showUsernameHistory build a
     * new popup and adapter.
     */
    @Override
    public void onDestroy() {
        Debug.i("LoginStage", "onDestroy");
        if (this.historyPopup != null) {
            this.historyPopup.dismiss();
        }
        this.historyAdapter = null;
        this.historyPopup = null;

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Debug.i("LoginStage", "onDetach");
        super.onDetach();
    }
}
