/*
 * Groups resource ids by type in nested classes. AppInitializer passes each nested class's simple
 * name as the resource type and each public field's name as the resource name. A field with no
 * matching resource in the app stays 0, and a warning is logged. The fields are public and
 * non-final because init writes them with Field.set, which only sees public fields and cannot
 * write static final ones.
 */
package com.galvolin.utils;

/**
 * Resource ids looked up by name. AppInitializer fills every field from the app's resources, so
 * the values are the ones aapt gave R.
 */
public final class TR {
	/**
	 * The class name must equal an Android resource type exactly; the same holds for every nested
	 * class below.
	 */
	public static final class string {
		public static int gg_cancel;
		public static int gg_check_update;
		public static int gg_confirm;
		public static int gg_login;
		public static int gg_unlogin;
		public static int gg_update;
		public static int gg_update_retry;
		public static int gg_updating;
		public static int gg_page_password_title;
		public static int gg_page_payment_title;
		public static int gg_page_register_title;
		public static int gg_page_user_center_title;
	}

	/**
	 * Layout ids looked up under type "layout"; a field left at 0 has no layout behind it.
	 */
	public static final class layout {
		public static int gg_download_service_dialog;
		public static int gg_download_service_status_bar;
		public static int gg_float_layout;
		public static int gg_login_stage;
		public static int gg_progress_dialog;
		public static int gg_security_setting_stage;
		public static int gg_stage_layout;
		public static int gg_user_center_bind_username_activity;
		public static int gg_user_center_modify_pas_stage;
		public static int gg_username_history_listview_item;
		public static int gg_username_history_popwindow;
		public static int gg_password_stage;
		public static int gg_register_stage;
		public static int gg_user_center_bind_email_stage;
		public static int gg_user_center_info_stage;
		public static int gg_user_center_layout;
		public static int gg_web_page;
	}

	/**
	 * View ids for findViewById; the test harness fills the login screen through gg_et_username,
	 * gg_et_password and gg_btn_login.
	 */
	public static final class id {
		public static int gg_box_username;
		public static int gg_btn_confirm;
		public static int gg_btn_facebook_login;
		public static int gg_btn_fast_registration;
		public static int gg_btn_forget_password;
		public static int gg_btn_google_login;
		public static int gg_btn_guest_login;
		public static int gg_btn_login;
		public static int gg_checkbox_password_visible;
		public static int gg_et_confirm_password;
		public static int gg_et_new_password;
		public static int gg_et_old_password;
		public static int gg_et_password;
		public static int gg_et_username;
		public static int gg_fl_username_history;
		public static int gg_iv_close;
		public static int gg_iv_confirm_password_alert;
		public static int gg_iv_confirm_password_clear;
		public static int gg_iv_download;
		public static int gg_iv_float_id;
		public static int gg_iv_name_clear;
		public static int gg_iv_new_password_alert;
		public static int gg_iv_new_password_clear;
		public static int gg_iv_old_password_alert;
		public static int gg_iv_old_password_clear;
		public static int gg_iv_password_alert;
		public static int gg_iv_password_clear;
		public static int gg_iv_password_visible;
		public static int gg_iv_return;
		public static int gg_iv_username_alert;
		public static int gg_iv_username_clear;
		public static int gg_iv_username_history;
		public static int gg_lv_usernames;
		public static int gg_modify_password;
		public static int gg_progress_bar_download;
		public static int gg_progress_dialog_text;
		public static int gg_stage_container;
		public static int gg_title;
		public static int gg_tv_download_progress_text;
		public static int gg_tv_download_text;
		public static int gg_tv_download_title;
		public static int gg_tv_download_total;
		public static int gg_tv_formal_username;
		public static int gg_tv_guest_username;
		public static int gg_tv_username;
		public static int gg_btn_register;
		public static int gg_et_email;
		public static int gg_iv_email_alert;
		public static int gg_iv_email_clear;
		public static int gg_tv_email;
		public static int gg_tv_password;
		public static int gg_user_info_bind_email;
		public static int gg_user_info_bind_username;
		public static int gg_user_info_security;
		public static int gg_wv_page;
	}

	/**
	 * These names have no gg_ prefix and are looked up unchanged as style resources.
	 */
	public static final class style {
		public static int tivic_dialog_activity;
		public static int tivic_transparent_dialog;
	}

	/**
	 * This is a color resource id, not a color value.
	 */
	public static final class color {
		public static int gg_pb_black;
	}

	/**
	 * These are dimension resource ids, not sizes; the sp or dp value comes from Resources using
	 * the id.
	 */
	public static final class dimen {
		public static int gg_fifteen_sp;
		public static int gg_seventy_dp;
		public static int gg_three_dp;
	}

	public static final class drawable {
		public static int gg_btn_username_history_close;
		public static int gg_btn_username_history_expand;
	}

	public static final class anim {
		public static int gg_shake;
	}
}
