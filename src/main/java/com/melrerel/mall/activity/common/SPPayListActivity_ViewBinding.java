/*
 * Connects the payment-selection screen of SPPayListActivity to its views through ButterKnife's
 * Unbinder contract. The constructor looks up each required view under a root view, casts it and
 * stores it on the activity. It routes clicks on the pay button and the four option rows to the
 * activity's single onButtonClick handler. The clickable views are also kept here so that unbind,
 * which may run only once, can clear the activity's fields and detach those listeners.
 */
package com.melrerel.mall.activity.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPPayListActivity_ViewBinding implements Unbinder {
  private SPPayListActivity target;

  /**
   * Holds the pay button, like the four view fields below hold the rows, so unbind can remove the
   * click listeners set in the constructor.
   */
  private View view7f0907ab;

  private View view7f0900a5;

  private View view7f090c30;

  private View view7f090074;

  private View view7f090c69;

  public SPPayListActivity_ViewBinding(SPPayListActivity target) {
    // The window's decor view is the search root, so this only finds the views once the activity's
    // content view has been set; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SPPayListActivity_ViewBinding(final SPPayListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes this throw an exception that names the quoted
    // field, so a layout lacking any of these ids stops binding here.
    target.payMoneyText = Utils.findRequiredViewAsType(source, R.id.pay_money_txtv, "field 'payMoneyText'", TextView.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.order_id_tv, "field 'orderIdTv'", TextView.class);
    target.balanceCheck = Utils.findRequiredViewAsType(source, R.id.balance_check, "field 'balanceCheck'", ImageView.class);
    target.unionpayCheck = Utils.findRequiredViewAsType(source, R.id.unionpay_check, "field 'unionpayCheck'", ImageView.class);
    target.alipayCheck = Utils.findRequiredViewAsType(source, R.id.alipay_check, "field 'alipayCheck'", ImageView.class);
    target.weixinCheck = Utils.findRequiredViewAsType(source, R.id.weixin_check, "field 'weixinCheck'", ImageView.class);
    // The pay button needs both the raw View, for the listener and the stored field, and the
    // Button cast for the activity.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onButtonClick'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    view7f0907ab = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap on
    // pay reaches onButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same handler with the clicked view, so onButtonClick has to
        // tell the button and the rows apart by the view it receives.
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_ll, "field 'balanceLl' and method 'onButtonClick'");
    target.balanceLl = Utils.castView(view, R.id.balance_ll, "field 'balanceLl'", LinearLayout.class);
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unionpay_ll, "field 'unionpayLl' and method 'onButtonClick'");
    target.unionpayLl = Utils.castView(view, R.id.unionpay_ll, "field 'unionpayLl'", LinearLayout.class);
    view7f090c30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_ll, "field 'alipayLl' and method 'onButtonClick'");
    target.alipayLl = Utils.castView(view, R.id.alipay_ll, "field 'alipayLl'", LinearLayout.class);
    view7f090074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_ll, "field 'weixinLl' and method 'onButtonClick'");
    target.weixinLl = Utils.castView(view, R.id.weixin_ll, "field 'weixinLl'", LinearLayout.class);
    view7f090c69 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SPPayListActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of quietly
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payMoneyText = null;
    target.orderIdTv = null;
    target.balanceCheck = null;
    target.unionpayCheck = null;
    target.alipayCheck = null;
    target.weixinCheck = null;
    target.payBtn = null;
    target.balanceLl = null;
    target.unionpayLl = null;
    target.alipayLl = null;
    target.weixinLl = null;
    target.moneyTv = null;

    // Clearing the listeners drops the anonymous classes, which hold the activity, from the views.
    view7f0907ab.setOnClickListener(null);
    view7f0907ab = null;
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
    view7f090c30.setOnClickListener(null);
    view7f090c30 = null;
    view7f090074.setOnClickListener(null);
    view7f090074 = null;
    view7f090c69.setOnClickListener(null);
    view7f090c69 = null;
  }
}
