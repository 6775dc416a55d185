package com.melrerel.mall.activity.person.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.utils.SPCodeUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.SwitchButton;

/**
 * 找回密码: 1 账号和图形验证码, 2 短信验证码, 3 设置新密码
 */
public class SPFindPasswordActivity extends SPBaseActivity implements View.OnClickListener {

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

    private String mobile;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.find_password_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void initSubViews() {
        SPCodeUtils.refresh(randomCodeView);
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
        btnShowPwd.setOnCheckedChangeListener((button, checked) -> txtNewPwd.setTransformationMethod(checked
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()));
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
                SPUserRequest.sendCode(mobile, new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object response) {
                        showSuccessToast(msg);
                        countDownTimer = SPCodeUtils.startSmsCountDown(btnVerification);
                    }
                }, failure());
                break;
            case R.id.btn_second_next:
                String code = txtVerificationCode.getText().toString().trim();
                if (code.isEmpty()) {
                    showToast("请输入短信验证码");
                    return;
                }
                SPUserRequest.checkSmsCode(mobile, code, new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object response) {
                        showStep(mLayoutThird);
                    }
                }, failure());
                break;
            case R.id.btn_done:
                resetPassword();
                break;
        }
    }

    /** 第一步: 手机号合法, 图形验证码正确, 且账号已注册 */
    private void checkAccount() {
        final String account = txtAccountName.getText().toString().trim();
        if (account.isEmpty()) {
            showToast("请输入手机号码");
            return;
        }
        if (!SPUtils.isPhoneLegal(account)) {
            showToast("手机号不合法");
            return;
        }
        if (!SPCodeUtils.check(randomCodeView, txtRandCode.getText().toString())) {
            showToast("图形验证码错误");
            SPCodeUtils.refresh(randomCodeView);
            return;
        }
        SPUserRequest.checkBindMobile(account, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                mobile = account;
                txtAccountNumber.setText(account);
                txtPhoneNumber.setText(account.substring(0, 3) + "****" + account.substring(7));
                showStep(mLayoutSecond);
            }
        }, failure());
    }

    private void resetPassword() {
        String password = txtNewPwd.getText().toString();
        if (password.trim().isEmpty()) {
            showToast("请输入新密码");
            return;
        }
        if (password.length() < 6) {
            showToast("密码不能少于6位字符");
            return;
        }
        showLoadingSmallToast();
        SPUserRequest.forgetPassword(mobile, txtVerificationCode.getText().toString().trim(),
                SPUtils.md5WithAuthCode(password), new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object response) {
                        hideLoadingSmallToast();
                        showSuccessToast(msg);
                        finish();
                    }
                }, failure());
    }

    private SPFailuredListener failure() {
        return new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        };
    }
}
