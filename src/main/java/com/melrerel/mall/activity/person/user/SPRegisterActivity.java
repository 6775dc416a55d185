/*
 * Registers a new account from a mobile number, SMS code and password, then treats the user as
 * logged in. Sending the SMS passes two gates: local mobile and picture-code checks, then a server
 * check on the number. Submitting runs local checks in order (mobile, SMS code, password pair,
 * agreement) and posts the form with the hashed password. On success it closes both this page and
 * any open login page.
 */
package com.melrerel.mall.activity.person.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.utils.SPCodeUtils;
import com.melrerel.mall.utils.SPUtils;

/**
 * 注册: 手机号, 图形验证码, 短信验证码, 两次密码, 推荐人, 同意协议; 注册成功即登录
 */
public class SPRegisterActivity extends SPAccountBaseActivity {

    @BindView(R.id.phone_num_edtv)
    EditText phoneNumEdtv;
    @BindView(R.id.check_code_edtv)
    EditText checkCodeEdtv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.send_code_btn)
    Button sendCodeBtn;
    @BindView(R.id.password_edtv)
    EditText passwordEdtv;
    @BindView(R.id.repassword_edtv)
    EditText repasswordEdtv;
    @BindView(R.id.img_view_pwd)
    ImageButton imgViewPwd;
    @BindView(R.id.img_view_repwd)
    ImageButton img_view_repwd;
    @BindView(R.id.txt_rand_code)
    ImageView randomCodeView;
    @BindView(R.id.txt_law_info)
    TextView protocolView;
    @BindView(R.id.agree_btn)
    Button agreeBtn;
    @BindView(R.id.et_recommend)
    EditText et_recommend;

    /** 图形验证码输入框 */
    private EditText picCodeEdtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.register_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // Looked up by id rather than bound, so it must be assigned here before sendCode uses it.
        picCodeEdtv = findViewById(R.id.edit_pic_code);
        SPCodeUtils.refresh(randomCodeView);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        randomCodeView.setOnClickListener(v -> SPCodeUtils.refresh(randomCodeView));
        // The selected state is the agreement flag that register() checks.
        agreeBtn.setOnClickListener(v -> agreeBtn.setSelected(!agreeBtn.isSelected()));
        imgViewPwd.setOnClickListener(v -> togglePassword(imgViewPwd, passwordEdtv));
        img_view_repwd.setOnClickListener(v -> togglePassword(img_view_repwd, repasswordEdtv));
    }

    @OnClick({R.id.submit_btn, R.id.send_code_btn, R.id.txt_law_info})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.send_code_btn:
                sendCode();
                break;
            case R.id.submit_btn:
                register();
                break;
            case R.id.txt_law_info:
                showProtocol();
                break;
        }
    }

    /** 检查手机号和图形验证码, 手机号未注册才发送短信 */
    private void sendCode() {
        final String mobile = phoneNumEdtv.getText().toString().trim();
        // Short-circuits: the picture code is not checked when the mobile is invalid.
        if (!checkMobile(mobile) || !checkPicCode(randomCodeView, picCodeEdtv)) return;
        SPUserRequest.checkRegMobile(mobile, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // Reached only after checkRegMobile succeeds for this number, so no SMS is
                // requested otherwise.
                sendSmsCode(mobile, sendCodeBtn, failure(null));
            }
        }, failure(null));
    }

    private void register() {
        String mobile = phoneNumEdtv.getText().toString().trim();
        String code = checkCodeEdtv.getText().toString().trim();
        String password = passwordEdtv.getText().toString();
        // Checks stop at the first failure, in the order written.
        if (!checkMobile(mobile) || !checkSmsCode(code)
                || !checkPassword(password, repasswordEdtv.getText().toString(), "请输入密码", "密码不能少于6位字符")) return;
        if (!agreeBtn.isSelected()) {
            showToast("请先同意协议");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("username", mobile);
        params.put("password", SPUtils.md5WithAuthCode(password));
        params.put("code", code);
        // The referrer is optional; an empty field is sent as an empty string.
        params.put("invite", et_recommend.getText().toString().trim());
        showLoadingSmallToast();
        SPUserRequest.doRegister(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // onLogined stores the new user before the pages close.
                onLogined(response);
                // The login page that opened registration is closed too, so the user returns to
                // the page that opened login. newInstance is null when no login page is alive.
                if (SPLoginActivity.newInstance() != null) SPLoginActivity.newInstance().finish();
                finish();
            }
        }, failure(null));
    }
}
