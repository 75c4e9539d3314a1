/*
 * Groups Android runtime permission names into fixed sets and wraps EasyPermissions checks around
 * them. Each helper first drops null entries from its varargs. It then reports all-granted through
 * the caller's PermissionCallbacks, or asks the system for the filtered set using the rationale
 * text. The outcome of an actual request arrives outside these methods.
 */
package com.lanvilix.veldara.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionsHelper {
    public static String[] PERMISSION_NAVIGATION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
    };
    /**
     * The array is chosen once, when the class loads. On API 16 or later it also includes
     * READ_EXTERNAL_STORAGE; below that it holds only write storage and coarse location.
     */
    public static String[] PERMISSION_BASE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    }:new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    public static String[] PERMISSION_USER_MAIN =  new String[]{
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
    };
    public static String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static String PERMISSION_WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String PERMISSION_READ = Manifest.permission.READ_EXTERNAL_STORAGE;


    /**
     * 判断权限集合（忽略null项）
     * 如果已全部授予，回调onPermissionsGranted并返回true
     * 否则返回false
     */
    public static boolean hasPermissions(Context context, int requestCode, @NonNull EasyPermissions.PermissionCallbacks callback, @NonNull String... permissions) {

        // Null entries are skipped so callers can pass optional permissions; for (CAMERA, null)
        // only CAMERA is checked and reported.
        List<String> have_permissions = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if(permissions[i] != null) {
                have_permissions.add(permissions[i]);
            }
        }
        String[] permissionArray = new String[have_permissions.size()];
        have_permissions.toArray(permissionArray);

        if (EasyPermissions.hasPermissions(context, permissionArray)){
            // The callback receives the filtered list and is invoked synchronously before true is
            // returned. On false nothing is called and nothing is requested.
            callback.onPermissionsGranted(requestCode, have_permissions);
            return true;
        }else {
            return false;
        }
    }


    /**
     * 判断权限集合（忽略null项）
     * 如果已全部授予，回调onPermissionsGranted
     * 否则以perms_tip为提示请求权限
     */
    public static void checkPermissions(Activity act, int requestCode, String perms_tip, @NonNull EasyPermissions.PermissionCallbacks callback, @NonNull String... permissions) {
        // A null activity returns quietly, with no check, no request and no callback.
        if(act == null){return;}

        List<String> have_permissions = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if(permissions[i] != null) {
                have_permissions.add(permissions[i]);
            }
        }
        String[] permissionArray = new String[have_permissions.size()];
        have_permissions.toArray(permissionArray);

        if (EasyPermissions.hasPermissions(act, permissionArray)){
            callback.onPermissionsGranted(requestCode, have_permissions);
        }else {
            // Only a missing permission leads here. The grant or denial is delivered later through
            // the activity's permission result, not through the callback during this call.
            EasyPermissions.requestPermissions(act, perms_tip, requestCode, permissionArray);
        }
    }

    /**
     * 以perms_tip为提示直接请求权限集合（忽略null项）
     */
    public static void checkPermissions(Fragment fragment, int requestCode, String perms_tip, @NonNull String... permissions) {
        // Unlike the activity overload, there is no prior check and no callback. The filtered set
        // is passed to requestPermissions every time, with perms_tip as the rationale.
        List<String> have_permissions = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if(permissions[i] != null) {
                have_permissions.add(permissions[i]);
            }
        }
        String[] permissionArray = new String[have_permissions.size()];
        have_permissions.toArray(permissionArray);
        EasyPermissions.requestPermissions(fragment, perms_tip, requestCode, permissionArray);
    }

}
