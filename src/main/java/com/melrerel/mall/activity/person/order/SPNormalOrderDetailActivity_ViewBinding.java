/*
 * Binds the views of the normal order detail screen into the activity's fields and releases them
 * again. The constructor looks each view up by id under a root view and writes it into the
 * matching field of the activity, so the activity's layout must already be inflated when it runs.
 * unbind sets those same fields, and the stored target, back to null. The two are meant to be
 * called in that order, once each: a second unbind throws.
 */
package com.melrerel.mall.activity.person.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.NoScrollListView;
import com.melrerel.mall.widget.SPDrawableTextView;

/**
 * Follows the ButterKnife Unbinder contract: construction performs the binding, unbind undoes it.
 */
public class SPNormalOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; it being null is how unbind detects a repeat call.
   */
  private SPNormalOrderDetailActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it only finds views once setContentView
   * has run on the activity.
   */
  @UiThread
  public SPNormalOrderDetailActivity_ViewBinding(SPNormalOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view below is required, so one missing id or wrong class aborts the whole constructor
   * with an IllegalStateException; the quoted "field ..." text is what appears in that error
   * message, and fields assigned before the failure stay set.
   */
  @UiThread
  public SPNormalOrderDetailActivity_ViewBinding(SPNormalOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType casts to the given class after the lookup, so changing a view's type
    // in the layout without changing its field type fails here at runtime rather than at compile
    // time.
    target.normalOrderDetailRl = Utils.findRequiredViewAsType(source, R.id.normal_order_detail_rl, "field 'normalOrderDetailRl'", RelativeLayout.class);
    target.addressRl = Utils.findRequiredViewAsType(source, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    target.consigneeTv = Utils.findRequiredViewAsType(source, R.id.order_consignee_tv, "field 'consigneeTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.order_address_txtv, "field 'addressTv'", TextView.class);
    // The lifting fields from here through the step images and the lifting time, address and user
    // texts are looked up like every other field; they are present in the layout whether or not
    // the activity later shows them.
    target.liftingLl = Utils.findRequiredViewAsType(source, R.id.lifting_ll, "field 'liftingLl'", LinearLayout.class);
    // SPDrawableTextView and NoScrollListView are this app's own widget classes; the layout must
    // declare those exact classes or a subclass for the cast to pass.
    target.orderStatusView = Utils.findRequiredViewAsType(source, R.id.order_status_view, "field 'orderStatusView'", SPDrawableTextView.class);
    target.connectLiftingView = Utils.findRequiredViewAsType(source, R.id.connect_lifting_view, "field 'connectLiftingView'", SPDrawableTextView.class);
    target.liftingScanLl = Utils.findRequiredViewAsType(source, R.id.lifting_scan_ll, "field 'liftingScanLl'", LinearLayout.class);
    target.stepImg2 = Utils.findRequiredViewAsType(source, R.id.step_img2, "field 'stepImg2'", ImageView.class);
    target.stepImg3 = Utils.findRequiredViewAsType(source, R.id.step_img3, "field 'stepImg3'", ImageView.class);
    target.stepImg4 = Utils.findRequiredViewAsType(source, R.id.step_img4, "field 'stepImg4'", ImageView.class);
    target.liftingTimeTv = Utils.findRequiredViewAsType(source, R.id.lifting_time_tv, "field 'liftingTimeTv'", TextView.class);
    target.liftingAddressTv = Utils.findRequiredViewAsType(source, R.id.lifting_address_tv, "field 'liftingAddressTv'", TextView.class);
    target.liftingUserTv = Utils.findRequiredViewAsType(source, R.id.lifting_user_tv, "field 'liftingUserTv'", TextView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    // The product list is bound as a NoScrollListView under the id product_list_layout; the field
    // name and the id differ, so searching by either alone finds only half.
    target.mProductList = Utils.findRequiredViewAsType(source, R.id.product_list_layout, "field 'mProductList'", NoScrollListView.class);
    target.callPhoneTv = Utils.findRequiredViewAsType(source, R.id.call_phone_tv, "field 'callPhoneTv'", SPDrawableTextView.class);
    target.orderAddressArrowImg = Utils.findRequiredViewAsType(source, R.id.order_address_arrow_img, "field 'orderAddressArrowImg'", ImageView.class);
    target.orderSnTv = Utils.findRequiredViewAsType(source, R.id.order_sn_tv, "field 'orderSnTv'", TextView.class);
    target.addTimeTv = Utils.findRequiredViewAsType(source, R.id.add_time_tv, "field 'addTimeTv'", TextView.class);
    target.receiveAddressTv = Utils.findRequiredViewAsType(source, R.id.receive_address_tv, "field 'receiveAddressTv'", TextView.class);
    target.receiveUserTv = Utils.findRequiredViewAsType(source, R.id.receive_user_tv, "field 'receiveUserTv'", TextView.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.pay_type_tv, "field 'payTypeTv'", TextView.class);
    target.sendTypeTv = Utils.findRequiredViewAsType(source, R.id.send_type_tv, "field 'sendTypeTv'", TextView.class);
    target.giveIntegralTv = Utils.findRequiredViewAsType(source, R.id.give_integral_tv, "field 'giveIntegralTv'", TextView.class);
    target.userNoteTv = Utils.findRequiredViewAsType(source, R.id.user_note_tv, "field 'userNoteTv'", TextView.class);
    target.orderCloseRl = Utils.findRequiredViewAsType(source, R.id.order_close_rl, "field 'orderCloseRl'", RelativeLayout.class);
    target.orderCloseTv = Utils.findRequiredViewAsType(source, R.id.order_close_tv, "field 'orderCloseTv'", TextView.class);
    // Each fee from goods through total is bound as a pair: a RelativeLayout row and the TextView
    // holding its amount. Adding a new fee row means adding both ids to the layout, both fields to
    // the activity, and both assignments here and in unbind.
    target.goodsFeeRl = Utils.findRequiredViewAsType(source, R.id.goods_fee_rl, "field 'goodsFeeRl'", RelativeLayout.class);
    target.goodsFeeTv = Utils.findRequiredViewAsType(source, R.id.goods_fee_tv, "field 'goodsFeeTv'", TextView.class);
    target.shippingFeeRl = Utils.findRequiredViewAsType(source, R.id.shipping_fee_rl, "field 'shippingFeeRl'", RelativeLayout.class);
    target.shippingFeeTv = Utils.findRequiredViewAsType(source, R.id.shipping_fee_tv, "field 'shippingFeeTv'", TextView.class);
    target.couponFeeRl = Utils.findRequiredViewAsType(source, R.id.coupon_fee_rl, "field 'couponFeeRl'", RelativeLayout.class);
    target.couponFeeTv = Utils.findRequiredViewAsType(source, R.id.coupon_fee_tv, "field 'couponFeeTv'", TextView.class);
    target.pointFeeRl = Utils.findRequiredViewAsType(source, R.id.point_fee_rl, "field 'pointFeeRl'", RelativeLayout.class);
    target.pointFeeTv = Utils.findRequiredViewAsType(source, R.id.point_fee_tv, "field 'pointFeeTv'", TextView.class);
    target.promFeeRl = Utils.findRequiredViewAsType(source, R.id.prom_fee_rl, "field 'promFeeRl'", RelativeLayout.class);
    target.promFeeTv = Utils.findRequiredViewAsType(source, R.id.prom_fee_tv, "field 'promFeeTv'", TextView.class);
    target.balanceFeeRl = Utils.findRequiredViewAsType(source, R.id.balance_fee_rl, "field 'balanceFeeRl'", RelativeLayout.class);
    target.balanceFeeTv = Utils.findRequiredViewAsType(source, R.id.balance_fee_tv, "field 'balanceFeeTv'", TextView.class);
    target.amountFeeRl = Utils.findRequiredViewAsType(source, R.id.amount_fee_rl, "field 'amountFeeRl'", RelativeLayout.class);
    target.amountFeeTv = Utils.findRequiredViewAsType(source, R.id.amount_fee_tv, "field 'amountFeeTv'", TextView.class);
    target.depositFeeRl = Utils.findRequiredViewAsType(source, R.id.deposit_fee_rl, "field 'depositFeeRl'", RelativeLayout.class);
    target.depositFeeTv = Utils.findRequiredViewAsType(source, R.id.deposit_fee_tv, "field 'depositFeeTv'", TextView.class);
    target.tailFeeRl = Utils.findRequiredViewAsType(source, R.id.tail_fee_rl, "field 'tailFeeRl'", RelativeLayout.class);
    target.tailFeeTv = Utils.findRequiredViewAsType(source, R.id.tail_fee_tv, "field 'tailFeeTv'", TextView.class);
    target.paidDepositFeeRl = Utils.findRequiredViewAsType(source, R.id.paid_deposit_fee_rl, "field 'paidDepositFeeRl'", RelativeLayout.class);
    target.paidDepositFeeTv = Utils.findRequiredViewAsType(source, R.id.paid_deposit_fee_tv, "field 'paidDepositFeeTv'", TextView.class);
    target.paidTailFeeRl = Utils.findRequiredViewAsType(source, R.id.paid_tail_fee_rl, "field 'paidTailFeeRl'", RelativeLayout.class);
    target.paidTailFeeTv = Utils.findRequiredViewAsType(source, R.id.paid_tail_fee_tv, "field 'paidTailFeeTv'", TextView.class);
    target.deliveryTimeDescRl = Utils.findRequiredViewAsType(source, R.id.delivery_time_desc_rl, "field 'deliveryTimeDescRl'", RelativeLayout.class);
    target.deliveryTimeDescTv = Utils.findRequiredViewAsType(source, R.id.delivery_time_desc_tv, "field 'deliveryTimeDescTv'", TextView.class);
    target.totalFeeRl = Utils.findRequiredViewAsType(source, R.id.total_fee_rl, "field 'totalFeeRl'", RelativeLayout.class);
    target.totalFeeTv = Utils.findRequiredViewAsType(source, R.id.total_fee_tv, "field 'totalFeeTv'", TextView.class);
    target.invoiceTitleTv = Utils.findRequiredViewAsType(source, R.id.invoice_title_tv, "field 'invoiceTitleTv'", TextView.class);
    target.taxpayerRl = Utils.findRequiredViewAsType(source, R.id.taxpayer_rl, "field 'taxpayerRl'", RelativeLayout.class);
    target.taxpayerTv = Utils.findRequiredViewAsType(source, R.id.taxpayer_tv, "field 'taxpayerTv'", TextView.class);
    // The button gallery is a LinearLayout, so the activity can add order action views into it at
    // runtime.
    target.mButtonGallery = Utils.findRequiredViewAsType(source, R.id.order_button_gallery_layout, "field 'mButtonGallery'", LinearLayout.class);
    // These separator lines use findRequiredView without a class, so they are plain View fields
    // and no cast check is made; the field name linThree is spelled as declared in the activity
    // and must stay in step with it.
    target.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    target.lineTwo = Utils.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
    target.linThree = Utils.findRequiredView(source, R.id.lin_three, "field 'linThree'");
    target.lineFour = Utils.findRequiredView(source, R.id.line_four, "field 'lineFour'");
    target.lineFive = Utils.findRequiredView(source, R.id.line_five, "field 'lineFive'");
    target.lineSix = Utils.findRequiredView(source, R.id.line_six, "field 'lineSix'");
    // The lifting time label, the contact button, store name and order status text close the list;
    // they are bound after the separators but nothing here depends on that order.
    target.liftingTimeTxt = Utils.findRequiredViewAsType(source, R.id.lifting_time_txt, "field 'liftingTimeTxt'", TextView.class);
    target.contactCustomerBtn = Utils.findRequiredViewAsType(source, R.id.contact_customer_btn, "field 'contactCustomerBtn'", SPDrawableTextView.class);
    target.storeNameTxtv = Utils.findRequiredViewAsType(source, R.id.store_name_txtv, "field 'storeNameTxtv'", TextView.class);
    target.orderStatusTxtv = Utils.findRequiredViewAsType(source, R.id.order_status_txtv, "field 'orderStatusTxtv'", TextView.class);
  }

  /**
   * CallSuper means a subclass that overrides unbind must still call this version, or the activity
   * keeps its view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    SPNormalOrderDetailActivity target = this.target;
    // A second call, or a call after a failed clear, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so even if a later assignment threw, a
    // repeat unbind would still be refused.
    this.target = null;

    // Each field set in the constructor is set to null here, in the same order, so the activity no
    // longer holds its views after unbind; code in the activity that touches these fields
    // afterwards will see null.
    target.normalOrderDetailRl = null;
    target.addressRl = null;
    target.consigneeTv = null;
    target.addressTv = null;
    target.liftingLl = null;
    target.orderStatusView = null;
    target.connectLiftingView = null;
    target.liftingScanLl = null;
    target.stepImg2 = null;
    target.stepImg3 = null;
    target.stepImg4 = null;
    target.liftingTimeTv = null;
    target.liftingAddressTv = null;
    target.liftingUserTv = null;
    target.orderStatusTv = null;
    target.mProductList = null;
    target.callPhoneTv = null;
    target.orderAddressArrowImg = null;
    target.orderSnTv = null;
    target.addTimeTv = null;
    target.receiveAddressTv = null;
    target.receiveUserTv = null;
    target.payTypeTv = null;
    target.sendTypeTv = null;
    target.giveIntegralTv = null;
    target.userNoteTv = null;
    target.orderCloseRl = null;
    target.orderCloseTv = null;
    target.goodsFeeRl = null;
    target.goodsFeeTv = null;
    target.shippingFeeRl = null;
    target.shippingFeeTv = null;
    target.couponFeeRl = null;
    target.couponFeeTv = null;
    target.pointFeeRl = null;
    target.pointFeeTv = null;
    target.promFeeRl = null;
    target.promFeeTv = null;
    target.balanceFeeRl = null;
    target.balanceFeeTv = null;
    target.amountFeeRl = null;
    target.amountFeeTv = null;
    target.depositFeeRl = null;
    target.depositFeeTv = null;
    target.tailFeeRl = null;
    target.tailFeeTv = null;
    target.paidDepositFeeRl = null;
    target.paidDepositFeeTv = null;
    target.paidTailFeeRl = null;
    target.paidTailFeeTv = null;
    target.deliveryTimeDescRl = null;
    target.deliveryTimeDescTv = null;
    target.totalFeeRl = null;
    target.totalFeeTv = null;
    target.invoiceTitleTv = null;
    target.taxpayerRl = null;
    target.taxpayerTv = null;
    target.mButtonGallery = null;
    // The separator fields are cleared like the typed ones, even though they were bound without a
    // class.
    target.lineOne = null;
    target.lineTwo = null;
    target.linThree = null;
    target.lineFour = null;
    target.lineFive = null;
    target.lineSix = null;
    target.liftingTimeTxt = null;
    target.contactCustomerBtn = null;
    target.storeNameTxtv = null;
    // This is the last field; any field added to the constructor needs a matching line in this
    // block, or that view stays referenced after unbind.
    target.orderStatusTxtv = null;
  }
}
