/*
 * Fills SPCollectListActivity's mMagicIndicator and mViewPager from the magic_indicator and
 * collect_view_pager views, and sets both back to null in unbind. Each lookup throws if the id is
 * absent or the view has a different class, and the one-argument constructor searches the whole
 * window, so setContentView must run before it.
 */
package com.melrerel.mall.activity.person;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SPCollectListActivity_ViewBinding implements Unbinder {
  private SPCollectListActivity target;

  public SPCollectListActivity_ViewBinding(SPCollectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPCollectListActivity_ViewBinding(SPCollectListActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.collect_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SPCollectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws rather than nulling twice.
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
