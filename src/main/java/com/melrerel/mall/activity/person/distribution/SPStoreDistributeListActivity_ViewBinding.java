package com.melrerel.mall.activity.person.distribution;

import android.view.View;

import butterknife.Unbinder;

/**
 * ButterKnife binding for SPStoreDistributeListActivity, written by hand. The activity has no @BindView fields (it looks its
 * views up itself), so there is nothing to assign; unbind only clears the target.
 */
public class SPStoreDistributeListActivity_ViewBinding implements Unbinder {
  private SPStoreDistributeListActivity target;

  public SPStoreDistributeListActivity_ViewBinding(SPStoreDistributeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPStoreDistributeListActivity_ViewBinding(SPStoreDistributeListActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
