/*
 * Shows the message categories from a string-array resource as a list and opens the notice page
 * for the tapped row, passing the row's position so that page knows which category to show.
 */
package com.melrerel.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.adapter.SPSettingListAdapter;

import java.util.Arrays;

/**
 * 消息设置: 每一行打开该类消息(SPMessageNoticeActivity, fragmentIndex 为行号)
 */
public class SPMessageSettingsActivity extends SPBaseActivity {

    @BindView(R.id.message_settings_lstv)
    ListView messageLstv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "消息设置");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_settings);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        SPSettingListAdapter adapter = new SPSettingListAdapter(this);
        messageLstv.setAdapter(adapter);
        // Row order follows the array resource, so reordering the array changes which
        // fragmentIndex each title sends.
        adapter.setData(Arrays.asList(getResources().getStringArray(R.array.message_settings_item)));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        messageLstv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, SPMessageNoticeActivity.class);
            // The position is zero-based: the third row sends fragmentIndex 2.
            intent.putExtra("fragmentIndex", position);
            startActivity(intent);
        });
    }
}
