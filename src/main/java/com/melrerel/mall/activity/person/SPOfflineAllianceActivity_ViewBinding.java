/*
 * Binds six image views of the alliance activity by id and clears them again in unbind().
 * Construction looks them up under one root, and unbind() nulls the same six fields.
 */
package com.melrerel.mall.activity.person;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPOfflineAllianceActivity_ViewBinding implements Unbinder {
  /**
   * Remains non-null until the first unbind(), which uses it to reach the fields.
   */
  private SPOfflineAllianceActivity target;

  public SPOfflineAllianceActivity_ViewBinding(SPOfflineAllianceActivity target) {
    // The decor view root requires the activity's content to be set before construction.
    this(target, target.getWindow().getDecorView());
  }

  public SPOfflineAllianceActivity_ViewBinding(SPOfflineAllianceActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the quoted field, if an id is missing or the view is
    // not an ImageView.
    target.nationalMallImage = Utils.findRequiredViewAsType(source, R.id.national_mall_image, "field 'nationalMallImage'", ImageView.class);
    target.localMallImage = Utils.findRequiredViewAsType(source, R.id.local_mall_image, "field 'localMallImage'", ImageView.class);
    target.jobHuntingImage = Utils.findRequiredViewAsType(source, R.id.job_hunting_image, "field 'jobHuntingImage'", ImageView.class);
    target.couponCenterImage = Utils.findRequiredViewAsType(source, R.id.coupon_center_image, "field 'couponCenterImage'", ImageView.class);
    target.localNewsImage = Utils.findRequiredViewAsType(source, R.id.local_news_image, "field 'localNewsImage'", ImageView.class);
    target.fightGroupsImage = Utils.findRequiredViewAsType(source, R.id.fight_groups_image, "field 'fightGroupsImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SPOfflineAllianceActivity target = this.target;
    // Repeating unbind() throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nationalMallImage = null;
    target.localMallImage = null;
    target.jobHuntingImage = null;
    target.couponCenterImage = null;
    target.localNewsImage = null;
    target.fightGroupsImage = null;
  }
}
