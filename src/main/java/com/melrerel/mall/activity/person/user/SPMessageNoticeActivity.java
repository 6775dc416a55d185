/*
 * Hosts one SPMessageNoticeFragment, chosen by the "fragmentIndex" intent extra, which also
 * selects the title from the message_settings_item string array. When the extra is missing, both
 * the title and the fragment are skipped, and the three init hooks do nothing.
 */
package com.melrerel.mall.activity.person.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.fragment.SPMessageNoticeFragment;

public class SPMessageNoticeActivity extends SPBaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String[] itemStrs = getResources().getStringArray(R.array.message_settings_item);
        // -1 marks a missing extra; a value of 0 or more is used directly as the array index and
        // as the fragment index.
        int fragmentIndex = getIntent().getIntExtra("fragmentIndex", -1);
        if(fragmentIndex >=0){
            super.setCustomerTitle(true, true,  itemStrs[fragmentIndex]);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_notice_fragment_activity);
        ButterKnife.bind(this);
        super.init();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if(fragmentIndex >=0){
            // replace swaps out anything already in frame_content, so at most one notice fragment
            // is shown.
            transaction.replace(R.id.frame_content, new SPMessageNoticeFragment().newInstance(fragmentIndex));
            transaction.commit();
        }

    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}
