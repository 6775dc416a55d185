/*
 * Binds the SPDistributionCenterActivity fields to views in the activity layout, and clears them
 * again on unbind. ButterKnife.bind(this) in the activity creates this binding, and the
 * constructor fills each annotated field from its layout id. unbind reverses this: it drops the
 * target reference and then sets every bound field to null. The field names and ids here must
 * match the @BindView annotations in the activity.
 */
package com.melrerel.mall.activity.person.distribution;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrerel.mall.R;

public class SPDistributionCenterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. The reference being null is what marks the bindings as cleared.
   */
  private SPDistributionCenterActivity target;

  public SPDistributionCenterActivity_ViewBinding(SPDistributionCenterActivity target) {
    // With no explicit root, lookups search the window's decor view, which covers the whole
    // content layout set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SPDistributionCenterActivity_ViewBinding(SPDistributionCenterActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing or the view has another type, so layout changes surface at bind time.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_mimgv, "field 'headImg'", SimpleDraweeView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_imgv, "field 'backImg'", RelativeLayout.class);
    target.distributeSet = Utils.findRequiredViewAsType(source, R.id.distribute_set, "field 'distributeSet'", ImageView.class);
    target.nicknameTxtv = Utils.findRequiredViewAsType(source, R.id.nickname_txtv, "field 'nicknameTxtv'", TextView.class);
    target.shopnameTxtv = Utils.findRequiredViewAsType(source, R.id.shopname_txtv, "field 'shopnameTxtv'", TextView.class);
    target.storeTime = Utils.findRequiredViewAsType(source, R.id.store_time, "field 'storeTime'", TextView.class);
    target.orderRl = Utils.findRequiredViewAsType(source, R.id.order_rl, "field 'orderRl'", RelativeLayout.class);
    target.myteamRl = Utils.findRequiredViewAsType(source, R.id.myteam_rl, "field 'myteamRl'", RelativeLayout.class);
    target.mycardRl = Utils.findRequiredViewAsType(source, R.id.mycard_rl, "field 'mycardRl'", RelativeLayout.class);
    target.sortRl = Utils.findRequiredViewAsType(source, R.id.sort_rl, "field 'sortRl'", RelativeLayout.class);
    target.newRl = Utils.findRequiredViewAsType(source, R.id.new_rl, "field 'newRl'", RelativeLayout.class);
    target.viewshopRl = Utils.findRequiredViewAsType(source, R.id.viewshop_rl, "field 'viewshopRl'", RelativeLayout.class);
    target.detailRl = Utils.findRequiredViewAsType(source, R.id.detail_rl, "field 'detailRl'", RelativeLayout.class);
    target.memberRl = Utils.findRequiredViewAsType(source, R.id.member_rl, "field 'memberRl'", RelativeLayout.class);
    target.userMoney = Utils.findRequiredViewAsType(source, R.id.user_money, "field 'userMoney'", TextView.class);
    target.todayMoney = Utils.findRequiredViewAsType(source, R.id.today_money, "field 'todayMoney'", TextView.class);
    target.salesVolume = Utils.findRequiredViewAsType(source, R.id.sales_volume, "field 'salesVolume'", TextView.class);
    target.achieveMoney = Utils.findRequiredViewAsType(source, R.id.achieve_money, "field 'achieveMoney'", TextView.class);
    target.distributeLl = Utils.findRequiredViewAsType(source, R.id.distribute_ll, "field 'distributeLl'", RelativeLayout.class);
    target.distributeImage = Utils.findRequiredViewAsType(source, R.id.distribute_image, "field 'distributeImage'", ImageView.class);
    target.addDistributeBtn = Utils.findRequiredViewAsType(source, R.id.add_distribute_btn, "field 'addDistributeBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SPDistributionCenterActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.headImg = null;
    target.backImg = null;
    target.distributeSet = null;
    target.nicknameTxtv = null;
    target.shopnameTxtv = null;
    target.storeTime = null;
    target.orderRl = null;
    target.myteamRl = null;
    target.mycardRl = null;
    target.sortRl = null;
    target.newRl = null;
    target.viewshopRl = null;
    target.detailRl = null;
    target.memberRl = null;
    target.userMoney = null;
    target.todayMoney = null;
    target.salesVolume = null;
    target.achieveMoney = null;
    target.distributeLl = null;
    target.distributeImage = null;
    target.addDistributeBtn = null;
  }
}
