/*
 * Shows one message's title, send time and content, fetched by the rec_id passed in the launching
 * intent. initSubViews reads the id and initData sends the request with it. On success refreshView
 * fills the text views; on failure the error is shown and the screen closes.
 */
package com.melrerel.mall.activity.person.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.person.SPMessageForType;

/**
*  消息详情
* */
public class SPMessageDetailActivity extends SPBaseActivity {

  @BindView(R.id.message_title)
  TextView messageTitle;
  @BindView(R.id.message_type)
  TextView messageType;
  @BindView(R.id.message_time)
  TextView messageTime;
  @BindView(R.id.message_content)
  TextView messageContent;

  private String recId="";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setCustomerTitle(true,true, "消息详情");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_detail);
    ButterKnife.bind(this);
    super.init();
  }

  @Override
  public void initSubViews() {
    if (getIntent() != null) {
      // getStringExtra returns null when the intent has no rec_id, and that null then replaces the
      // field's default.
      recId = getIntent().getStringExtra("rec_id");
    }
  }

  @Override
  public void initData() {
    SPUserRequest.getMessageDetails(recId, new SPSuccessListener() {
      @Override
      public void onRespone(String successString, Object responeObject) {
        // The success payload is cast without a check, so it must be an SPMessageForType.
        refreshView((SPMessageForType) responeObject);
      }
    }, new SPFailuredListener() {
      @Override
      public void onRespone(String errString, int flag) {
        showFailedToast(errString);
        // Closing here leaves no half-filled detail screen open.
        finish();
      }
    });
  }

  @Override
  public void initEvent() {

  }

  private void refreshView(SPMessageForType message){
    messageTitle.setText(message.getMessage_title());
    // The type label is fixed text and is not read from the message.
    messageType.setText("类型："+"通知消息");
    messageTime.setText(message.getSend_time_text());
    messageContent.setText(message.getMessage_content());

  }
}
