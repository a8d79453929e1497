package com.galvolin.network;

import com.galvolin.engine.controller.GalvolinController;

import java.util.regex.Pattern;

/**
 * A request to the game's server. Every call carries the app, channel, device and language, and
 * with showLoading the progress dialog stays up while it runs.
 */
public abstract class GalvolinRequest extends NetworkRequest {
	private static final Pattern MOBILE = Pattern.compile("\\+?[0-9]{7,15}");
	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	private static final Pattern USERNAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]*");

	protected String loadingMessage;
	protected boolean showLoading = true;

	public boolean isMobile(String value) {
		return value != null && MOBILE.matcher(value).matches();
	}

	public boolean isEmail(String value) {
		return value != null && EMAIL.matcher(value).matches();
	}

	public boolean isUsername(String value) {
		return value != null && USERNAME.matcher(value).matches();
	}

	/**
	 * Sends the request through the controller's network client.
	 */
	public void connect() {
		GalvolinController controller = GalvolinController.getInstance();
		addParam("app_id", controller.getAppId());
		addParam("channel_id", controller.getChannelId());
		addParam("udid", controller.getSystemInfo().udid);
		addParam("lang", controller.getAppLanguage());
		controller.getClient().execute(this);
	}

	@Override
	protected void onStart() {
		if (showLoading) {
			GalvolinController.getInstance().showProgressDialog(loadingMessage);
		}
	}

	@Override
	protected void onFinish() {
		if (showLoading) {
			GalvolinController.getInstance().closeProgressDialog();
		}
	}
}
