package com.melrerel.mall.activity.person.user;

import android.os.Bundle;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.utils.SPUtils;

/**
 * 选择性别: 点选即保存 (sex: 1 男, 2 女)
 */
public class SPUserGenderActivity extends SPBaseActivity {

    @BindView(R.id.rad_male)
    RadioButton male;
    @BindView(R.id.rad_female)
    RadioButton female;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.user_gender_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_gender);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initData() {
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        if (user != null) {
            male.setChecked(user.getSex() == 1);
            female.setChecked(user.getSex() == 2);
        }
    }

    @Override
    public void initEvent() {
        male.setOnClickListener(v -> saveSex(1));
        female.setOnClickListener(v -> saveSex(2));
    }

    private void saveSex(int sex) {
        RequestParams params = new RequestParams();
        params.put("sex", sex);
        showLoadingSmallToast();
        SPUserRequest.updateUserInfo(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                SPMobileApplication.getInstance().setLoginUser((SPUser) response);
                showSuccessToast(msg);
                finish();
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
                if (SPUtils.isTokenExpire(errorCode)) toLoginPage("UserGender");
            }
        });
    }
}
