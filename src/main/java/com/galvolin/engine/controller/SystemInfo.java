package com.galvolin.engine.controller;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.PermissionHelper;

import java.util.UUID;

/**
 * Device identifiers. imei and imsi are read once the phone permission is granted; udid is made
 * when the permission answer arrives.
 */
public class SystemInfo {
	public String imei;
	public String imsi;
	public String udid;
	private final Context context;

	SystemInfo(GalvolinRunConfig config) {
		this.context = config.getContext().getApplicationContext();
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		PermissionHelper.permissionListener = new PermissionCallback(this, manager, context);
	}

	/**
	 * The same id every time for this device and app: made from the Android id and the package
	 * name.
	 */
	String generateUDID() {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return UUID.nameUUIDFromBytes((androidId + "/" + context.getPackageName()).getBytes()).toString();
	}
}
