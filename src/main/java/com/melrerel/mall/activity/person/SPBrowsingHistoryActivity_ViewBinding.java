/*
 * Copies the view with id super_recyclerview into the activity's refreshRecyclerView and nulls it
 * again in unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set, and the lookup throws if the id is missing or the view has another
 * type.
 */
package com.melrerel.mall.activity.person;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPBrowsingHistoryActivity_ViewBinding implements Unbinder {
  private SPBrowsingHistoryActivity target;

  public SPBrowsingHistoryActivity_ViewBinding(SPBrowsingHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPBrowsingHistoryActivity_ViewBinding(SPBrowsingHistoryActivity target, View source) {
    this.target = target;

    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SPBrowsingHistoryActivity target = this.target;
    // The target field doubles as the bound flag, so a second unbind fails instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}
