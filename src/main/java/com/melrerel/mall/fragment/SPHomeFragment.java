/*
 * Home tab that runs SPCustomActivity with page id "1" inside itself. It creates that Activity
 * through Instrumentation, calls its create and start steps directly, and returns the Activity's
 * window decor view as the fragment's view. Resume, pause and view destruction are passed on to
 * the embedded Activity, so its lifecycle follows the fragment's.
 */
package com.melrerel.mall.fragment;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPCustomActivity;

/**
 * 首页标签: 把服务端的首页自定义页面(SPCustomActivity, 页面ID 1)作为子 Activity 嵌入, 显示它的窗口
 */
public class SPHomeFragment extends Fragment {

    /** 首页的自定义页面ID */
    public static final String HOME_PAGE_ID = "1";

    /**
     * One Instrumentation per fragment makes every lifecycle call on the embedded Activity.
     */
    private final Instrumentation instrumentation = new Instrumentation();
    private Activity homeActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity parent = requireActivity();
        Intent intent = new Intent(parent, SPCustomActivity.class).putExtra("id", HOME_PAGE_ID);
        try {
            // The ActivityInfo is looked up from the package manager for the intent's component.
            // The host is passed as the parent and "home" as the id. Any failure becomes an
            // IllegalStateException, which stops view creation.
            homeActivity = instrumentation.newActivity(SPCustomActivity.class, parent, null, parent.getApplication(), intent,
                    parent.getPackageManager().getActivityInfo(intent.getComponent(), 0), null, parent, "home", null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Create and then start run before the back button is looked up and the decor view is
        // returned.
        instrumentation.callActivityOnCreate(homeActivity, null);
        instrumentation.callActivityOnStart(homeActivity);
        // 首页没有上一页: 隐藏返回按钮(它会关闭整个主页)
        homeActivity.findViewById(R.id.image_left).setVisibility(View.GONE);
        return homeActivity.getWindow().getDecorView();
    }

    /** 嵌入的首页 Activity */
    public Activity getHomeActivity() {
        return homeActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        instrumentation.callActivityOnResume(homeActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        instrumentation.callActivityOnPause(homeActivity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stop runs before destroy, matching the normal Activity order.
        instrumentation.callActivityOnStop(homeActivity);
        instrumentation.callActivityOnDestroy(homeActivity);
    }
}
