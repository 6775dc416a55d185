/*
 * Connects SPMessageCenterActivity to its layout by storing the super_recyclerview view in
 * refreshRecyclerView, and releases it on unbind. This id differs from the super_recycler_view id
 * that the New screen binds.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPMessageCenterActivity_ViewBinding implements Unbinder {
  private SPMessageCenterActivity target;

  public SPMessageCenterActivity_ViewBinding(SPMessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPMessageCenterActivity_ViewBinding(SPMessageCenterActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or if the view found is not a SuperRefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SPMessageCenterActivity target = this.target;
    // Clearing target first makes any later unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
