/*
 * Switches an activity's window between the system's translucent status bar and a colored bar
 * drawn over content that extends beneath it.
 */
package com.melrerel.mall.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    /**
     * 内容延伸到状态栏下(全屏), 状态栏设为 colorRes 的颜色; showShadow 为 true 时用系统半透明状态栏(带阴影)
     */
    public static void setStatusBarFull(Activity activity, int colorRes, boolean showShadow) {
        Window window = activity.getWindow();
        if (showShadow) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
        // setStatusBarColor has no visible effect. The shadow branch above ignores colorRes.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
    }
}
