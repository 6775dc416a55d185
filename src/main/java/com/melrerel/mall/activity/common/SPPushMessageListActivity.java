/*
 * Lists the user's push notices. initData requests them once, keeps the returned list in messages
 * and shows each one as a plain two-line row. A tap opens SPMessageDetailActivity for the message
 * at that row. The rows are built from the messages list in the same order, so a row position
 * indexes straight into it.
 */
package com.melrerel.mall.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.user.SPMessageDetailActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.person.SPMessageForType;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息: 推送给用户的通知消息, 点击查看详情
 */
public class SPPushMessageListActivity extends SPBaseActivity {

    @BindView(R.id.push_message_lstv)
    ListView messageLstv;

    private List<SPMessageForType> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "推送消息");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message_list);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // ListView shows this empty layout while it has no adapter or no rows. That covers the
        // time before the reply arrives as well as an empty reply.
        messageLstv.setEmptyView(findViewById(R.id.empty_layout));
    }

    @Override
    public void initData() {
        SPUserRequest.getMessageNoticeForType(0, 1, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                messages = (List<SPMessageForType>) response;
                List<String> rows = new ArrayList<>();
                // Each row is the title, a line break, then the send time.
                for (SPMessageForType m : messages) rows.add(m.getMessage_title() + "\n" + m.getSend_time_text());
                messageLstv.setAdapter(new ArrayAdapter<>(SPPushMessageListActivity.this, android.R.layout.simple_list_item_1, rows));
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void initEvent() {
        messageLstv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, SPMessageDetailActivity.class);
            // The detail screen receives rec_id as a String extra.
            intent.putExtra("rec_id", messages.get(position).getRec_id() + "");
            startActivity(intent);
        });
    }
}
