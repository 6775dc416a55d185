/*
 * Binds the five refund-form views of SPRefundOrderActivity (reason row and text, contact and
 * mobile inputs, submit button) from a root view and sets them back to null in unbind.
 */
package com.melrerel.mall.activity.person.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPRefundOrderActivity_ViewBinding implements Unbinder {
  private SPRefundOrderActivity target;

  public SPRefundOrderActivity_ViewBinding(SPRefundOrderActivity target) {
    // Defaults the root to the window's decor view, so this works only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SPRefundOrderActivity_ViewBinding(SPRefundOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has another view type, so the layout must contain
    // all five views with these types.
    target.refundReasonRl = Utils.findRequiredViewAsType(source, R.id.refund_reason_rl, "field 'refundReasonRl'", RelativeLayout.class);
    target.refundReason = Utils.findRequiredViewAsType(source, R.id.refund_reason, "field 'refundReason'", TextView.class);
    target.refundContact = Utils.findRequiredViewAsType(source, R.id.refund_contact, "field 'refundContact'", EditText.class);
    target.refundMobile = Utils.findRequiredViewAsType(source, R.id.refund_mobile, "field 'refundMobile'", EditText.class);
    target.refundBtn = Utils.findRequiredViewAsType(source, R.id.refund_btn, "field 'refundBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SPRefundOrderActivity target = this.target;
    // A second unbind throws because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refundReasonRl = null;
    target.refundReason = null;
    target.refundContact = null;
    target.refundMobile = null;
    target.refundBtn = null;
  }
}
