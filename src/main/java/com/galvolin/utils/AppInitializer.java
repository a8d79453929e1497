package com.galvolin.utils;

import android.app.Application;
import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * Fills TR and GalvolinString from the app's resources by field name, so the SDK needs no R class
 * of its own.
 */
public final class AppInitializer {
	public static void init(Application application) {
		Resources res = application.getResources();
		String packageName = application.getPackageName();
		for (Class<?> type : TR.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				int id = res.getIdentifier(field.getName(), type.getSimpleName(), packageName);
				if (id == 0) {
					Debug.w("AppInitializer", "Missing resource " + type.getSimpleName() + "/" + field.getName());
				}
				set(field, id);
			}
		}
		for (Field field : GalvolinString.class.getFields()) {
			int id = res.getIdentifier(field.getName(), "string", packageName);
			set(field, id == 0 ? null : res.getString(id));
		}
	}

	private static void set(Field field, Object value) {
		try {
			field.set(null, value);
		} catch (IllegalAccessException e) {
			Debug.w(e);
		}
	}
}
