// Stand-in for the Baidu map SDK's MapView: a plain view that names the map's centre and lists the markers it keeps.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final TextView label;
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#E8EEF2"));
        label = new TextView(context);
        label.setPadding(20, 20, 20, 20);
        addView(label);
        refresh();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /**
     * Instead of drawing a map, writes the status centre and zoom and each marker position into a
     * text label.
     */
    void refresh() {
        StringBuilder sb = new StringBuilder("地图");
        MapStatus status = map.status;
        if (status != null && status.target != null) {
            sb.append(" 中心 ").append(status.target).append(" 缩放 ").append(status.zoom);
        }
        for (OverlayOptions o : map.overlays) {
            if (o instanceof MarkerOptions && ((MarkerOptions) o).position != null) {
                sb.append("\n标记 ").append(((MarkerOptions) o).position);
            }
        }
        label.setText(sb);
    }
}
