/*
 * Binds an SPImagePreviewActivity's image pager and pointer container from its layout into the
 * activity's fields and clears them in unbind, which may run only once.
 */
package com.melrerel.mall.activity.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPImagePreviewActivity_ViewBinding implements Unbinder {
  private SPImagePreviewActivity target;

  public SPImagePreviewActivity_ViewBinding(SPImagePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both lookups under source are required: a missing id or a view of the wrong class throws,
   * naming the field.
   */
  public SPImagePreviewActivity_ViewBinding(SPImagePreviewActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.image_pager, "field 'mPager'", ViewPager.class);
    target.mPointerLayout = Utils.findRequiredViewAsType(source, R.id.pointer_layout, "field 'mPointerLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SPImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a second unbind fails the check above instead of silently succeeding.
    this.target = null;

    target.mPager = null;
    target.mPointerLayout = null;
  }
}
