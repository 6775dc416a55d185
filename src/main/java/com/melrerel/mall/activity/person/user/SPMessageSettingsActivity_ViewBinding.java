/*
 * Links SPMessageSettingsActivity's messageLstv to the ListView with id message_settings_lstv and
 * sets it back to null on unbind. The single-argument constructor looks it up in the activity
 * window's decor view.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPMessageSettingsActivity_ViewBinding implements Unbinder {
    private SPMessageSettingsActivity target;

    public SPMessageSettingsActivity_ViewBinding(SPMessageSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SPMessageSettingsActivity_ViewBinding(SPMessageSettingsActivity target, View source) {
        this.target = target;

        target.messageLstv = Utils.findRequiredViewAsType(source, R.id.message_settings_lstv, "field 'messageLstv'", ListView.class);
    }

    @Override
    public void unbind() {
        SPMessageSettingsActivity target = this.target;
        // A second unbind throws because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageLstv = null;
    }
}
