package com.melrerel.mall.activity.common;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.user.SPLoginActivity;
import com.melrerel.mall.utils.SPConfirmDialog;

import org.json.JSONObject;

/**
 * 所有页面的基类: 标题栏, 提示, 加载框, 确认框, 跳转登录
 * 子类在 super.onCreate 之前调用 setCustomerTitle, 在 setContentView 和 ButterKnife.bind 之后调用 super.init()
 */
public abstract class SPBaseActivity extends FragmentActivity {

    private boolean mShowTitle;
    private boolean mShowBack;
    private String mTitle;
    private Dialog mLoadingDialog;

    /** 接口返回的复合数据 */
    protected JSONObject mDataJson;

    public void setCustomerTitle(boolean showBack, boolean showRight, String title) {
        mShowTitle = true;
        mShowBack = showBack;
        mTitle = title;
    }

    public void setCustomerTitleMore(boolean showBack, String title) {
        setCustomerTitle(showBack, true, title);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with a parent but not attached, so the layout root's attributes are parsed. The
        // view then goes through setContentView(View).
        setContentView(LayoutInflater.from(this).inflate(layoutResID, new LinearLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        // Without a setCustomerTitle call before this, the layout is used as is, with no title
        // bar.
        if (!mShowTitle) {
            super.setContentView(view);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View titleBar = LayoutInflater.from(this).inflate(R.layout.titlebar_normal, root, false);
        ((TextView) titleBar.findViewById(R.id.titlebar_title_txtv)).setText(mTitle);
        View back = titleBar.findViewById(R.id.titlebar_back_btn);
        back.setVisibility(mShowBack ? View.VISIBLE : View.GONE);
        // The back button always calls dealBack, even when hidden.
        back.setOnClickListener(v -> dealBack());
        root.addView(titleBar);
        // Height 0 with weight 1 lets the content fill the space below the title bar.
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    /** 标题栏返回键; 子类可改写(isDealBack 为 true 的页面自己处理返回) */
    public void dealBack() {
        finish();
    }

    public boolean isDealBack() {
        return false;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Null when no title bar was added; then only the window title changes.
        TextView titleView = findViewById(R.id.titlebar_title_txtv);
        if (titleView != null) titleView.setText(title);
    }

    /**
     * Fixed order: views first, then the data that fills them, then listeners.
     */
    public void init() {
        initSubViews();
        initData();
        initEvent();
    }

    public abstract void initSubViews();

    public abstract void initData();

    public abstract void initEvent();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessToast(String msg) {
        showToast(msg);
    }

    public void showFailedToast(String msg) {
        showToast(msg);
    }

    public void showToastUnLogin() {
        showToast(getString(R.string.toast_person_unlogin));
    }

    public void showLoadingSmallToast() {
        // One dialog per activity, built on first use and reused. It cannot be cancelled, so every
        // request path must call hideLoadingSmallToast.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.DialogStyle);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(false);
        }
        // Showing a dialog on a finishing activity can fail, so that case is skipped.
        if (!isFinishing()) mLoadingDialog.show();
    }

    public void hideLoadingSmallToast() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
    }

    /** 跳转到登录页面, from 为来源页面标识 */
    public void toLoginPage(String from) {
        Intent intent = new Intent(this, SPLoginActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
    }

    public void showConfirmDialog(String message, String title, SPConfirmDialog.ConfirmDialogListener listener, int action) {
        // Defaults to 确定 and 取消 buttons with no cancel listener.
        showConfirmDialog(message, title, "确定", "取消", listener, null, action);
    }

    public void showConfirmDialog(String message, String title, String okText, SPConfirmDialog.ConfirmDialogListener listener, int action) {
        showConfirmDialog(message, title, okText, "取消", listener, null, action);
    }

    public void showConfirmDialog(String message, String title, String okText, String cancelText,
                                  SPConfirmDialog.ConfirmDialogListener listener,
                                  SPConfirmDialog.ConfirmDialogListener cancelListener, int action) {
        new SPConfirmDialog(this, message, title, okText, cancelText, listener, cancelListener, action).show();
    }
}
