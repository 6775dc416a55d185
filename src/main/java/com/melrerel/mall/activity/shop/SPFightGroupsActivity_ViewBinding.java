/*
 * Looks up the fight-group screen's refresh recycler view by id in a root view and assigns it to
 * the activity's field; unbind clears it, and only the first call succeeds.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPFightGroupsActivity_ViewBinding implements Unbinder {
    private SPFightGroupsActivity target;

    public SPFightGroupsActivity_ViewBinding(SPFightGroupsActivity target) {
        // Root is the window decor view, so this must run after setContentView or the required
        // lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public SPFightGroupsActivity_ViewBinding(SPFightGroupsActivity target, View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        SPFightGroupsActivity target = this.target;
        // A second unbind throws here because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}
