/*
 * Opens the server's help page in whichever app handles a VIEW intent, passing app, language,
 * channel and device identifiers packed into one query value. Any exception on the way is caught
 * and logged, including the case where no app can open the link, so the tap then has no visible
 * effect.
 */
package com.galvolin.ui.origin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.NetworkUtil;
import com.galvolin.utils.Debug;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class ForgetPasswordClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    ForgetPasswordClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            Map<String, String> params = new HashMap<>();
            params.put("app_id", GalvolinController.getInstance().getAppId());
            params.put("lang", GalvolinController.getInstance().getAppLanguage());
            params.put("channel_id", GalvolinController.getInstance().getChannelId());
            params.put("udid", GalvolinController.getInstance().getSystemInfo().udid);
            params.put("imei", GalvolinController.getInstance().getSystemInfo().imei);

            // The packed string is URL-encoded with UTF-8 so characters such as & or = in it stay
            // inside the single value of parameter a instead of splitting the query.
            String encodedParams = NetworkUtil.encodeParams(params);
            encodedParams = URLEncoder.encode(encodedParams, "UTF-8");


            // 添加URL
            final String url = NetworkUtil.getServerUrl() + "/privacy/gave_help" + '?';

            // 添加参数
            intent.setData(Uri.parse(url + ("a=" + encodedParams + "&")));
            this.fragment.startActivity(intent);
        } catch (Exception e) {
            Debug.w("LoginStage", "LoginStage Open the Failure ");
            Debug.w(e);
        }
    }
}
