/*
 * Binds the views of the pre-sell order confirmation screen into the activity's fields and
 * releases them again. The constructor looks up each view by id in the given root and stores it,
 * cast to the declared type, in the matching activity field. unbind later sets those same fields
 * back to null, and it can succeed only once per binding instance.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.NoScrollListView;
import com.melrerel.mall.widget.SPArrowRowView;

public class SPConfirmPreSellOrderActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled here; unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private SPConfirmPreSellOrderActivity target;

    public SPConfirmPreSellOrderActivity_ViewBinding(SPConfirmPreSellOrderActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public SPConfirmPreSellOrderActivity_ViewBinding(SPConfirmPreSellOrderActivity target, View source) {
        this.target = target;

        // Each lookup is required: if the id is not found under source, the ButterKnife helper
        // throws and names the field from the description string, and the class argument casts the
        // found view to the field's type.
        target.confirmRl = Utils.findRequiredViewAsType(source, R.id.confirm_rl, "field 'confirmRl'", RelativeLayout.class);
        target.consigneeLayout = Utils.findRequiredViewAsType(source, R.id.consignee_layout, "field 'consigneeLayout'", RelativeLayout.class);
        target.mConsigneeTv = Utils.findRequiredViewAsType(source, R.id.order_consignee_tv, "field 'mConsigneeTv'", TextView.class);
        target.orderAddressRl = Utils.findRequiredViewAsType(source, R.id.order_address_rl, "field 'orderAddressRl'", RelativeLayout.class);
        target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.consignee_address_tv, "field 'mAddressTv'", TextView.class);
        target.orderMessageView = Utils.findRequiredViewAsType(source, R.id.order_message_view, "field 'orderMessageView'", SPArrowRowView.class);
        target.tailMoneyTv = Utils.findRequiredViewAsType(source, R.id.tail_money_tv, "field 'tailMoneyTv'", TextView.class);
        target.depositTv = Utils.findRequiredViewAsType(source, R.id.deposit_tv, "field 'depositTv'", TextView.class);
        target.orderInvoiceView = Utils.findRequiredViewAsType(source, R.id.order_invoice_view,
                "field 'orderInvoiceView'", SPArrowRowView.class);
        target.orderAmountTv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);
        target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
        target.orderProductLayout = Utils.findRequiredViewAsType(source, R.id.order_product_layout, "field 'orderProductLayout'", NoScrollListView.class);
    }

    @Override
    public void unbind() {
        SPConfirmPreSellOrderActivity target = this.target;
        // Because target was nulled by the first call, a repeated unbind fails here instead of
        // clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the views once the binding
        // is released.
        target.confirmRl = null;
        target.consigneeLayout = null;
        target.mConsigneeTv = null;
        target.orderAddressRl = null;
        target.orderAddressTv = null;
        target.mAddressTv = null;
        target.orderMessageView = null;
        target.tailMoneyTv = null;
        target.depositTv = null;
        target.orderInvoiceView = null;
        target.orderAmountTv = null;
        target.submitTv = null;
        target.orderProductLayout = null;
    }
}
