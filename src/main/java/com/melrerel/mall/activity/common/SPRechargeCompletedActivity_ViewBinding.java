/*
 * Binds two required views of the recharge-completed screen, the check-order button and the
 * paid-amount label, into the activity's fields, and clears them on unbind. The one-argument
 * constructor searches the window's decor view. unbind may run only once: it nulls the stored
 * target first, so a second call finds nothing and throws IllegalStateException.
 */
package com.melrerel.mall.activity.common;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPRechargeCompletedActivity_ViewBinding implements Unbinder {
  private SPRechargeCompletedActivity target;

  public SPRechargeCompletedActivity_ViewBinding(SPRechargeCompletedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPRechargeCompletedActivity_ViewBinding(SPRechargeCompletedActivity target, View source) {
    this.target = target;

    target.checkOrder = Utils.findRequiredViewAsType(source, R.id.check_order_btn, "field 'checkOrder'", Button.class);
    target.payMoneyText = Utils.findRequiredViewAsType(source, R.id.pay_money_txtv, "field 'payMoneyText'", TextView.class);
  }

  @Override
  public void unbind() {
    SPRechargeCompletedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkOrder = null;
    target.payMoneyText = null;
  }
}
