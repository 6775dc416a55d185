/*
 * Asks at runtime, in one batch under request code 100, for the location, storage and phone-state
 * permissions, and calls a PermissionGrant once all of them are held. The caller starts with
 * requestMultiPermissions from an Activity and must pass that Activity's permission result on to
 * requestPermissionsResult. The callback runs either at once, when nothing is missing, or from the
 * result method after the system dialog.
 */
package com.melrerel.mall.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限: 启动时一次申请应用需要的多个权限(请求码 100), 全部授予后回调
 */
public class PermissionUtils {

    /**
     * Both methods use this code, so the result handler can tell its own request apart from other
     * requests the Activity receives.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    /** 启动时申请的权限: 定位(附近门店), 存储(图片), 电话状态(设备标识) */
    private static final String[] MULTI_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /** 已全部授予时直接回调, 否则申请还没有的权限 */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        // Only permissions not yet granted are requested, so a second call after a partial grant
        // asks just for the rest.
        List<String> denied = new ArrayList<>();
        for (String permission : MULTI_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
            return;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), CODE_MULTI_PERMISSION);
    }

    /** 申请结果: 请求码 100 的权限全部授予时回调, 有拒绝的则提示 */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        if (requestCode != CODE_MULTI_PERMISSION) return;
        // A single refusal shows the toast and skips the callback; for example, results {granted,
        // denied, granted} stop at the second entry.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "部分权限未授予，请在设置中开启", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // An empty result array does not count as a grant, so the callback needs at least one
        // result with all of them granted.
        if (grantResults.length > 0) {
            grant.onPermissionGranted(requestCode);
        }
    }
}
