/*
 * Does ButterKnife-style view binding for SPSelectLiftingAddressActivity: it looks up the five
 * views by id, stores them in the activity's fields, and unbind nulls them again.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPSelectLiftingAddressActivity_ViewBinding implements Unbinder {
    private SPSelectLiftingAddressActivity target;

    public SPSelectLiftingAddressActivity_ViewBinding(SPSelectLiftingAddressActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set; the
        // activity binds right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public SPSelectLiftingAddressActivity_ViewBinding(SPSelectLiftingAddressActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
        target.liftingUserRl = Utils.findRequiredViewAsType(source, R.id.lifting_user_rl, "field 'liftingUserRl'", RelativeLayout.class);
        target.liftingUserName = Utils.findRequiredViewAsType(source, R.id.lifting_user_name, "field 'liftingUserName'", TextView.class);
        target.liftingUserMobile = Utils.findRequiredViewAsType(source, R.id.lifting_user_mobile, "field 'liftingUserMobile'", TextView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        SPSelectLiftingAddressActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
        target.liftingUserRl = null;
        target.liftingUserName = null;
        target.liftingUserMobile = null;
        target.confirmBtn = null;
    }
}
