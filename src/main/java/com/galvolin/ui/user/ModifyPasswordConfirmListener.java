/*
 * Validates the change-password form when confirm is tapped and sends a ModifyPasswordRequest
 * built from the userId, username and loginToken in the fragment's args.
 */
package com.galvolin.ui.user;

import android.view.View;

/**
 * 確認按鈕監聽器 - 處理密碼修改邏輯
 */
class ModifyPasswordConfirmListener implements View.OnClickListener {

	final ModifyPasswordFragment fragment;

	/**
	 * 建構子
	 * @param fragment ModifyPasswordFragment 實例
	 */
	ModifyPasswordConfirmListener(ModifyPasswordFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 確認按鈕點擊事件
	 * 驗證所有密碼欄位，然後觸發密碼修改
	 * @param view 點擊的視圖
	 */
	@Override
	public void onClick(View view) {

		String oldPassword = fragment.oldPasswordInput.getText().trim();
		String newPassword = fragment.newPasswordInput.getText().trim();
		String confirmPassword = fragment.confirmPasswordInput.getText().trim();

		// ---- Inputs Check
		if (!fragment.validatePassword(oldPassword)) {
			// Checks stop at the first failure. The old password must pass the same format rule as
			// the new one, and the match check runs only once both formats pass.
			fragment.oldPasswordInput.showAlert();
		} else if (!fragment.validatePassword(newPassword)) {
			fragment.newPasswordInput.showAlert();
		} else if (!fragment.validatePasswordMatch(newPassword, confirmPassword)) {
			fragment.confirmPasswordInput.showAlert();
		} else {
			new ModifyPasswordRequest(this,
					fragment.args.getString("userId"),
					fragment.args.getString("username"),
					fragment.args.getString("loginToken"), oldPassword,
					newPassword).connect();
		}

	}

}
