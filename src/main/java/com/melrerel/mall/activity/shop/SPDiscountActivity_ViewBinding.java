/*
 * Looks up the discount screen's refresh recycler view by id in a root view and assigns it to the
 * activity's field; unbind clears it, and only the first call succeeds.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPDiscountActivity_ViewBinding implements Unbinder {
    private SPDiscountActivity target;

    public SPDiscountActivity_ViewBinding(SPDiscountActivity target) {
        // Root is the window decor view, so this must run after setContentView for the lookup to
        // find the id.
        this(target, target.getWindow().getDecorView());
    }

    public SPDiscountActivity_ViewBinding(SPDiscountActivity target, View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        SPDiscountActivity target = this.target;
        // A repeated unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}
