/*
 * Relays the update-check result to CheckUpdateRequest, handing over the reply's data object on
 * success and the code with its common message otherwise.
 */
package com.galvolin.network;

import org.json.JSONObject;

class CheckUpdateResponse implements Response {
    final CheckUpdateRequest request;

    CheckUpdateResponse(CheckUpdateRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Result result) {
        int code = result.getCode();
        // Data is read before the branch but used only on success. The code passed to
        // onCheckUpdateSuccess is therefore always 0.
        JSONObject data = result.getData();
        if (code == 0) {
            request.onCheckUpdateSuccess(code, data);
        } else { // error
            request.onCheckUpdateFailed(code, NetworkUtil.getCommonErrorMessage(code));
        }
    }
}
