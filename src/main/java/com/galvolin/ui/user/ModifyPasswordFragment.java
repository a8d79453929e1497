/*
 * Builds the change-password page. onCreateView reads the arguments into args, shows the account
 * name, and wraps the three password fields in InputField. It attaches listeners for return,
 * confirm and close, and a toggle that shows or hides all three passwords together. Confirm
 * validates and sends the change request; on success that request writes the new password and
 * token into args and calls onBack. onBack clears the fields and hands args back to the security
 * settings page.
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

public class ModifyPasswordFragment extends BaseUserFragment {

	InputField oldPasswordInput;
	InputField newPasswordInput;
	InputField confirmPasswordInput;
	private PasswordToggle passwordVisibleToggle;

	/**
	 * Arguments Bundle shared with the listeners and the change request; it must hold userId,
	 * username and loginToken for the request, and it is what returns to security settings.
	 */
	Bundle args;

	@Override
	protected void onBack() {
		// Clearing is posted to the main thread first, then navigation follows.
		clearInputs();
		((OriginalUserCenterActivity) this.getActivity()).showSecuritySetting(args);
	}

	protected void clearInputs() {
		GalvolinController.getInstance().post2MainThread(
				new ModifyPasswordClearRunnable(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		args = getArguments();

		View view = inflater.inflate(
				TR.layout.gg_user_center_modify_pas_stage, null);

		// The arguments must carry a non-null username; when it is empty the mobile value is shown
		// instead.
		if (!args.getString("username").isEmpty()) {
			((TextView) view.findViewById(TR.id.gg_tv_formal_username))
					.setText(args.getString("username"));
		} else {
			((TextView) view.findViewById(TR.id.gg_tv_formal_username))
					.setText(args.getString("mobile"));
		}

		view.findViewById(TR.id.gg_iv_return).setOnClickListener(
				new ModifyPasswordBackListener(this));

		// 初始化密碼輸入欄位
		oldPasswordInput = new InputField(
				(EditText) view.findViewById(TR.id.gg_et_old_password),
				(ImageView) view.findViewById(TR.id.gg_iv_old_password_clear),
				(ImageView) view.findViewById(TR.id.gg_iv_old_password_alert));
		newPasswordInput = new InputField(
				(EditText) view.findViewById(TR.id.gg_et_new_password),
				(ImageView) view.findViewById(TR.id.gg_iv_new_password_clear),
				(ImageView) view.findViewById(TR.id.gg_iv_new_password_alert));
		confirmPasswordInput = new InputField(
				(EditText) view.findViewById(TR.id.gg_et_confirm_password),
				(ImageView) view.findViewById(TR.id.gg_iv_confirm_password_clear),
				(ImageView) view.findViewById(TR.id.gg_iv_confirm_password_alert));

		view.findViewById(TR.id.gg_btn_confirm).setOnClickListener(
				new ModifyPasswordConfirmListener(this));

		passwordVisibleToggle = new PasswordToggle(
				view.findViewById(TR.id.gg_checkbox_password_visible),
				(ImageView) view.findViewById(TR.id.gg_iv_password_visible));
		passwordVisibleToggle
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

		view.findViewById(TR.id.gg_iv_close).setOnClickListener(
				new ModifyPasswordCloseListener(this));

		return view;
	}
}
