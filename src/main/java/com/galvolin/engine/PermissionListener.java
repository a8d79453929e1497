package com.galvolin.engine;

/**
 * Told by PermissionHelper whether the runtime permissions were all granted.
 */
public interface PermissionListener {
	void onGranted();

	void onDenied();
}
