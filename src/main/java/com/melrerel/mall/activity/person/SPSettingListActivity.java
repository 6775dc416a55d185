/*
 * Shows a settings list built by joining two string arrays, then routes row taps by position. Rows
 * 0 to 2 open fixed pages, and every later row opens MORE_PAGES[position - 3]. Every row requires
 * a logged-in user; otherwise the tap shows a prompt and opens the login page. onResume shows the
 * exit button only while logged in, and the exit button logs out, broadcasts the login change and
 * closes the screen.
 */
package com.melrerel.mall.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPAgreementListActivity;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPPrivacyPolicyActivity;
import com.melrerel.mall.activity.person.user.SPMessageSettingsActivity;
import com.melrerel.mall.activity.person.user.SPModifyPasswordActivity;
import com.melrerel.mall.activity.person.user.SPPayPwdActivity;
import com.melrerel.mall.activity.person.user.SPUserDetailsActivity;
import com.melrerel.mall.adapter.SPSettingListAdapter;
import com.melrerel.mall.global.SPMobileApplication;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设置: 个人资料, 修改登录密码, 支付密码, 退出登录
 */
public class SPSettingListActivity extends SPBaseActivity {

    /** person_setting_more 各行打开的页面 */
    private static final Class<?>[] MORE_PAGES = {SPMessageSettingsActivity.class, SPAgreementListActivity.class, SPPrivacyPolicyActivity.class};

    @BindView(R.id.setting_listv)
    ListView settingListv;
    @BindView(R.id.exit_btn)
    TextView exitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.setting_title));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        SPSettingListAdapter adapter = new SPSettingListAdapter(this);
        settingListv.setAdapter(adapter);
        // The rows are copied into an ArrayList because the list from Arrays.asList has a fixed
        // size, and the addAll on the next line would throw UnsupportedOperationException on it.
        List<String> rows = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.person_setting_items)));
        rows.addAll(Arrays.asList(getResources().getStringArray(R.array.person_setting_more)));
        adapter.setData(rows);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        settingListv.setOnItemClickListener((parent, view, position, id) -> {
            // The login check runs before any position is looked at, so a logged-out user cannot
            // open even the pages that follow row 2.
            if (!SPMobileApplication.getInstance().isLogined()) {
                showToastUnLogin();
                toLoginPage("Setting");
                return;
            }
            // The entries of person_setting_more must stay in the same order as MORE_PAGES, and
            // the offset of 3 assumes person_setting_items supplies exactly rows 0 to 2. For
            // example, position 4 opens MORE_PAGES[1], SPAgreementListActivity.
            if (position >= 3) {
                startActivity(new Intent(this, MORE_PAGES[position - 3]));
            } else if (position == 0) {
                startActivity(new Intent(this, SPUserDetailsActivity.class));
            } else if (position == 1) {
                startActivity(new Intent(this, SPModifyPasswordActivity.class));
            } else {
                // This branch is reached only at position 2. It passes the login user's mobile as
                // "value" and adds "type" = 1 only when the stored pay password is empty;
                // otherwise no "type" extra is sent.
                Intent intent = new Intent(this, SPPayPwdActivity.class);
                intent.putExtra("value", SPMobileApplication.getInstance().getLoginUser().getMobile());
                if (SPStringUtils.isEmpty(SPMobileApplication.getInstance().getLoginUser().getPaypwd())) intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume, not once in onCreate, so the button's visibility is
        // correct again after the user returns from the login page or from logging out.
        exitBtn.setVisibility(SPMobileApplication.getInstance().isLogined() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.exit_btn)
    public void onViewClick(View v) {
        // The login is cleared before the "com.melrerel.mall.login_change" broadcast goes out, so
        // receivers see the logged-out state. The screen then closes.
        SPMobileApplication.getInstance().exitLogin();
        sendBroadcast(new Intent("com.melrerel.mall.login_change"));
        showToast("已退出登录");
        finish();
    }
}
