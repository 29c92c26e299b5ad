package com.mineren.tongban.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permissions by request code: 4 camera, 5 fine location, 6 coarse location, 7 read and
 * 8 write external storage. A refusal is reported as code -101.
 */
public class PermissionUtils {

    public static final int CODE_CANCEL = -101;

    /**
     * Indexed by request code - 4.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * Calls back at once when the permission is held (or below API 23); otherwise asks the
     * system, whose answer arrives in the activity's onRequestPermissionsResult.
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant permissionGrant) {
        if (requestCode < 4 || requestCode >= 4 + PERMISSIONS.length) {
            L.e("未知的权限请求码：" + requestCode);
            return;
        }
        String permission = PERMISSIONS[requestCode - 4];
        if (Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            permissionGrant.onPermissionGranted(requestCode);
        } else {
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    /**
     * Turns the system's answer into onPermissionGranted(requestCode) or
     * onPermissionGranted(CODE_CANCEL).
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant permissionGrant) {
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        permissionGrant.onPermissionGranted(granted ? requestCode : CODE_CANCEL);
    }
}
