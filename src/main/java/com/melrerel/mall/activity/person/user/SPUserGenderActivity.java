/*
 * Lets the user pick a sex with two radio buttons, starting from the stored user's value. Each tap
 * saves at once through saveUserInfo, with 1 for male and 2 for female.
 */
package com.melrerel.mall.activity.person.user;

import android.os.Bundle;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.model.person.SPUser;

/**
 * 选择性别: 点选即保存 (sex: 1 男, 2 女)
 */
public class SPUserGenderActivity extends SPAccountBaseActivity {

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
        // With no logged-in user, or a sex other than 1 or 2, neither button starts checked.
        if (user != null) {
            male.setChecked(user.getSex() == 1);
            female.setChecked(user.getSex() == 2);
        }
    }

    @Override
    public void initEvent() {
        // Saving happens on click, not on a checked-state change, so the initial setChecked calls
        // above send nothing.
        male.setOnClickListener(v -> saveSex(1));
        female.setOnClickListener(v -> saveSex(2));
    }

    private void saveSex(int sex) {
        RequestParams params = new RequestParams();
        params.put("sex", sex);
        saveUserInfo(params, "UserGender");
    }
}
