/*
 * Binds the push-message screen's list view into SPPushMessageListActivity.messageLstv through
 * ButterKnife, and unbind clears it once.
 */
package com.melrerel.mall.activity.common;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPPushMessageListActivity_ViewBinding implements Unbinder {
  private SPPushMessageListActivity target;

  public SPPushMessageListActivity_ViewBinding(SPPushMessageListActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SPPushMessageListActivity_ViewBinding(SPPushMessageListActivity target, View source) {
    this.target = target;

    // Fails with an error naming messageLstv if push_message_lstv is absent or not a ListView.
    target.messageLstv = Utils.findRequiredViewAsType(source, R.id.push_message_lstv, "field 'messageLstv'", ListView.class);
  }

  @Override
  public void unbind() {
    SPPushMessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageLstv = null;
  }
}
