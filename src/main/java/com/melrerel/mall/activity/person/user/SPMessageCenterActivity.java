package com.melrerel.mall.activity.person.user;

import com.melrerel.mall.R;

/**
 * 消息中心(旧版): 与 SPMessageCenterActivityNew 相同, 只是列表的 id 为 super_recyclerview
 */
public class SPMessageCenterActivity extends SPMessageCenterActivityNew {

    @Override
    public void setContentView(int layoutResID) {
        // The layout id passed in is ignored. This page always uses the old layout.
        super.setContentView(R.layout.activity_message_center_old);
    }
}
