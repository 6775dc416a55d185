/*
 * Looks up the activity's refresh recycler view by id and assigns it to the activity's field, then
 * clears that field on unbind. The one-argument constructor uses the window's decor view as the
 * lookup root.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPBrandStreetActivity_ViewBinding implements Unbinder {
  private SPBrandStreetActivity target;

  public SPBrandStreetActivity_ViewBinding(SPBrandStreetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPBrandStreetActivity_ViewBinding(SPBrandStreetActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SPBrandStreetActivity target = this.target;
    // Clearing target before the field makes a second unbind fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
