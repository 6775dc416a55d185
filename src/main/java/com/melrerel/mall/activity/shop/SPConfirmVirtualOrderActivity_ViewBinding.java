/*
 * Looks up the virtual order confirmation screen's input fields, goods summary views and pay
 * button by id in a root view and assigns them to the activity's fields. unbind releases them, and
 * only the first call succeeds.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPConfirmVirtualOrderActivity_ViewBinding implements Unbinder {
    private SPConfirmVirtualOrderActivity target;

    public SPConfirmVirtualOrderActivity_ViewBinding(SPConfirmVirtualOrderActivity target) {
        // The decor view is a usable root only once setContentView has run, otherwise none of the
        // ids below can be found.
        this(target, target.getWindow().getDecorView());
    }

    public SPConfirmVirtualOrderActivity_ViewBinding(SPConfirmVirtualOrderActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup throw, so a bound field is
        // never left null after construction.
        target.phoneEdtv = Utils.findRequiredViewAsType(source, R.id.phone_edtv, "field 'phoneEdtv'", EditText.class);
        target.messageEdtv = Utils.findRequiredViewAsType(source, R.id.message_edtv, "field 'messageEdtv'", EditText.class);
        target.goodImg = Utils.findRequiredViewAsType(source, R.id.goodImg, "field 'goodImg'", ImageView.class);
        target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
        target.goodPrice = Utils.findRequiredViewAsType(source, R.id.goodPrice, "field 'goodPrice'", TextView.class);
        target.goodNum = Utils.findRequiredViewAsType(source, R.id.goodNum, "field 'goodNum'", TextView.class);
        target.totalFee = Utils.findRequiredViewAsType(source, R.id.totalFee, "field 'totalFee'", TextView.class);
        target.payBtn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", Button.class);
    }

    @Override
    public void unbind() {
        SPConfirmVirtualOrderActivity target = this.target;
        // A second unbind fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the activity's references to the views.
        target.phoneEdtv = null;
        target.messageEdtv = null;
        target.goodImg = null;
        target.goodName = null;
        target.goodPrice = null;
        target.goodNum = null;
        target.totalFee = null;
        target.payBtn = null;
    }
}
