/*
 * Resets a forgotten password through three panels, of which showStep keeps exactly one visible.
 * Step one checks the phone number and picture code, then asks the server about the number; only
 * on success is mobile set and the masked number shown. Step two sends and checks the SMS code for
 * that stored mobile. Step three validates the new password and sends it after
 * SPUtils.md5WithAuthCode together with the SMS code. Failures pass null as from, so an expired
 * token never leads to the login page.
 */
package com.melrerel.mall.activity.person.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.utils.SPCodeUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.SwitchButton;

/**
 * 找回密码: 1 账号和图形验证码, 2 短信验证码, 3 设置新密码
 */
public class SPFindPasswordActivity extends SPAccountBaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_rand_code)
    ImageView randomCodeView;
    @BindView(R.id.account_name)
    EditText txtAccountName;
    @BindView(R.id.check_code_edtv)
    EditText txtRandCode;
    @BindView(R.id.layout_first)
    RelativeLayout mLayoutFirst;
    @BindView(R.id.layout_second)
    RelativeLayout mLayoutSecond;
    @BindView(R.id.layout_third)
    RelativeLayout mLayoutThird;
    @BindView(R.id.btn_first_next)
    Button btnNextOne;
    @BindView(R.id.btn_second_next)
    Button btnNextTwo;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.txt_phone_number)
    TextView txtPhoneNumber;
    @BindView(R.id.txt_account_name)
    TextView txtAccountNumber;
    @BindView(R.id.edit_verification_code)
    EditText txtVerificationCode;
    @BindView(R.id.btn_verification_code)
    Button btnVerification;
    @BindView(R.id.btn_show_pwd)
    SwitchButton btnShowPwd;
    @BindView(R.id.txt_new_pwd)
    EditText txtNewPwd;

    /**
     * Null until step one succeeds. Later steps use this value, not the account field, so edits
     * made after step one do not change the number used.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.find_password_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        SPCodeUtils.refresh(randomCodeView);
        // The screen always opens on step one.
        showStep(mLayoutFirst);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        randomCodeView.setOnClickListener(this);
        btnNextOne.setOnClickListener(this);
        btnVerification.setOnClickListener(this);
        btnNextTwo.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        btnShowPwd.setOnCheckedChangeListener((button, checked) -> showPassword(txtNewPwd, checked));
    }

    private void showStep(View step) {
        mLayoutFirst.setVisibility(step == mLayoutFirst ? View.VISIBLE : View.GONE);
        mLayoutSecond.setVisibility(step == mLayoutSecond ? View.VISIBLE : View.GONE);
        mLayoutThird.setVisibility(step == mLayoutThird ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_rand_code:
                SPCodeUtils.refresh(randomCodeView);
                break;
            case R.id.btn_first_next:
                checkAccount();
                break;
            case R.id.btn_verification_code:
                // Sends to the number stored in step one; the picture code is not checked again
                // here.
                sendSmsCode(mobile, btnVerification, failure(null));
                break;
            case R.id.btn_second_next:
                String code = txtVerificationCode.getText().toString().trim();
                if (!checkSmsCode(code)) return;
                // Only a server-accepted code moves the screen on to step three.
                SPUserRequest.checkSmsCode(mobile, code, new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object response) {
                        showStep(mLayoutThird);
                    }
                }, failure(null));
                break;
            case R.id.btn_done:
                resetPassword();
                break;
        }
    }

    /** 第一步: 手机号合法, 图形验证码正确, 且账号已注册 */
    private void checkAccount() {
        final String account = txtAccountName.getText().toString().trim();
        if (!checkMobile(account) || !checkPicCode(randomCodeView, txtRandCode)) return;
        SPUserRequest.checkBindMobile(account, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                mobile = account;
                txtAccountNumber.setText(account);
                // Keeps the first three characters and everything from index 7 on; for example
                // "13812345678" is shown as "138****5678".
                txtPhoneNumber.setText(account.substring(0, 3) + "****" + account.substring(7));
                showStep(mLayoutSecond);
            }
        }, failure(null));
    }

    private void resetPassword() {
        String password = txtNewPwd.getText().toString();
        // null for again means there is no confirmation field; the password itself is not trimmed.
        if (!checkPassword(password, null, "请输入新密码", "密码不能少于6位字符")) return;
        showLoadingSmallToast();
        // The SMS code is read from the field again here, so any change made to it after step two
        // is what gets sent.
        SPUserRequest.forgetPassword(mobile, txtVerificationCode.getText().toString().trim(),
                SPUtils.md5WithAuthCode(password), finishOnSuccess(), failure(null));
    }
}
