/*
 * Receives the outcome of a permission request and fills in the device identifiers in SystemInfo.
 * When granted, it reads the device and subscriber ids from TelephonyManager; when denied, it
 * clears them. In both cases the udid is regenerated after those fields change, the open action is
 * sent and the crash reporter's user id is set to the udid, so startup continues either way. Only
 * a denial shows a toast.
 */
package com.galvolin.engine.controller;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;
import com.galvolin.engine.PermissionListener;
import com.galvolin.utils.Debug;
import com.galvolin.utils.GalvolinString;

class PermissionCallback implements PermissionListener {
	final SystemInfo info;
	final Context context;
	final TelephonyManager manager;
	PermissionCallback(SystemInfo info,TelephonyManager manager,Context context) {
		this.info=info;
		this.manager=manager;
		this.context=context;
	}

	@Override
	public void onGranted() {
		info.imei = manager.getDeviceId();
		info.imsi = manager.getSubscriberId();
		info.udid = info.generateUDID();
		// 发送打开游戏事件
		GalvolinController.getInstance().sendOpenAction();
		// 设置用户参数
		CrashReport.setUserId(info.udid);
		Debug.d("Permission", "success imei = " + info.imei + ", udid = " + info.udid);
	}

	@Override
	public void onDenied() {
		info.imei = null;
		info.imsi = null;
		info.udid = info.generateUDID();
		// 发送打开游戏事件
		GalvolinController.getInstance().sendOpenAction();
		// 设置用户参数
		CrashReport.setUserId(info.udid);
		Debug.d("Permission", "failed imei = " + info.imei + ", udid = " + info.udid);
		Toast.makeText(context, GalvolinString.perssion_toast_show_text, Toast.LENGTH_LONG).show();
	}
}
