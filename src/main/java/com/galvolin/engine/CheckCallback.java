/*
 * Handles the result of the update-check request made by CheckThread. A failure shows the
 * platform's check-failed dialog with the code and reason. A success body containing
 * update_version shows the update dialog, and init completion is reported as SUCCESS only when the
 * update is optional and the platform is not a third platform. A body without it reports SUCCESS
 * directly, under the same third-platform rule. Any exception while reading the body reports
 * INIT_FAILED, whatever the platform type.
 */
package com.galvolin.engine;

import com.galvolin.network.CheckUpdateRequest;
import com.galvolin.utils.Debug;

import org.json.JSONObject;

class CheckCallback extends CheckUpdateRequest {
	final CheckThread thread;
	CheckCallback(CheckThread thread) {
		this.thread = thread;
	}

	@Override
	protected void onCheckUpdateFailed(int code, String reason) {
		Debug.d("onCheckFailed : " + code);
		thread.platform.showCheckFailedDialog(code,reason);
	}

	@Override
	protected void onCheckUpdateSuccess(int code, JSONObject body) {
		try {
			Debug.d("onCheckSuccess : " + code);
			// hasdata
			if (body!=null&&body.has("update_version")) {
				// A missing update_version child, force_update, url or description key throws a
				// JSONException, which lands in the catch and reports INIT_FAILED; force_update
				// counts as forced only when it equals 1.
				JSONObject updateDataObj=body.getJSONObject("update_version");
				// forceupdate
				boolean forceupdate = updateDataObj.getInt("force_update")==1;
				// show dialog
				thread.platform.showUpdateDialog(forceupdate, updateDataObj.getString("url"), updateDataObj.getString("description"));
				if (!forceupdate&&!GalvolinPlatform.isThirdPlatform) {
					GalvolinPlatform.callback.onPlatformInitComplete(GalvolinPlatform.PlatformInitCompleteCallback.SUCCESS);
				}
			}else if(!GalvolinPlatform.isThirdPlatform){
				// nodata
				GalvolinPlatform.callback.onPlatformInitComplete(GalvolinPlatform.PlatformInitCompleteCallback.SUCCESS);
			}
		} catch (Exception e) {
			GalvolinPlatform.callback.onPlatformInitComplete(GalvolinPlatform.PlatformInitCompleteCallback.INIT_FAILED);
			Debug.w("GalvolinPlatform","onCheckSuccess");
			Debug.w(e);
		}
	}
}
