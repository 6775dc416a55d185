/*
 * Sets or changes the payment password in two steps on one screen. The SMS code is verified first,
 * and then the password layout replaces the verification layout. The OK button's action depends on
 * which layout is visible. The code that passed verification is kept in a field and sent along
 * with the hashed new password. The target mobile comes from the "value" extra, falling back to
 * the logged-in user's number.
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
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.utils.SPCodeUtils;
import com.melrerel.mall.utils.SPUtils;
import com.soubao.tpshop.utils.SPStringUtils;

/**
 * 支付密码: 先用短信验证码验证手机号(extra "value"), 再输入两次支付密码; extra "type" 为 1 时是首次设置
 */
public class SPPayPwdActivity extends SPAccountBaseActivity implements View.OnClickListener {

    @BindView(R.id.validate_layout)
    RelativeLayout validateLayout;
    @BindView(R.id.pwd_layout)
    RelativeLayout pwdLayout;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.edit_pic_code)
    EditText editPicCode;
    @BindView(R.id.txt_rand_code)
    ImageView randomCodeView;
    @BindView(R.id.edit_verification_code)
    EditText editVerificationCode;
    @BindView(R.id.btn_verification_code)
    Button btnVerification;
    @BindView(R.id.ed_pwd)
    EditText edPwd;
    @BindView(R.id.ed_pwd_again)
    EditText edPwdAgain;
    @BindView(R.id.ok_btn)
    Button btnSubmit;

    /**
     * The number the SMS code is sent to and checked against; it stays null if neither the extra
     * nor a login supplies one.
     */
    private String mobile;
    /**
     * Set only when the server accepts the SMS code. That is also the only place the password
     * layout is made visible, so savePwd always has it.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extra "type" 1 gives the set-password title; any other value, including a missing extra
        // (0), gives the change title.
        setCustomerTitle(true, true, getIntent().getIntExtra("type", 0) == 1 ? "设置支付密码" : "修改支付密码");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        SPCodeUtils.refresh(randomCodeView);
        validateLayout.setVisibility(View.VISIBLE);
        pwdLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        mobile = getIntent().getStringExtra("value");
        if (SPStringUtils.isEmpty(mobile) && SPMobileApplication.getInstance().isLogined()) {
            mobile = SPMobileApplication.getInstance().getLoginUser().getMobile();
        }
        if (mobile != null && mobile.length() == 11) {
            // Masks the middle four digits: 13812345678 shows as 138****5678. Numbers that are not
            // 11 characters long are not shown at all.
            tvPhoneNumber.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
        }
    }

    @Override
    public void initEvent() {
        randomCodeView.setOnClickListener(this);
        btnVerification.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_rand_code:
                SPCodeUtils.refresh(randomCodeView);
                break;
            case R.id.btn_verification_code:
                // The picture code must match before an SMS is requested.
                if (!checkPicCode(randomCodeView, editPicCode)) return;
                sendSmsCode(mobile, btnVerification, failure("PayPwd"));
                break;
            case R.id.ok_btn:
                // The step to run is decided by layout visibility, not by a separate state flag.
                if (pwdLayout.getVisibility() == View.VISIBLE) {
                    savePwd();
                } else {
                    validate();
                }
                break;
        }
    }

    /** 第一步: 验证短信验证码 */
    private void validate() {
        final String input = editVerificationCode.getText().toString().trim();
        if (!checkSmsCode(input)) return;
        SPUserRequest.checkSmsCode(mobile, input, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // The input was captured as final, so the value the server accepted is stored, not
                // whatever the field holds later.
                code = input;
                validateLayout.setVisibility(View.GONE);
                pwdLayout.setVisibility(View.VISIBLE);
            }
        }, failure("PayPwd"));
    }

    /** 第二步: 两次输入一致的 6 位支付密码 */
    private void savePwd() {
        String pwd = edPwd.getText().toString();
        if (!checkPassword(pwd, edPwdAgain.getText().toString(), "请输入支付密码", "支付密码不能少于6位")) return;
        showLoadingSmallToast();
        SPUserRequest.setPayPwd(code, SPUtils.md5WithAuthCode(pwd), finishOnSuccess(), failure("PayPwd"));
    }
}
