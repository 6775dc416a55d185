/*
 * Base class for the app's fragments. init runs three abstract setup steps in a fixed order, then
 * an optional lazyInit hook. The helpers show toasts, pass loading and confirm dialogs on to the
 * host SPBaseActivity, or open the login screen.
 */
package com.melrerel.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.person.user.SPLoginActivity;
import com.melrerel.mall.utils.SPConfirmDialog;

/**
 * 所有 Fragment 的基类: 子类在 onCreateView 中调用 super.init(view)
 */
public abstract class SPBaseFragment extends Fragment {

    /**
     * Views are bound first so that initEvent can attach listeners and initData can fill them.
     * lazyInit receives getArguments(), so its Bundle holds the fragment's arguments.
     */
    public void init(View view) {
        initSubView(view);
        initEvent();
        initData();
        lazyInit(view, getArguments());
    }

    public abstract void initSubView(View view);

    public abstract void initEvent();

    public abstract void initData();

    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    public void showToast(String msg) {
        // Toasts are dropped while the fragment is detached, because getActivity() is then null.
        if (getActivity() != null) Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showFailedToast(String msg) {
        showToast(msg);
    }

    public void showToastUnLogin() {
        showToast(getString(R.string.toast_person_unlogin));
    }

    public void showLoadingSmallToast() {
        // This does nothing unless the host is an SPBaseActivity, and the same check applies when
        // hiding.
        if (getActivity() instanceof SPBaseActivity) ((SPBaseActivity) getActivity()).showLoadingSmallToast();
    }

    public void hideLoadingSmallToast() {
        if (getActivity() instanceof SPBaseActivity) ((SPBaseActivity) getActivity()).hideLoadingSmallToast();
    }

    /**
     * The host is cast without a check, so this needs an SPBaseActivity host.
     */
    public void showConfirmDialog(String message, String title, SPConfirmDialog.ConfirmDialogListener listener, int action) {
        ((SPBaseActivity) getActivity()).showConfirmDialog(message, title, listener, action);
    }

    public void toLoginPage() {
        toLoginPage(null);
    }

    public void toLoginPage(String from) {
        Intent intent = new Intent(getActivity(), SPLoginActivity.class);
        // The "from" extra is null when toLoginPage() is called with no argument.
        intent.putExtra("from", from);
        startActivity(intent);
    }
}
