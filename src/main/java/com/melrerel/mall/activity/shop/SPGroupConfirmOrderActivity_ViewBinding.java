/*
 * Looks up three RelativeLayout fields and the pay button of a group-order confirmation activity
 * under a root view, and routes pay clicks to the activity's onButtonClick. Calling unbind() later
 * nulls those fields and detaches the listener. A second unbind() call throws.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPGroupConfirmOrderActivity_ViewBinding implements Unbinder {
  private SPGroupConfirmOrderActivity target;

  private View btnPayView;

  public SPGroupConfirmOrderActivity_ViewBinding(SPGroupConfirmOrderActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SPGroupConfirmOrderActivity_ViewBinding(
      final SPGroupConfirmOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.confirmLl = Utils.findRequiredViewAsType(source, R.id.confirm_ll, "field 'confirmLl'", RelativeLayout.class);
    target.couponRl = Utils.findRequiredViewAsType(source, R.id.coupon_rl, "field 'couponRl'", RelativeLayout.class);
    target.pointRl = Utils.findRequiredViewAsType(source, R.id.point_rl, "field 'pointRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onButtonClick'");
    // Kept so that unbind() can detach the listener without searching for the view again.
    btnPayView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
    // payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SPGroupConfirmOrderActivity target = this.target;
    // this.target being null marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmLl = null;
    target.couponRl = null;
    target.pointRl = null;

    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
