/*
 * Binds SPCommentCenterActivity's MagicIndicator and ViewPager by resource ID into mMagicIndicator
 * and mViewPager, and unbind nulls both; calling unbind twice throws.
 */
package com.melrerel.mall.activity.person.order;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SPCommentCenterActivity_ViewBinding implements Unbinder {
  private SPCommentCenterActivity target;

  /**
   * Searches the whole window through its decor view, so the activity's content view must already
   * be set.
   */
  public SPCommentCenterActivity_ViewBinding(SPCommentCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPCommentCenterActivity_ViewBinding(SPCommentCenterActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.order_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind is caught.
    SPCommentCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
