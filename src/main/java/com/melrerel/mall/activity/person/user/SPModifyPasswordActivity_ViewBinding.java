/*
 * Links SPModifyPasswordActivity's three password EditTexts and its submit Button to their layout
 * ids. Clicks on the button are sent to onViewClick through a debouncing listener. unbind sets all
 * four fields to null and detaches the click listener, and it may run only once.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPModifyPasswordActivity_ViewBinding implements Unbinder {
    private SPModifyPasswordActivity target;

    /**
     * The ok_btn view is kept here so that unbind can remove its click listener after the target's
     * fields are cleared.
     */
    private View submitBtnView;

    public SPModifyPasswordActivity_ViewBinding(SPModifyPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SPModifyPasswordActivity_ViewBinding(final SPModifyPasswordActivity target, View source) {
        this.target = target;

        target.oldPwdEdtv = Utils.findRequiredViewAsType(source, R.id.old_password_edtv, "field 'oldPwdEdtv'", EditText.class);
        target.newPwdEdtv = Utils.findRequiredViewAsType(source, R.id.password_edtv, "field 'newPwdEdtv'", EditText.class);
        target.rePwdEdtv = Utils.findRequiredViewAsType(source, R.id.repassword_edtv, "field 'rePwdEdtv'", EditText.class);

        // The button is looked up once and then cast, so a single view fills the field and
        // receives the click listener.
        View view= Utils.findRequiredView(source, R.id.ok_btn, "field 'submitBtn' and method 'onViewClick'" );
        target.submitBtn = Utils.castView(view, R.id.ok_btn,"field 'submitBtn'", Button.class);
        submitBtnView = view;
        // ButterKnife's DebouncingOnClickListener drops taps that arrive in quick succession, so a
        // double tap submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SPModifyPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.oldPwdEdtv = null;
        target.newPwdEdtv = null;
        target.rePwdEdtv = null;
        target.submitBtn = null;

        // Removing the listener drops the anonymous class, which holds the final target reference,
        // so the activity is no longer reachable from the button.
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}
