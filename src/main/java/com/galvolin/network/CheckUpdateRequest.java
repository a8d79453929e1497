package com.galvolin.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.Debug;

import org.json.JSONObject;

/**
 * Request for Check update.
 */
public abstract class CheckUpdateRequest extends GalvolinRequest {
	/**
	 * Request for CheckVersion.
	 */
	public CheckUpdateRequest() {
		super();
		setRequestAddress(NetworkUtil.getBaseUrl() + "/api/server/check_update_version");

		final Context context = GalvolinController.getInstance().getContext();
		final String packageName = context.getPackageName();

        PackageInfo packageInfo = null;

        try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Debug.w("CheckRequest", "Cannot get PackageInfo.");
			Debug.w(e);
		}

        addParam("version_name", packageInfo.versionName); // version name
        addParam("version_code", packageInfo.versionCode + ""); // version code

		setResponse(new CheckUpdateResponse(this));
	}

	/**
	 * Override this method to handle success callback when check update success.
	 *
	 * @param code
	 * @param data
	 */
    protected abstract void onCheckUpdateSuccess(int code, JSONObject data);

	/**
	 * Override this method to handle failed callback when check update failed.
	 *
	 * @param code
	 * @param message
	 */
	protected abstract void onCheckUpdateFailed(int code, String message);
}
