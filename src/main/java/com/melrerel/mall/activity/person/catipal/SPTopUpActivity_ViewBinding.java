/*
 * Binds SPTopUpActivity's seven view fields to the views with matching ids and clears them again
 * on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which throws when a
 * view is missing or has another type.
 */
package com.melrerel.mall.activity.person.catipal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPTopUpActivity_ViewBinding implements Unbinder {
    private SPTopUpActivity target;

    public SPTopUpActivity_ViewBinding(SPTopUpActivity target) {
        // The one-argument constructor searches from the window's decor view, so it only works
        // after the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public SPTopUpActivity_ViewBinding(SPTopUpActivity target, View source) {
        this.target = target;

        target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
        target.chargeEt = Utils.findRequiredViewAsType(source, R.id.charge_et, "field 'chargeEt'", EditText.class);
        target.clearImg = Utils.findRequiredViewAsType(source, R.id.clear_img, "field 'clearImg'", ImageView.class);
        target.chargeTv1 = Utils.findRequiredViewAsType(source, R.id.charge_tv1, "field 'chargeTv1'", TextView.class);
        target.chargeTv2 = Utils.findRequiredViewAsType(source, R.id.charge_tv2, "field 'chargeTv2'", TextView.class);
        target.chargeTv3 = Utils.findRequiredViewAsType(source, R.id.charge_tv3, "field 'chargeTv3'", TextView.class);
        target.nextTv = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'nextTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SPTopUpActivity target = this.target;
        // Because target is set to null on the first call, a second unbind throws; the first one
        // resets every bound field to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.balanceTv = null;
        target.chargeEt = null;
        target.clearImg = null;
        target.chargeTv1 = null;
        target.chargeTv2 = null;
        target.chargeTv3 = null;
        target.nextTv = null;
    }
}
