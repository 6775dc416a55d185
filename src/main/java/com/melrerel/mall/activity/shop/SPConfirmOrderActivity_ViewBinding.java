/*
 * Binds the confirm-order screen's views to an SPConfirmOrderActivity and routes taps on the pay
 * button to its onButtonClick. Besides the four view fields, it keeps its own reference to the pay
 * button so that unbind can detach the listener and null the fields.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPConfirmOrderActivity_ViewBinding implements Unbinder {
  private SPConfirmOrderActivity target;

  /**
   * Kept here, not on the activity, so that unbind can remove the click listener.
   */
  private View payBtn;

  public SPConfirmOrderActivity_ViewBinding(SPConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPConfirmOrderActivity_ViewBinding(final SPConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    target.confirmLl = Utils.findRequiredViewAsType(source, R.id.confirm_ll, "field 'confirmLl'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_listv, "field 'mRecyclerView'", RecyclerView.class);
    target.payfeeTxtv = Utils.findRequiredViewAsType(source, R.id.payfee_txtv, "field 'payfeeTxtv'", TextView.class);
    target.buyShopNumTv = Utils.findRequiredViewAsType(source, R.id.buy_shop_num_tv, "field 'buyShopNumTv'", TextView.class);
    // The message names the method, so a missing pay button reports that onButtonClick could not
    // be wired.
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onButtonClick'");
    payBtn = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding a click to
    // onButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SPConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmLl = null;
    target.mRecyclerView = null;
    target.payfeeTxtv = null;
    target.buyShopNumTv = null;

    // Removing the listener drops the anonymous class that captures the activity, so the button
    // stops referencing it after unbind.
    payBtn.setOnClickListener(null);
    payBtn = null;
  }
}
