/*
 * Edits the nickname: the field starts with the logged-in user's current nickname, and the button
 * sends the trimmed text as "nickname" through saveUserInfo.
 */
package com.melrerel.mall.activity.person.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.model.person.SPUser;

/**
 * 修改昵称
 */
public class SPChangeNickNameActivity extends SPAccountBaseActivity {

    @BindView(R.id.ok_btn)
    Button btnSubmit;
    @BindView(R.id.ed_nickname)
    EditText edNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.change_nickname_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initData() {
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        // With no logged-in user the field starts empty.
        if (user != null) edNickname.setText(user.getNickName());
    }

    @Override
    public void initEvent() {
        btnSubmit.setOnClickListener(v -> {
            String nickname = edNickname.getText().toString().trim();
            // The check runs after trimming, so a name of only spaces is rejected before any
            // request.
            if (nickname.isEmpty()) {
                showToast("昵称不能为空");
                return;
            }
            RequestParams params = new RequestParams();
            params.put("nickname", nickname);
            // "ChangeNickName" lets the failure callback open the login page when the token has
            // expired.
            saveUserInfo(params, "ChangeNickName");
        });
    }
}
