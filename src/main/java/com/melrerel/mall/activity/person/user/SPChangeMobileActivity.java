/*
 * Changes the account phone number on one screen. The SMS button checks the new number and the
 * picture code before sending a code to that number. The submit button checks the number and a
 * non-empty SMS code before calling changeMobile. Results go through the base class callbacks,
 * which close the screen on success and pass "ChangeMobile" on to the login page when the token
 * has expired.
 */
package com.melrerel.mall.activity.person.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.utils.SPCodeUtils;

/**
 * 更换手机号: 新手机号, 图形验证码, 发到新手机号的短信验证码
 */
public class SPChangeMobileActivity extends SPAccountBaseActivity implements View.OnClickListener {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.change_mobile_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // A picture code is loaded at start so the first SMS request has one to check against.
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
                if (!checkMobile(mobile) || !checkPicCode(randomCodeView, editPicCode)) return;
                sendSmsCode(mobile, btnVerification, failure("ChangeMobile"));
                break;
            case R.id.btn_submit:
                String code = txtVerificationCode.getText().toString().trim();
                // Submit does not check the picture code again, and it sends whatever number is in
                // the field now, even if the code was sent to a different one.
                if (!checkMobile(mobile) || !checkSmsCode(code)) return;
                showLoadingSmallToast();
                SPUserRequest.changeMobile(mobile, code, finishOnSuccess(), failure("ChangeMobile"));
                break;
        }
    }
}
