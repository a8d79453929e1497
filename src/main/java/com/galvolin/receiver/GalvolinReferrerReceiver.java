/*
 * Handles the install-referrer broadcast from the Play Store. It decodes the referrer extra and
 * reports it as an install_referrer statistics event, and if sending throws it saves the referrer
 * in private shared preferences instead. It then passes the same intent to the adjust SDK's
 * ReferrerReceiver through reflection, so that receiver also gets the broadcast. Any other action
 * is ignored.
 */
package com.galvolin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.Debug;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class GalvolinReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Debug.d("GalvolinReferrerReceiver", "Receive Intent : "
				+ intent.getAction());
		if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
			String rawReferrer = intent.getStringExtra("referrer");
			// URLDecoder.decode without a charset uses the platform default. A missing extra stays
			// null and is still sent, or saved, as a null value.
			String referrer = rawReferrer == null ? null : URLDecoder.decode(rawReferrer);
			// The application context is used for the preference write and the forwarded call when
			// there is one; otherwise the receiver's own context is used.
			Context appContext = context;
			if (appContext.getApplicationContext() != null)
				appContext = appContext.getApplicationContext();
			if (referrer != null && referrer.length() != 0) {
				Debug.d("GalvolinReferrerReceiver", "Referrer:" + referrer);
			} else {
				Debug.d("GalvolinReferrerReceiver", "Have No Referrer.");
			}
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("referrer", referrer);
				GalvolinController.getInstance().getStatisticManager()
						.sendEvent("install_referrer", params, false);
			} catch (Exception e) {
				Debug.w("GalvolinReferrerReceiver",
						"Send Referrer throw Exceptions.Try save it.");
				Debug.w(e);
				// Reached only when sending the event threw; commit writes the value before
				// onReceive returns.
				SharedPreferences sharedPreferences = appContext
						.getSharedPreferences("SevengaReferrer",
								Context.MODE_PRIVATE);
				Editor editor = sharedPreferences.edit();
				editor.putString("Referrer", referrer);
				editor.commit();
			}
			try {
				// Reflection keeps the adjust class optional: if it is absent or its onReceive
				// throws, the exception is only logged, and the referrer handling above has
				// already finished either way.
				Class<?> receiverClass = Class
						.forName("com.adjust.sdk.ReferrerReceiver");
				Object receiver = receiverClass.newInstance();
				Method method = receiverClass.getDeclaredMethod("onReceive",
						Context.class, Intent.class);
				method.invoke(receiver, appContext, intent);
			} catch (Exception e) {
				Debug.w("GalvolinReferrerReceiver",
						"Error when calling adjust's ReferrerReceiver");
				Debug.w(e);
			}
		}

	}

}
