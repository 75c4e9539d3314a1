/*
 * Holds named permission groups and wraps EasyPermissions checks and requests. Each method first
 * drops null entries from its varargs, copies the rest into an array, and then checks the
 * permissions or requests them from an Activity or Fragment.
 */
package com.veldara.base.authority;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionsHelper {
    public static String[] PERMISSION_NAVIGATION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * READ_EXTERNAL_STORAGE exists from API 16 (Jelly Bean), so older devices get the two-entry
     * array without it.
     */
    public static String[] PERMISSION_BASE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    } : new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static String[] PERMISSION_USER_MAIN = new String[]{
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE
    };
    public static String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static String PERMISSION_WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static String PERMISSION_READ = Manifest.permission.READ_EXTERNAL_STORAGE;



    /**
     * When all permissions are held it calls onPermissionsGranted synchronously and returns true;
     * otherwise it returns false without requesting anything and without calling the callback.
     */
    public static boolean hasPermissions(Context context, int requestCode, EasyPermissions.PermissionCallbacks callback, String... permissions){
        List<String> list = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Nulls are dropped so callers can pass optional entries; for example (CAMERA, null)
            // becomes the single-element array [CAMERA].
            if (permissions[i]!=null){
                list.add(permissions[i]);
            }
        }
        String[] perms = new String[list.size()];
        list.toArray(perms);
        if (EasyPermissions.hasPermissions(context,perms)){
            // The callback receives the filtered list, not the original varargs.
            callback.onPermissionsGranted(requestCode, list);
            return true;
        }
        return false;

    }
    /**
     * Grants immediately through the callback if everything is already held; otherwise asks with
     * the given rationale and requestCode, and the callback is not invoked here.
     */
    public static void checkPermissions(Activity activity, int requestCode, String rationale, EasyPermissions.PermissionCallbacks callback, String... permission) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < permission.length; i++) {
            if (permission[i]!=null){
                list.add(permission[i]);
            }
        }
        String[] perms = new String[list.size()];
        list.toArray(perms);
        if (EasyPermissions.hasPermissions(activity,perms)){
            callback.onPermissionsGranted(requestCode, list);
        }else {
            EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);

        }


    }

    /**
     * Unlike the Activity variant, this always issues a request, even when the permissions are
     * already held, and takes no callback.
     */
    public static void checkPermissions(Fragment fragment, int requestCode, String rationale, String... permission) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < permission.length; i++) {
            if (permission[i]!=null){
                list.add(permission[i]);
            }
        }
        String[] perms = new String[list.size()];
        list.toArray(perms);
        EasyPermissions.requestPermissions(fragment, rationale, requestCode, perms);

    }
}
