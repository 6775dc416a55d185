package com.melrerel.mall.activity.person.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.utils.SPCodeUtils;
import com.melrerel.mall.utils.SPUtils;

/**
 * 更换手机号: 新手机号, 图形验证码, 发到新手机号的短信验证码
 */
public class SPChangeMobileActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_phone_number)
    EditText mtxtPhoneNumber;
    @BindView(R.id.edit_verification_code)
    EditText txtVerificationCode;
    @BindView(R.id.edit_pic_code)
    EditText editPicCode;
    @BindView(R.id.btn_verification_code)
    Button btnVerification;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.txt_rand_code)
    ImageView randomCodeView;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.change_mobile_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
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
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        randomCodeView.setOnClickListener(this);
        btnVerification.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String mobile = mtxtPhoneNumber.getText().toString().trim();
        switch (v.getId()) {
            case R.id.txt_rand_code:
                SPCodeUtils.refresh(randomCodeView);
                return;
            case R.id.btn_verification_code:
                if (!checkMobile(mobile)) return;
                if (!SPCodeUtils.check(randomCodeView, editPicCode.getText().toString())) {
                    showToast("图形验证码错误");
                    SPCodeUtils.refresh(randomCodeView);
                    return;
                }
                SPUserRequest.sendCode(mobile, new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object response) {
                        showSuccessToast(msg);
                        countDownTimer = SPCodeUtils.startSmsCountDown(btnVerification);
                    }
                }, failure());
                break;
            case R.id.btn_submit:
                String code = txtVerificationCode.getText().toString().trim();
                if (!checkMobile(mobile)) return;
                if (code.isEmpty()) {
                    showToast("请输入短信验证码");
                    return;
                }
                showLoadingSmallToast();
                SPUserRequest.changeMobile(mobile, code, new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object response) {
                        hideLoadingSmallToast();
                        showSuccessToast(msg);
                        finish();
                    }
                }, failure());
                break;
        }
    }

    private boolean checkMobile(String mobile) {
        if (mobile.isEmpty()) {
            showToast("请输入手机号码");
            return false;
        }
        if (!SPUtils.isPhoneLegal(mobile)) {
            showToast("手机号不合法");
            return false;
        }
        return true;
    }

    private SPFailuredListener failure() {
        return new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
                if (SPUtils.isTokenExpire(errorCode)) toLoginPage("ChangeMobile");
            }
        };
    }
}
