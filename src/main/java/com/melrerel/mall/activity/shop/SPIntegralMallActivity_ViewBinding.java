/*
 * Binds the integral mall activity's refresh list. A constructor finds the super_recyclerview view
 * under the given root, or under the window's decor view, and stores it in the activity's field.
 * unbind clears both the field and the stored target, so calling it a second time throws
 * IllegalStateException.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPIntegralMallActivity_ViewBinding implements Unbinder {
    private SPIntegralMallActivity target;

    public SPIntegralMallActivity_ViewBinding(SPIntegralMallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SPIntegralMallActivity_ViewBinding(SPIntegralMallActivity target, View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        SPIntegralMallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}
