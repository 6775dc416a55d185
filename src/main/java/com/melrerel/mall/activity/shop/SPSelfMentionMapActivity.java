/*
 * Shows a single pickup point on a Baidu map: the camera is centred on its coordinates, a marker
 * is placed there, and its name, address, phone and hours appear below. initSubViews reads the
 * "address" extra, builds endPt, and then sets the map status before adding the marker, because
 * initMapStatus assigns mBaiduMap and initOverlay uses it. Lifecycle callbacks are passed on to
 * the MapView, and tapping the phone line opens the dialer.
 */
package com.melrerel.mall.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.model.shop.SPLiftingAddress;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

public class SPSelfMentionMapActivity extends SPBaseActivity {
    /**
     * Marker icon, kept so that onDestroy can recycle it.
     */
    private BitmapDescriptor bd;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.store_address_tv)
    TextView storeAddressTv;
    @BindView(R.id.store_mobile_tv)
    TextView storeMobileTv;
    @BindView(R.id.store_work_tv)
    TextView storeWorkTv;
    private SPLiftingAddress liftingAddress;
    private BaiduMap mBaiduMap;
    /**
     * Map centre and marker position; stays null when no "address" extra arrives.
     */
    private LatLng endPt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "自提点地址");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_metion_map);
        ButterKnife.bind(this);
        init();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes the bundle to the MapView so that it can save its own state.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked for null because onDestroy sets mapView to null.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void initSubViews() {
        if (getIntent() != null) {
            liftingAddress = (SPLiftingAddress) getIntent().getSerializableExtra("address");
        }

        if (liftingAddress != null) {
            // The latitude comes first and the longitude second, each parsed with Double.valueOf;
            // a value that isn't numeric throws here.
            endPt = new LatLng(Double.valueOf(liftingAddress.getLat()), Double.valueOf(liftingAddress.getLng()));
        }

        initMapStatus();
        initOverlay();
    }

    @Override
    public void initEvent() {

        storeMobileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call; nothing happens when the phone is empty.
                if (liftingAddress != null && liftingAddress.getPhone() != null && !SPStringUtils.isEmpty(liftingAddress.getPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + liftingAddress.getPhone()));
                    if (intent.resolveActivity(getPackageManager()) != null) { //防止没有电话服务的设备闪退
                        startActivity(intent);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initMapStatus() {
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        MapStatus.Builder builder = new MapStatus.Builder();
        // Centres on the pickup point at zoom level 17.
        builder.target(endPt).zoom(17.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


    public void initOverlay() {
        bd = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_mark);
        OverlayOptions oos = new MarkerOptions().position(endPt).icon(bd)
                .zIndex(16).draggable(true);

        mBaiduMap.addOverlay(oos);

    }

    @Override
    public void initData() {
        if (liftingAddress != null) {
            storeNameTv.setText(liftingAddress.getShopName());
            storeAddressTv.setText("地址：" + liftingAddress.getFullAddress());
            String phone = "电话：" + liftingAddress.getPhone();
            SpannableString sp = new SpannableString(phone);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_font_blue));
            // Starting at index 3 skips the three-character label, so only the number is blue; for
            // a five-digit phone the text has length 8 and the span covers 3 to 8.
            sp.setSpan(colorSpan, 3, phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            storeMobileTv.setText(sp);
            // Work time and work day are separated by three spaces.
            storeWorkTv.setText("营业时间：" + liftingAddress.getWorkTime() + "   " + liftingAddress.getWorkDay());

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The map stops locating and releases its resources; then the field is nulled, so onResume
        // and onPause after this point skip the map. mBaiduMap and bd are assumed to exist, having
        // been set in initSubViews.
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        bd.recycle();

    }
}
