/*
 * Signs a user in with a mobile number and password, and keeps a static reference to the live
 * login page so other pages, such as registration, can close it after logging the user in
 * themselves. Input is checked locally in a fixed order (mobile, password, agreement) before the
 * hashed password goes to the server. On success the returned user is handed to onLogined and the
 * page finishes. The password-visibility icon is wired through ButterKnife's @OnClick, while the
 * other controls share this class's onClick dispatch.
 */
package com.melrerel.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrerel.mall.R;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.utils.SPUtils;

/**
 * 登录: 手机号 + 密码, 登录成功后保存用户并关闭, 回到打开登录页的页面
 */
public class SPLoginActivity extends SPAccountBaseActivity implements View.OnClickListener {

    /** 当前打开的登录页, 绑定账号等页面完成登录后用它关闭登录页 */
    private static SPLoginActivity instance;

    @BindView(R.id.edit_phone_num)
    EditText txtPhoneNum;
    @BindView(R.id.edit_password)
    EditText txtPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.txt_register)
    TextView txtRegister;
    @BindView(R.id.txt_forget_pwd)
    TextView txtForgetPwd;
    @BindView(R.id.test_account_txtv)
    TextView txtTestAccount;
    @BindView(R.id.test_pwd_txtv)
    TextView txtTestPwd;
    @BindView(R.id.img_view_pwd)
    ImageButton imgViewPwd;
    @BindView(R.id.agree_btn)
    Button agreeBtn;
    @BindView(R.id.txt_law_info)
    TextView protocolView;

    /**
     * Returns the login page that is currently alive, or null when none is; despite the name it
     * creates nothing.
     */
    public static SPLoginActivity newInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.login_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        super.init();
        // Published only after the views are bound and set up.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points to this page, so destroying an older login page
        // cannot drop the reference to a newer one.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public void initSubViews() {
        txtTestAccount.setText(getString(R.string.login_test_account));
        txtTestPwd.setText(getString(R.string.login_test_pwd));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        btnLogin.setOnClickListener(this);
        txtRegister.setOnClickListener(this);
        txtForgetPwd.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
        protocolView.setOnClickListener(this);
    }

    @OnClick(R.id.img_view_pwd)
    public void onClickListener(View v) {
        // 显示/隐藏密码
        togglePassword(imgViewPwd, txtPassword);
        // Moves the cursor back to the end of the text after the visibility toggle.
        txtPassword.setSelection(txtPassword.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.txt_register:
                startActivity(new Intent(this, SPRegisterActivity.class));
                break;
            case R.id.txt_forget_pwd:
                startActivity(new Intent(this, SPFindPasswordActivity.class));
                break;
            case R.id.agree_btn:
                // The selected state is the agreement flag; login() refuses to proceed while it is
                // off.
                agreeBtn.setSelected(!agreeBtn.isSelected());
                break;
            case R.id.txt_law_info:
                showProtocol();
                break;
        }
    }

    private void login() {
        String mobile = txtPhoneNum.getText().toString().trim();
        // Left untrimmed so spaces are sent as typed; only the emptiness check below trims, so a
        // password of only spaces counts as empty.
        String password = txtPassword.getText().toString();
        if (!checkMobile(mobile)) return;
        if (password.trim().isEmpty()) {
            showToast("请输入密码");
            return;
        }
        if (!agreeBtn.isSelected()) {
            showToast("请先同意协议");
            return;
        }
        showLoadingSmallToast();
        // Only the md5WithAuthCode hash of the password is passed to doLogin, together with the
        // trimmed mobile.
        SPUserRequest.doLogin(mobile, SPUtils.md5WithAuthCode(password), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                // onLogined receives the response before finish(), so the login is recorded before
                // this page closes.
                onLogined(response);
                showSuccessToast(msg);
                finish();
            }
        }, failure(null));
    }
}
