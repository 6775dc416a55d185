/*
 * Connects SPMessageCenterActivityNew to its layout by looking up the super_recycler_view view and
 * storing it in refreshRecyclerView, then clears that field again on unbind.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPMessageCenterActivityNew_ViewBinding implements Unbinder {
  private SPMessageCenterActivityNew target;

  public SPMessageCenterActivityNew_ViewBinding(SPMessageCenterActivityNew target) {
    // Searches from the window's decor view, so setContentView must already have run when this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public SPMessageCenterActivityNew_ViewBinding(SPMessageCenterActivityNew target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SPMessageCenterActivityNew target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
