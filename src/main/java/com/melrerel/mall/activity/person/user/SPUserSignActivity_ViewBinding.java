/*
 * Fills the eight view fields of SPUserSignActivity from its layout, looking each one up by id and
 * type, and sets them back to null on unbind. The activity is held only between construction and
 * unbind, and calling unbind twice throws IllegalStateException.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.SignDate;

/**
 * 用户签到
 *
 */
public class SPUserSignActivity_ViewBinding implements Unbinder {
    private SPUserSignActivity target;

    public SPUserSignActivity_ViewBinding(SPUserSignActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SPUserSignActivity_ViewBinding(SPUserSignActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from source or the view is not
        // of the given class.
        target.userHeadImg = Utils.findRequiredViewAsType(source,
                R.id.user_head_img, "field 'userHeadImg'", ImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source,
                R.id.user_name_tv, "field 'userNameTv'", TextView.class);
        target.signLl = Utils.findRequiredViewAsType(source,
                R.id.sign_ll, "field 'signLl'", LinearLayout.class);
        target.signIntegralTv = Utils.findRequiredViewAsType(source,
                R.id.sign_integral_tv, "field 'signIntegralTv'", TextView.class);
        target.signDescTv = Utils.findRequiredViewAsType(source,
                R.id.sign_desc_tv, "field 'signDescTv'", TextView.class);
        target.signDateView = Utils.findRequiredViewAsType(source,
                R.id.sign_date_view, "field 'signDateView'", SignDate.class);
        target.backTv = Utils.findRequiredViewAsType(source,
                R.id.back_tv, "field 'backTv'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source,
                R.id.loading, "field 'loading'", TextView.class);
    }

    @Override
    public void unbind() {
        SPUserSignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind fail the check above.
        this.target = null;

        target.userHeadImg = null;
        target.userNameTv = null;
        target.signLl = null;
        target.signIntegralTv = null;
        target.signDescTv = null;
        target.signDateView = null;
        target.backTv = null;
        target.loading = null;
    }
}
