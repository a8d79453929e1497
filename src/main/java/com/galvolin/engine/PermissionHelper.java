/*
 * Requests the Android runtime permissions the SDK needs. checkAndRequestPermissions refills the
 * shared pendingPermissions list with the denied ones and, if any are missing, asks the Activity
 * for them with request code 1000. The host forwards the answer through
 * GalvolinPlatform.onRequestPermissionsResult to handlePermissionResult, which notifies
 * permissionListener and then may ask for the overlay permission with code 1001. Below API 23 the
 * listener hears granted at once, and no overlay request is made.
 */
package com.galvolin.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.galvolin.engine.controller.GalvolinConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.Debug;

import java.util.ArrayList;

/**
 * Requests the permissions in GalvolinConfig.requiredPermissions, then the overlay permission
 * outside third-platform mode. All state is static and shared by every caller.
 */
public class PermissionHelper {
    /**
     * Refilled by each collectMissingPermissions call and read when the request is sent, so
     * overlapping checks overwrite each other.
     */
    protected static ArrayList<String> pendingPermissions = new ArrayList<String>();
    /**
     * Optional. When present it is notified once per check, either directly when nothing is
     * missing or later from handlePermissionResult.
     */
    public static PermissionListener permissionListener;

    @SuppressLint("NewApi")
    private static void requestPendingPermissions(int code, final Context context) {
        // Copies the pending list into an array of the same size, as requestPermissions needs an
        // array.
        String[] permissions = new String[pendingPermissions.size()];
        pendingPermissions.toArray(permissions);
        ((Activity) context).requestPermissions(permissions, code);
    }

    /**
     * Neither requestCode nor the permission names are checked, so any forwarded result is handled
     * the same way.
     */
    public static void handlePermissionResult(int requestCode, String[] permissions,
                                              int[] grantResults, Context context) {
        // Stays true only if every result is granted. An empty result array, which Android sends
        // after an interrupted request, counts as denied.
        boolean allGranted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            allGranted = allGranted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        // The listener is notified before the overlay permission is requested.
        if (null != permissionListener) {
            if (allGranted) {
                permissionListener.onGranted();
            } else {
                permissionListener.onDenied();
            }
        }
        if (!GalvolinController.getInstance().isThirdPlatform()) {
            requestOverlayPermission(context);
        }
    }

    @SuppressLint("NewApi")
    public static void checkAndRequestPermissions(Context context) {
        // Before API 23 permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int state = collectMissingPermissions(context);
            if (state == 2 || state == 0) {
                // 权限检查失败，且 pendingPermissions 列表不为空，开始动态申请权限
                requestPendingPermissions(1000, context);
            } else {
                //如果全部都授权 则直接调用回调
                if (permissionListener != null) {
                    permissionListener.onGranted();
                }
                if (!GalvolinController.getInstance().isThirdPlatform()) {
                    requestOverlayPermission(context);
                }
            }
        }else{
            if (permissionListener != null) {
                permissionListener.onGranted();
            }
        }
    }

    @SuppressLint("NewApi")
    private static int collectMissingPermissions(Context context) {
        // 先清空
        pendingPermissions.clear();

        // 收集权限
        for (String permission : GalvolinConfig.requiredPermissions) {
            // Example: with two required permissions of which only one is denied, the list ends
            // with that one entry and the method returns 2.
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                pendingPermissions.add(permission);
            }
        }

        // Returns 2 when one or more permissions are missing, otherwise 1.
        if (pendingPermissions != null && pendingPermissions.size() > 0) {
            return 2; // 存在未赋予的权限
        } else {
            return 1; // 所有权限均已授权成功
        }
    }

    @SuppressLint("NewApi")
    private static void requestOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Only an Activity can start the settings screen for a result. Nothing happens
                // when the overlay permission is already held.
                if (context instanceof Activity && !Settings.canDrawOverlays(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    // The package URI makes the settings screen open on this app's own entry.
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    ((Activity) context).startActivityForResult(intent, 1001);
                }
            } catch (Exception e) {
                // A failure to open the screen is logged and ignored, so initialization goes on.
                Debug.w("PermissionHelper", "requestExtraPermissions");
                Debug.w(e);
            }
        }
    }
}
