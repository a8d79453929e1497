/*
 * Reads the SDK settings once from an XML asset into two string maps and serves them through typed
 * getters. initFromXML walks every start tag: param tags fill the settings map, and extra tags
 * fill the extra map, keyed by their name attribute. A missing or broken file is only logged. The
 * config is still returned, keeping whatever was read before the error, and its getters then give
 * null, false or 0.
 */
package com.galvolin.engine;

import android.content.Context;
import android.util.Xml;

import com.galvolin.utils.Debug;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's settings from the app's assets/galvolin_config.xml: a list of
 * {@code <param name="" value=""/>} for the fixed settings and {@code <extra name="" value=""/>}
 * for the extra attributes.
 */
public class GalvolinRunConfig {
	private static final String CONFIG_FILE = "galvolin_config.xml";
	private final Context context;
	private final Map<String, String> params = new HashMap<String, String>();
	private final Map<String, String> extraAttributes = new HashMap<String, String>();

	private GalvolinRunConfig(Context context) {
		this.context = context;
	}

	public static GalvolinRunConfig initFromXML(Context context) {
		GalvolinRunConfig config = new GalvolinRunConfig(context);
		try {
			InputStream in = context.getAssets().open(CONFIG_FILE);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				// Any other tag, including the root, is skipped. A repeated name keeps its last
				// value.
				for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
					if (type != XmlPullParser.START_TAG) {
						continue;
					}
					String name = parser.getAttributeValue(null, "name");
					String value = parser.getAttributeValue(null, "value");
					if ("param".equals(parser.getName())) {
						// A tag without a name or value attribute stores a null key or value,
						// which HashMap accepts.
						config.params.put(name, value);
					} else if ("extra".equals(parser.getName())) {
						config.extraAttributes.put(name, value);
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Debug.e("GalvolinRunConfig", "Cannot read " + CONFIG_FILE);
			Debug.e(e);
		}
		return config;
	}

	public Context getContext() {
		return context;
	}

	public boolean isDebug() {
		// True only for the text "true" in any letter case. Null or any other text gives false.
		return Boolean.parseBoolean(params.get("debug"));
	}

	public String getAppId() {
		return params.get("app_id");
	}

	public String getAppKey() {
		return params.get("app_key");
	}

	public String getChannelId() {
		return params.get("channel_id");
	}

	public String getSign() {
		return params.get("sign");
	}

	/**
	 * 1 landscape, 2 portrait, 0 when not set.
	 */
	public int getScreenOrientation() {
		try {
			// An unset key passes null, which parseInt rejects with NumberFormatException, so both
			// unset and non-numeric values give 0.
			return Integer.parseInt(params.get("screen_orientation"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The configured locale, or null to follow the device.
	 */
	public Locale getLocale() {
		String locale = params.get("locale");
		// The whole value becomes the language argument of Locale.
		return locale == null || locale.length() == 0 ? null : new Locale(locale);
	}

	public Map<String, String> getExtraAttributeMap() {
		// The live map is returned, so a caller's changes show up in later getExtraAttribute
		// calls.
		return extraAttributes;
	}

	public String getExtraAttribute(String key) {
		return extraAttributes.get(key);
	}
}
