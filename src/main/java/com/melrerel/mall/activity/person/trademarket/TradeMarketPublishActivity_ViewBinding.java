/*
 * Finds the three views of TradeMarketPublishActivity by id and stores them in its fields.
 * ButterKnife.bind(this) in the activity's onCreate creates this binder, so the fields are set
 * once that call returns. unbind clears those fields again.
 */
package com.melrerel.mall.activity.person.trademarket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class TradeMarketPublishActivity_ViewBinding implements Unbinder {
    private TradeMarketPublishActivity target;

    public TradeMarketPublishActivity_ViewBinding(TradeMarketPublishActivity target) {
        // Uses the window's decor view as the search root, so each id is found anywhere in the
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    public TradeMarketPublishActivity_ViewBinding(TradeMarketPublishActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has another type; the string names
        // the field in that error.
        target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
        target.et_my_price = Utils.findRequiredViewAsType(source, R.id.et_my_price, "field 'et_my_price'", EditText.class);
        target.btn_fbmd = Utils.findRequiredViewAsType(source, R.id.btn_fbmd, "field 'btn_fbmd'", Button.class);

    }

    @Override
    public void unbind() {
        TradeMarketPublishActivity target = this.target;
        // A second unbind throws, because target is set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_num = null;
        target.et_my_price = null;
        target.btn_fbmd = null;
    }
}
