/*
 * Binds the activity's SuperRefreshRecyclerView field to the view under a root view, and clears it
 * on unbind.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPGroupListActivity_ViewBinding implements Unbinder {
  private SPGroupListActivity target;

  public SPGroupListActivity_ViewBinding(SPGroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPGroupListActivity_ViewBinding(SPGroupListActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or the view is not a SuperRefreshRecyclerView, so the field is
    // never left null after binding.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SPGroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind() call fails at the check above.
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
