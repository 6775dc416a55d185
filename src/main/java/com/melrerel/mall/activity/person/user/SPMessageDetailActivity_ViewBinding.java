/*
 * Connects SPMessageDetailActivity to its layout by finding the title, type, time and content text
 * views by id and storing them in its four fields; unbind releases all four.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPMessageDetailActivity_ViewBinding implements Unbinder {
  private SPMessageDetailActivity target;

  public SPMessageDetailActivity_ViewBinding(SPMessageDetailActivity target) {
    // Searches from the activity's decor view, so the content view must be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  public SPMessageDetailActivity_ViewBinding(SPMessageDetailActivity target, View source) {
    this.target = target;

    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.messageType = Utils.findRequiredViewAsType(source, R.id.message_type, "field 'messageType'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    // Each lookup throws if its id is missing or the view is not a TextView, so a layout change
    // fails here rather than at a later setText.
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SPMessageDetailActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTitle = null;
    target.messageType = null;
    target.messageTime = null;
    target.messageContent = null;
  }
}
