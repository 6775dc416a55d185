/*
 * Gives account and profile screens shared input checks, each showing a toast and returning false
 * on the first problem. It also sends SMS codes with a button countdown, switches password
 * visibility and supplies ready-made request callbacks. finishOnSuccess, failure and the
 * saveUserInfo callback hide the loading toast the caller showed, then toast the server message.
 * finishOnSuccess and saveUserInfo close the screen, and failure can send the user to the login
 * page. The countdown from an SMS send is kept so onDestroy can cancel it.
 */
package com.melrerel.mall.activity.person.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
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
 * 账号和资料页面共用: 手机号, 验证码, 密码的检查, 短信验证码的发送和倒计时(关闭页面时取消), 登录成功, 用户注册协议, 修改资料, 请求的回调
 */
public abstract class SPAccountBaseActivity extends SPBaseActivity {

    /**
     * Timer from the latest successful SMS send, or null before any.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating a button of a closed screen.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /** 手机号不为空且合法, 否则提示 */
    protected boolean checkMobile(String mobile) {
        // Empty is checked first so it gets its own message; mobile must not be null.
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

    /** 图形验证码正确; 错误时提示并换一张 */
    protected boolean checkPicCode(ImageView codeView, EditText input) {
        if (SPCodeUtils.check(codeView, input.getText().toString())) return true;
        showToast("图形验证码错误");
        SPCodeUtils.refresh(codeView);
        return false;
    }

    protected boolean checkSmsCode(String code) {
        if (!code.isEmpty()) return true;
        showToast("请输入短信验证码");
        return false;
    }

    /** 密码不为空(否则提示 emptyText), 不少于 6 位(否则提示 shortText), again 不为 null 时与它一致 */
    protected boolean checkPassword(String password, String again, String emptyText, String shortText) {
        // Only the emptiness test trims; the length test counts spaces. So "ab cd1" passes with 6
        // characters while a blank entry is rejected as empty.
        if (password.trim().isEmpty()) {
            showToast(emptyText);
            return false;
        }
        if (password.length() < 6) {
            showToast(shortText);
            return false;
        }
        // Callers with no confirmation field pass null to skip the match.
        if (again != null && !password.equals(again)) {
            showToast("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    /** 发送短信验证码, 成功后 button 倒计时 */
    protected void sendSmsCode(String mobile, final Button button, SPFailuredListener failure) {
        SPUserRequest.sendCode(mobile, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                showSuccessToast(msg);
                // The countdown starts only after the server accepted the send; failures go to the
                // caller's listener.
                countDownTimer = SPCodeUtils.startSmsCountDown(button);
            }
        }, failure);
    }

    protected static void showPassword(EditText editText, boolean show) {
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /** 显示/隐藏密码 */
    protected void togglePassword(ImageButton button, EditText editText) {
        // The button's selected state holds whether the password is visible, so each tap flips it
        // and then applies the new state.
        button.setSelected(!button.isSelected());
        showPassword(editText, button.isSelected());
    }

    protected void showProtocol() {
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "用户注册协议");
        intent.putExtra("web_url", "https://mall.example/Api/Article/service_agreement/doc_code/agreement.html");
        startActivity(intent);
    }

    /** 登录成功: 保存用户, 广播登录状态变化 */
    protected void onLogined(Object user) {
        // user must be an SPUser; it becomes the app-wide login user before the broadcast goes
        // out.
        SPMobileApplication.getInstance().setLoginUser((SPUser) user);
        sendBroadcast(new Intent("com.melrerel.mall.login_change"));
    }

    /** 修改资料(昵称, 性别): 成功后保存返回的用户并关闭本页 */
    protected void saveUserInfo(RequestParams params, String from) {
        showLoadingSmallToast();
        SPUserRequest.updateUserInfo(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                // The returned user replaces the stored login user, so other screens reading it
                // see the new values.
                SPMobileApplication.getInstance().setLoginUser((SPUser) response);
                showSuccessToast(msg);
                finish();
            }
        }, failure(from));
    }

    /** 请求成功: 关闭加载提示, 提示消息并关闭本页 */
    protected SPSuccessListener finishOnSuccess() {
        return new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                finish();
            }
        };
    }

    /** 请求失败: 关闭加载提示并提示消息; from 不为 null 时登录过期就去登录页 */
    protected SPFailuredListener failure(final String from) {
        return new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
                // Example: SPChangeMobileActivity passes "ChangeMobile", so an expired token opens
                // the login page with that value; SPFindPasswordActivity passes null and only gets
                // the toast.
                if (from != null && SPUtils.isTokenExpire(errorCode)) toLoginPage(from);
            }
        };
    }
}
