/*
 * Binds SPCouponListActivity's mMagicIndicator and mViewPager to the magic_indicator and
 * coupon_view_pager views and clears them in unbind. Both lookups throw when the id is missing or
 * the view class differs, and the one-argument constructor needs the window's content already set.
 */
package com.melrerel.mall.activity.person;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SPCouponListActivity_ViewBinding implements Unbinder {
  private SPCouponListActivity target;

  public SPCouponListActivity_ViewBinding(SPCouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPCouponListActivity_ViewBinding(SPCouponListActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.coupon_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SPCouponListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target doubles as the bound flag: once it is null, any further unbind call throws.
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
