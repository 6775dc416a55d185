/*
 * Assigns SPCouponCenterActivity's view fields from the layout and routes clicks on default_tv,
 * about_expire_lay and max_face_value_lay to its onViewClicked. The one-argument constructor uses
 * the window's decor view as root; the two-argument form accepts any root. Each clickable view is
 * also kept in a field of this binding so unbind can detach its listener. unbind nulls every bound
 * field on the activity and may run only once; a second call throws.
 */
package com.melrerel.mall.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SPCouponCenterActivity_ViewBinding implements Unbinder {
  private SPCouponCenterActivity target;

  /**
   * Kept only so unbind can remove the click listener; the other two click-view fields serve the
   * same purpose.
   */
  private View defaultClickView;

  private View aboutExpireClickView;

  private View maxFaceValueClickView;

  public SPCouponCenterActivity_ViewBinding(SPCouponCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPCouponCenterActivity_ViewBinding(final SPCouponCenterActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click wiring; it throws if the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.default_tv, "field 'defaultTv' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, naming the field in the message.
    target.defaultTv = Utils.castView(view, R.id.default_tv, "field 'defaultTv'", TextView.class);
    defaultClickView = view;
    // The debouncing listener drops rapid repeat taps, so one tap triggers one restyle and reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aboutExpireTv = Utils.findRequiredViewAsType(source, R.id.about_expire_tv, "field 'aboutExpireTv'", TextView.class);
    target.aboutExpireIv = Utils.findRequiredViewAsType(source, R.id.about_expire_iv, "field 'aboutExpireIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.about_expire_lay, "field 'aboutExpireLay' and method 'onViewClicked'");
    target.aboutExpireLay = Utils.castView(view, R.id.about_expire_lay, "field 'aboutExpireLay'", LinearLayout.class);
    aboutExpireClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.maxFaceValueTv = Utils.findRequiredViewAsType(source, R.id.max_face_value_tv, "field 'maxFaceValueTv'", TextView.class);
    target.maxFaceValueIv = Utils.findRequiredViewAsType(source, R.id.max_face_value_iv, "field 'maxFaceValueIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.max_face_value_lay, "field 'maxFaceValueLay' and method 'onViewClicked'");
    target.maxFaceValueLay = Utils.castView(view, R.id.max_face_value_lay, "field 'maxFaceValueLay'", LinearLayout.class);
    maxFaceValueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups: these views are bound to fields but get no click handler.
    target.coupouRv = Utils.findRequiredViewAsType(source, R.id.coupou_rv, "field 'coupouRv'", SuperRefreshRecyclerView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.coupon_center_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SPCouponCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the check above and throw.
    this.target = null;

    target.defaultTv = null;
    target.aboutExpireTv = null;
    target.aboutExpireIv = null;
    target.aboutExpireLay = null;
    target.maxFaceValueTv = null;
    target.maxFaceValueIv = null;
    target.maxFaceValueLay = null;
    target.coupouRv = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;

    // Removing the listeners stops the views from holding references that call back into the
    // activity after unbinding.
    defaultClickView.setOnClickListener(null);
    defaultClickView = null;
    aboutExpireClickView.setOnClickListener(null);
    aboutExpireClickView = null;
    maxFaceValueClickView.setOnClickListener(null);
    maxFaceValueClickView = null;
  }
}
