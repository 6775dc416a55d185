/*
 * Binds the single view field of SPOrderListActivity: the constructor looks up super_recyclerview
 * in a root view and stores it in refreshRecyclerView, and unbind clears it again.
 */
package com.melrerel.mall.activity.person.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPOrderListActivity_ViewBinding implements Unbinder {
  private SPOrderListActivity target;

  public SPOrderListActivity_ViewBinding(SPOrderListActivity target) {
    // With no root given, it searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SPOrderListActivity_ViewBinding(SPOrderListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, with the
    // field name in the message.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SPOrderListActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
