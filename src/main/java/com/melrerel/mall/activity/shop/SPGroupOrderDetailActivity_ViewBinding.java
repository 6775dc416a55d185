/*
 * Binds the activity's refreshRecyclerView field to the view with id R.id.super_recyclerview,
 * searching the window's decor view when only the activity is given.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPGroupOrderDetailActivity_ViewBinding implements Unbinder {
  private SPGroupOrderDetailActivity target;

  public SPGroupOrderDetailActivity_ViewBinding(SPGroupOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPGroupOrderDetailActivity_ViewBinding(SPGroupOrderDetailActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SPGroupOrderDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
