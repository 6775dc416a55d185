/*
 * Does ButterKnife-style view binding for SPSelfMentionMapActivity: it finds the map view and the
 * four text views by id and assigns them to the activity's fields.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.melrerel.mall.R;

public class SPSelfMentionMapActivity_ViewBinding implements Unbinder {
    private SPSelfMentionMapActivity target;

    public SPSelfMentionMapActivity_ViewBinding(SPSelfMentionMapActivity target) {
        // Needs the activity's content view to be set already, because lookups start from the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SPSelfMentionMapActivity_ViewBinding(SPSelfMentionMapActivity target, View source) {
        this.target = target;

        // Throws if a view is missing or has the wrong type, naming the field in the message.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
        target.storeAddressTv = Utils.findRequiredViewAsType(source, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
        target.storeMobileTv = Utils.findRequiredViewAsType(source, R.id.store_mobile_tv, "field 'storeMobileTv'", TextView.class);
        target.storeWorkTv = Utils.findRequiredViewAsType(source, R.id.store_work_tv, "field 'storeWorkTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SPSelfMentionMapActivity target = this.target;
        // Throws on a repeated unbind, because the target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;
        target.storeNameTv = null;
        target.storeAddressTv = null;
        target.storeMobileTv = null;
        target.storeWorkTv = null;
    }
}
