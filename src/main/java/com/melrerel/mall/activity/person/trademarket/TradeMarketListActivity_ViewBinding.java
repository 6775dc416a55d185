package com.melrerel.mall.activity.person.trademarket;

import android.view.View;

import butterknife.Unbinder;

/**
 * ButterKnife binding for TradeMarketListActivity, written by hand. The activity has no @BindView fields (it looks its
 * views up itself), so there is nothing to assign; unbind only clears the target.
 */
public class TradeMarketListActivity_ViewBinding implements Unbinder {
  private TradeMarketListActivity target;

  public TradeMarketListActivity_ViewBinding(TradeMarketListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TradeMarketListActivity_ViewBinding(TradeMarketListActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
