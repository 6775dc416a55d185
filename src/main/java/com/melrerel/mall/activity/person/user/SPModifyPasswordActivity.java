/*
 * Changes the login password: the old password must be non-blank, and the new one must pass the
 * shared checkPassword test against its confirmation. Both are then hashed and sent.
 */
package com.melrerel.mall.activity.person.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrerel.mall.R;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.utils.SPUtils;

/**
 * 修改登录密码: 原密码, 新密码两次
 */
public class SPModifyPasswordActivity extends SPAccountBaseActivity {

    @BindView(R.id.old_password_edtv)
    EditText oldPwdEdtv;
    @BindView(R.id.password_edtv)
    EditText newPwdEdtv;
    @BindView(R.id.repassword_edtv)
    EditText rePwdEdtv;
    @BindView(R.id.ok_btn)
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.modify_password_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    @OnClick(R.id.ok_btn)
    public void onViewClick(View v) {
        String oldPwd = oldPwdEdtv.getText().toString();
        String newPwd = newPwdEdtv.getText().toString();
        // Trimmed only for this check; the untrimmed text is what gets hashed and sent.
        if (oldPwd.trim().isEmpty()) {
            showToast("请输入原密码");
            return;
        }
        // The two strings are the messages checkPassword uses for an empty and a too-short new
        // password.
        if (!checkPassword(newPwd, rePwdEdtv.getText().toString(), "请输入新密码", "密码不能少于6位字符")) return;
        showLoadingSmallToast();
        // Both old and new values go through the same md5WithAuthCode hashing used by login and
        // registration.
        SPUserRequest.modifyPassword(SPUtils.md5WithAuthCode(oldPwd), SPUtils.md5WithAuthCode(newPwd), finishOnSuccess(),
                failure("ModifyPassword"));
    }
}
