/*
 * Links a third-party sign-in to a phone account, either by binding an existing mobile number with
 * an SMS code or by registering a new one with a password. initData reads the intent extras, fills
 * the header and builds one countdown timer per panel. onClick switches panels through isRegist
 * and routes the send-code and bind buttons. The send-code path runs a server mobile check, then
 * sendCode, which reads isRegist again to pick the field, timer and button. Both bind paths
 * require isAgree, store the returned SPUser as the login user, broadcast a login change and
 * finish through loginSuccess.
 */
package com.melrerel.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrerel.mall.R;
import com.melrerel.mall.SPMainActivity;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.utils.SPServerUtils;
import com.melrerel.mall.utils.SPUtils;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

public class SPBindAccountActivity extends SPBaseActivity implements View.OnClickListener{

    @BindView(R.id.head_mimgv)
    SimpleDraweeView headImgv;
    @BindView(R.id.account_type)
    TextView accountType;
    @BindView(R.id.account_name)
    TextView accountName;
    @BindView(R.id.account_btn)
    Button accountBtn;
    @BindView(R.id.regist_btn)
    Button registBtn;
    @BindView(R.id.bind_accountLL)
    LinearLayout bindAccountLL;
    @BindView(R.id.account_mobile_et)
    EditText accountMobileEt;
    @BindView(R.id.account_code_et)
    EditText accountCodeEt;
    @BindView(R.id.account_send_code_btn)
    Button accountSendCodeBtn;
    @BindView(R.id.bind_registLL)
    LinearLayout bindRegistLL;
    @BindView(R.id.regist_mobile_et)
    EditText registMobileEt;
    @BindView(R.id.regist_pwd_et)
    EditText registPwdEt;
    @BindView(R.id.regist_code_et)
    EditText registCodeEt;
    @BindView(R.id.regist_send_code_btn)
    Button registSendCodeBtn;
    @BindView(R.id.bind_btn)
    Button bindBtn;
    @BindView(R.id.agree_img)
    ImageView agreeImg;
    @BindView(R.id.bind_register_portocol)
    TextView protocolText;

    /**
     * False shows the bind-existing panel, which is the default because the field starts false.
     * True shows the register panel. sendCode reads it when building the request and again inside
     * its callbacks.
     */
    private boolean isRegist;
    /**
     * Toggled by agree_img. While it is false, bind_btn stops at a toast and neither bind request
     * is sent.
     */
    private boolean isAgree;
    private AccountCheckCodeCountTimer accountCountDownTimer; // 验证码计时器
    private RegistCheckCodeCountTimer registCountDownTimer; // 验证码计时器
    /**
     * Taken from the intent, shown under the avatar, and sent as the nickname parameter by
     * bindReg.
     */
    private String nickName;
    /**
     * Replaced in initData by the "activity" extra. loginSuccess tests it with
     * SPStringUtils.isEmpty to choose where to go after a successful bind.
     */
    private String fromActivity="";

    /**
     * The title is set before super.onCreate, so setContentView can build the title bar from it.
     * ButterKnife.bind must run after setContentView so the views exist. super.init
     * comes last so the init hooks see bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置标题
        setCustomerTitle(true, true, "关联手机号");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        super.init();
    }

    /**
     * Cancelling stops pending onTick and onFinish callbacks, which would otherwise update buttons
     * of an activity that is gone. The null checks cover the case where initData never created the
     * timers.
     */
    @Override
    protected void onDestroy() {
        if (accountCountDownTimer != null) accountCountDownTimer.cancel();
        if (registCountDownTimer != null) registCountDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void initSubViews() {

    }

    /**
     * All seven clickable views share this activity as listener, so onClick tells them apart by
     * view id.
     */
    @Override
    public void initEvent() {
        accountBtn.setOnClickListener(this);
        registBtn.setOnClickListener(this);
        accountSendCodeBtn.setOnClickListener(this);
        registSendCodeBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
        agreeImg.setOnClickListener(this);
        protocolText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // fromActivity, nickName and the head picture come straight from the launching intent.
        // Only "from" drives logic here.
        fromActivity = getIntent().getStringExtra("activity");
        String from = getIntent().getStringExtra("from");
        nickName = getIntent().getStringExtra("nickName");
        String pic = getIntent().getStringExtra("headPic");
        String name ;
        // Only the exact value "wx" gets the WeChat label; every other value is labeled QQ.
        if(from.equals("wx")){
            name = "微信";
        } else{
            name = "QQ";
        }
        accountType.setText("亲爱的" +name+"用户");
        protocolText.setText("《"+getResources().getString(R.string.app_name)+"商城用户协议》");
        headImgv.setImageURI(SPUtils.getImageUri(this,pic));
        accountName.setText(nickName);

        // Both send buttons start with the idle label and the active background, matching what
        // setXxxSendSmsButtonStatus(true) applies.
        accountSendCodeBtn.setText(getString(R.string.register_btn_re_code_done));
        accountSendCodeBtn.setBackgroundResource(R.drawable.btn_bg);
        // The server timeout is in seconds and CountDownTimer takes milliseconds. For example, 60
        // becomes 60000 ms with a 1000 ms tick.
        int timeout = SPServerUtils.getSmsTimeOut();
        long millisInFuture = timeout * 1000;
        // 创建计时器
        accountCountDownTimer = new AccountCheckCodeCountTimer(millisInFuture, 1000);

        // The register panel gets its own button state and its own timer, so a countdown on one
        // panel leaves the other's button usable.
        registSendCodeBtn.setText(getString(R.string.register_btn_re_code_done));
        registSendCodeBtn.setBackgroundResource(R.drawable.btn_bg);
        // 创建计时器
        registCountDownTimer = new RegistCheckCodeCountTimer(millisInFuture, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Selects the bind-existing mode. It swaps the left and right button shapes and colors
            // and shows only bindAccountLL.
            case R.id.account_btn:
                isRegist = false;
                accountBtn.setBackgroundResource(R.drawable.red_button_left_shape);
                registBtn.setBackgroundResource(R.drawable.gray_button_right_shape);
                accountBtn.setTextColor(getResources().getColor(R.color.white));
                registBtn.setTextColor(getResources().getColor(R.color.black));
                bindAccountLL.setVisibility(View.VISIBLE);
                bindRegistLL.setVisibility(View.GONE);
                break;
            // Mirror of the account tab: it sets register mode and shows only bindRegistLL.
            case R.id.regist_btn:
                isRegist = true;
                accountBtn.setBackgroundResource(R.drawable.gray_button_left_shape);
                registBtn.setBackgroundResource(R.drawable.red_button_right_shape);
                accountBtn.setTextColor(getResources().getColor(R.color.black));
                registBtn.setTextColor(getResources().getColor(R.color.white));
                bindAccountLL.setVisibility(View.GONE);
                bindRegistLL.setVisibility(View.VISIBLE);
                break;
            case R.id.account_send_code_btn:
                checkBindMobile();
                break;
            case R.id.regist_send_code_btn:
                checkRegMobile();
                break;
            // The agreement check runs first. Its early return skips the tracking call at the end
            // of the method, so the click is tracked here before returning.
            case R.id.bind_btn:
                if(!isAgree){
                    showToast("请先同意协议");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // isRegist, set by the tab buttons, decides which form is validated and submitted.
                if(isRegist){
                    bindReg();
                } else{
                    bindAccount();
                }
                break;
            case R.id.agree_img:
                if(isAgree){
                    isAgree = false;
                    agreeImg.setImageResource(R.drawable.radio_nocheck);
                } else{
                    isAgree = true;
                    agreeImg.setImageResource(R.drawable.radio_checked);
                }
                break;
            case R.id.bind_register_portocol:
                Intent intent_user = new Intent(this, SPCommonWebActivity.class);
                intent_user.putExtra("web_title", "用户注册协议");
                intent_user.putExtra("web_url", "https://mall.example/Api/Article/service_agreement/doc_code/agreement.html");
                startActivity(intent_user);
                break;
        }

        // Runs once for every click that falls through the switch, including view ids that match
        // no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 验证手机号
    private void checkBindMobile(){
        // Local checks come first (empty after trimming, then SPUtils.isPhoneLegal). Only a
        // successful server checkBindMobile response leads to sendCode; a failure just shows the
        // server message.
        String mobile = accountMobileEt.getText().toString();
        if(mobile.trim().isEmpty()){
            showToast("请输入手机号码");
            return;
        }
        if(!SPUtils.isPhoneLegal(mobile)){
            showToast("手机号不合法");
            return;
        }
        // 发送网络请求
        SPUserRequest.checkBindMobile(mobile, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object obj) {
                sendCode();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorCode) {
                showFailedToast(errorMsg);
            }
        });
    }
    /**
     * Same flow as checkBindMobile, but it reads the register field and asks the server through
     * checkRegMobile before any code is sent.
     */
    private void checkRegMobile(){
        String mobile = registMobileEt.getText().toString();
        if(mobile.trim().isEmpty()){
            showToast("请输入手机号码");
            return;
        }
        if(!SPUtils.isPhoneLegal(mobile)){
            showToast("手机号不合法");
            return;
        }
        // 发送网络请求
        SPUserRequest.checkRegMobile(mobile, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object obj) {
                sendCode();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorCode) {
                showFailedToast(errorMsg);
            }
        });
    }

    // 短信发送
    private void sendCode(){
        // The untrimmed text of whichever panel isRegist selects is sent. The same sendCode
        // request serves both modes, so only the number tells them apart.
        String mobile;
        if(isRegist){
            mobile = registMobileEt.getText().toString();
        } else{
            mobile = accountMobileEt.getText().toString();
        }
        // 发送网络请求
        SPUserRequest.sendCode(mobile, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object obj) {
                // After a successful send, the matching timer starts and its button is disabled.
                // onFinish of that timer is what enables it again.
                showSuccessToast(msg);
                if(isRegist){
                    // 开启计时器
                    registCountDownTimer.start();
                    setRegistSendSmsButtonStatus(false);
                } else{
                    // 开启计时器
                    accountCountDownTimer.start();
                    setAccountSendSmsButtonStatus(false);
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String errorMsg, int errorCode) {
                // On failure no timer was started, so the matching button is set back to
                // clickable.
                showFailedToast(errorMsg);
                if(isRegist){
                    setRegistSendSmsButtonStatus(true);
                } else{
                    setAccountSendSmsButtonStatus(true);
                }
            }
        });
    }

    /**
     * Checks run in order: empty mobile, empty code, phone format. When the second check runs, the
     * mobile is already known to be non-empty, so only an empty code shows "验证码不能为空".
     */
    private void bindAccount(){
        String mobile = accountMobileEt.getText().toString();
        String code = accountCodeEt.getText().toString();
        if(mobile.trim().isEmpty()){
            showToast("手机号不能为空");
            return;
        }
        if(mobile.trim().isEmpty() || code.trim().isEmpty()){
            showToast("验证码不能为空");
            return;
        }
        if(!SPUtils.isPhoneLegal(mobile)){
            showToast("手机号不合法");
            return;
        }
        // 设置请求参数
        RequestParams params = new RequestParams();
        params.put("mobile",mobile);
        params.put("verify_code",code);
        // The loading toast is hidden in both callbacks, so each server outcome clears it.
        showLoadingSmallToast();
        SPUserRequest.bindAccount(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object obj) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // A success with a null obj shows the message but does not log in or leave the
                // screen.
                if(obj!=null){
                    SPMobileApplication.getInstance().setLoginUser((SPUser) obj);
                    // Other components listening for this action are told that the logged-in user
                    // changed before navigation happens.
                    sendBroadcast(new Intent("com.melrerel.mall.login_change"));
                    loginSuccess();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errorMsg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(errorMsg);
            }
        });
    }

    /**
     * Validation order: empty mobile, empty password, empty code, phone format, then length.
     * Length counts raw characters, so "12345" is rejected while "123456" passes.
     */
    private void bindReg(){
        String mobile = registMobileEt.getText().toString();
        String pwd = registPwdEt.getText().toString();
        String code = registCodeEt.getText().toString();
        if(mobile.trim().isEmpty()){
            showToast("手机号不能为空");
            return;
        }
        if(pwd.trim().isEmpty()){
            showToast("密码不能为空");
            return;
        }
        if(code.trim().isEmpty()){
            showToast("验证码不能为空");
            return;
        }
        if(!SPUtils.isPhoneLegal(mobile)){
            showToast("手机号不合法");
            return;
        }
        if(pwd.length() < 6){
            showToast("密码不能少于6位字符");
            return;
        }
        // The try covers SPUtils.md5WithAuthCode. The loading toast is shown only after hashing
        // succeeds, so an exception there leaves no spinner up and only prints the stack trace.
        try {
            // 设置请求参数
            RequestParams params = new RequestParams();
            params.put("mobile",mobile);
            params.put("verify_code",code);
            params.put("password",SPUtils.md5WithAuthCode(pwd));
            // nickName comes from the intent and is sent as given.
            params.put("nickname",nickName);
            showLoadingSmallToast();
            SPUserRequest.bindReg(params, new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object obj) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    // The result handling matches bindAccount: the user is stored, the
                    // login-change broadcast is sent and loginSuccess runs only when obj is
                    // non-null.
                    if(obj!=null){
                        SPMobileApplication.getInstance().setLoginUser((SPUser) obj);
                        sendBroadcast(new Intent("com.melrerel.mall.login_change"));
                        loginSuccess();
                    }
                }
            }, new SPFailuredListener() {
                @Override
                public void onRespone(String errorMsg, int errorCode) {
                    hideLoadingSmallToast();
                    showFailedToast(errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loginSuccess(){
        // An empty fromActivity opens SPMainActivity with selectIndex 3. Otherwise the activity
        // returned by SPLoginActivity.newInstance() is finished, followed by this one.
        if(SPStringUtils.isEmpty(fromActivity)){
            Intent intent = new Intent(this, SPMainActivity.class);
            intent.putExtra("selectIndex", 3);
            startActivity(intent);
        } else{
            SPLoginActivity.newInstance().finish();
            finish();
        }
    }

    // 注册获取验证码时间倒计时
    private class RegistCheckCodeCountTimer extends CountDownTimer {
        /**
         * Countdown for the register panel's send button; it is started only by sendCode's success
         * callback when isRegist is true.
         */
        RegistCheckCodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left are found by integer division, so 59999 ms shows as 59.
            registSendCodeBtn.setText(getString(R.string.register_btn_re_code, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the idle label and re-enables the button, so a new code can be requested.
            registSendCodeBtn.setText(getString(R.string.register_btn_re_code_done));
            setRegistSendSmsButtonStatus(true);
        }
    }
    // 绑定获取验证码时间倒计时
    private class AccountCheckCodeCountTimer extends CountDownTimer {
        /**
         * Countdown for the bind panel's send button; it works the same way as the register timer
         * but drives accountSendCodeBtn.
         */
        AccountCheckCodeCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 45300 ms left is shown as 45, since the division truncates.
            accountSendCodeBtn.setText(getString(R.string.register_btn_re_code, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Ending the countdown is the only path that re-enables the button after a successful
            // send.
            accountSendCodeBtn.setText(getString(R.string.register_btn_re_code_done));
            setAccountSendSmsButtonStatus(true);
        }
    }

    /**
     * 设置再次获取验证码UI样式
     */
    public void setAccountSendSmsButtonStatus(boolean isClickable) {
        // Enabled state, background and text color always change together. It is called with false
        // after a successful send, and with true after a send failure or when the timer finishes.
        if (isClickable == true) {
            accountSendCodeBtn.setEnabled(true);
            accountSendCodeBtn.setBackgroundResource(R.drawable.btn_bg);
            accountSendCodeBtn.setTextColor(getResources().getColor(R.color.white));
        } else {
            accountSendCodeBtn.setEnabled(false);
            accountSendCodeBtn.setBackgroundResource(R.drawable.btn_unpressed);
            accountSendCodeBtn.setTextColor(getResources().getColor(R.color.color_font_gray));
        }
    }

    /**
     * 设置再次获取验证码UI样式
     */
    public void setRegistSendSmsButtonStatus(boolean isClickable) {
        // Same styling rules as setAccountSendSmsButtonStatus, applied to the register panel's
        // button.
        if (isClickable == true) {
            registSendCodeBtn.setEnabled(true);
            registSendCodeBtn.setBackgroundResource(R.drawable.btn_bg);
            registSendCodeBtn.setTextColor(getResources().getColor(R.color.white));
        } else {
            registSendCodeBtn.setEnabled(false);
            registSendCodeBtn.setBackgroundResource(R.drawable.btn_unpressed);
            registSendCodeBtn.setTextColor(getResources().getColor(R.color.color_font_gray));
        }
    }

}
