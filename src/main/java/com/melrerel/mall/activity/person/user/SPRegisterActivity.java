package com.melrerel.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.utils.SPCodeUtils;
import com.melrerel.mall.utils.SPUtils;

/**
 * 注册: 手机号, 图形验证码, 短信验证码, 两次密码, 推荐人, 同意协议; 注册成功即登录
 */
public class SPRegisterActivity extends SPBaseActivity {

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
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.register_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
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
        picCodeEdtv = findViewById(R.id.edit_pic_code);
        SPCodeUtils.refresh(randomCodeView);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        randomCodeView.setOnClickListener(v -> SPCodeUtils.refresh(randomCodeView));
        agreeBtn.setOnClickListener(v -> agreeBtn.setSelected(!agreeBtn.isSelected()));
        imgViewPwd.setOnClickListener(v -> togglePassword(imgViewPwd, passwordEdtv));
        img_view_repwd.setOnClickListener(v -> togglePassword(img_view_repwd, repasswordEdtv));
    }

    private void togglePassword(ImageButton button, EditText editText) {
        button.setSelected(!button.isSelected());
        editText.setTransformationMethod(button.isSelected()
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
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
                Intent intent = new Intent(this, SPCommonWebActivity.class);
                intent.putExtra("web_title", "用户注册协议");
                intent.putExtra("web_url", "https://mall.example/Api/Article/service_agreement/doc_code/agreement.html");
                startActivity(intent);
                break;
        }
    }

    /** 检查手机号和图形验证码, 手机号未注册才发送短信 */
    private void sendCode() {
        final String mobile = phoneNumEdtv.getText().toString().trim();
        if (!checkMobile(mobile)) return;
        if (!SPCodeUtils.check(randomCodeView, picCodeEdtv.getText().toString())) {
            showToast("图形验证码错误");
            SPCodeUtils.refresh(randomCodeView);
            return;
        }
        SPUserRequest.checkRegMobile(mobile, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                SPUserRequest.sendCode(mobile, new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object response) {
                        showSuccessToast(msg);
                        countDownTimer = SPCodeUtils.startSmsCountDown(sendCodeBtn);
                    }
                }, new SPFailuredListener(SPRegisterActivity.this) {
                    @Override
                    public void onRespone(String msg, int errorCode) {
                        showFailedToast(msg);
                    }
                });
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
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

    private void register() {
        String mobile = phoneNumEdtv.getText().toString().trim();
        String code = checkCodeEdtv.getText().toString().trim();
        String password = passwordEdtv.getText().toString();
        if (!checkMobile(mobile)) return;
        if (code.isEmpty()) {
            showToast("请输入短信验证码");
            return;
        }
        if (password.trim().isEmpty()) {
            showToast("请输入密码");
            return;
        }
        if (password.length() < 6) {
            showToast("密码不能少于6位字符");
            return;
        }
        if (!password.equals(repasswordEdtv.getText().toString())) {
            showToast("两次输入的密码不一致");
            return;
        }
        if (!agreeBtn.isSelected()) {
            showToast("请先同意协议");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("username", mobile);
        params.put("password", SPUtils.md5WithAuthCode(password));
        params.put("code", code);
        params.put("invite", et_recommend.getText().toString().trim());
        showLoadingSmallToast();
        SPUserRequest.doRegister(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                SPMobileApplication.getInstance().setLoginUser((SPUser) response);
                sendBroadcast(new Intent("com.melrerel.mall.login_change"));
                if (SPLoginActivity.newInstance() != null) SPLoginActivity.newInstance().finish();
                finish();
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }
}
