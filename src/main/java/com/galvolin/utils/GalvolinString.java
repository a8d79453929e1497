/*
 * Holds user-facing texts and a few settings as public static Strings. AppInitializer sets each
 * public field from the string resource of the same name, or to null when there is none, so every
 * field is null until init runs.
 */
package com.galvolin.utils;

/**
 * Texts and settings read from the string resources of the same names by AppInitializer.
 * main_activity names the game's activity class, splash_duration is in milliseconds, and each
 * splash_path_ field is one splash image in the assets.
 */
public final class GalvolinString {
	public static String account_exisit;
	public static String account_pwd_set_success;
	public static String account_update_success;
	public static String bind_email_successful_mail_delivery;
	public static String email_blank;
	public static String email_format_incorrect;
	public static String exit_cancel;
	public static String exit_confirm;
	public static String exit_title;
	public static String guest;
	public static String main_activity;
	public static String network_email_has_been_bound;
	public static String network_loading_loading;
	public static String network_loading_login;
	public static String network_loading_pay;
	public static String network_login_password_incorrect;
	public static String network_ori_password_error;
	public static String network_register_username_exists;
	public static String password_format_incorrect;
	public static String payment_alertdialog_title;
	public static String perssion_toast_show_text;
	/**
	 * Like every field here this is a String, so the milliseconds arrive as text and must be
	 * parsed before use.
	 */
	public static String splash_duration;
	public static String update;
	public static String update_check_content_failed;
	public static String update_check_content_net_error;
	public static String update_check_title_failed;
	public static String update_check_title_net_error;
	public static String username_exists;
	public static String username_format_incorrect;
	/**
	 * VerifyUtil returns these as failure messages, along with username_format_incorrect,
	 * password_format_incorrect, email_blank and email_format_incorrect.
	 */
	public static String username_blank;
	public static String password_blank;
	public static String confirm_password_not_match;
	public static String network_no_connection;
	public static String network_timeout;
	public static String network_request_failed;
	public static String page_cancel;
	public static String page_close;
	public static String page_close_message;
	/**
	 * A new field needs a string resource of the same name, or it stays null and no warning is
	 * logged.
	 */
	public static String splash_path_1;
	public static String splash_path_2;
}
