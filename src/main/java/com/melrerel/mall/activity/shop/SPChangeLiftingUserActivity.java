/*
 * Lets the user edit a pickup contact's name and mobile number and hands the edited record back to
 * the caller. initSubViews reads an SPConsigneeAddress from the "user" extra and prefills both
 * fields. The save button's click handler checks the number, copies non-empty input onto that same
 * object and returns it.
 */
package com.melrerel.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SPChangeLiftingUserActivity extends SPBaseActivity implements View.OnClickListener {
    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.user_mobile_et)
    EditText userMobileEt;
    @BindView(R.id.save_tv)
    TextView saveTv;
    private SPConsigneeAddress userAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "修改提货人");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_lifting_user);
        // Binding must come after setContentView so the annotated ids exist in the inflated
        // layout.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        // Without a "user" extra, userAddress stays null and both fields start empty.
        if (getIntent() != null && getIntent().getSerializableExtra("user") != null) {
            userAddress = (SPConsigneeAddress) getIntent().getSerializableExtra("user");
        }
        if (userAddress != null) {
            userNameEt.setText(userAddress.getConsignee());
            userMobileEt.setText(userAddress.getMobile());
        }
    }

    @Override
    public void initEvent() {
        saveTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_tv) {
            String userName = userNameEt.getText().toString();
            String userMobile = userMobileEt.getText().toString();
            // A rejected number shows a toast and returns without setting a result, so the screen
            // stays open. The click is tracked before returning so both paths log it.
            if (!SPUtils.isPhoneLegal(userMobile)) {
                showToast("联系电话有误");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Empty input keeps the stored value, so clearing the name box leaves the old
            // consignee in place.
            if (!userName.isEmpty()) {
                userAddress.setConsignee(userName);
            }
            if (!userMobile.isEmpty()) {
                userAddress.setMobile(userMobile);
            }
            Intent intent = new Intent();
            intent.putExtra("user", userAddress);
            // The caller receives result code 110 rather than RESULT_OK, with the edited object
            // under the same "user" key it sent.
            setResult(110, intent);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
