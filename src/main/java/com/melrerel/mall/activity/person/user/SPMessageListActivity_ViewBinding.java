/*
 * Links SPMessageListActivity's refreshRecyclerView to the view with id super_recycler_view and
 * clears it again on unbind. The one-argument constructor searches the activity window's decor
 * view, so the content view must already be set when it runs.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPMessageListActivity_ViewBinding implements Unbinder {
    private SPMessageListActivity target;

    public SPMessageListActivity_ViewBinding(SPMessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SPMessageListActivity_ViewBinding(SPMessageListActivity target, View source) {
        this.target = target;

        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        SPMessageListActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}
