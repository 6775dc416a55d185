// Stand-in for the Baidu map SDK's BaiduMap: keeps the map status and the overlays added, and shows them on its MapView.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    final List<OverlayOptions> overlays = new ArrayList<>();
    MapStatus status;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /**
     * Ignored here, unlike the real map, which shows a location layer.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMapStatus(MapStatus status) {
        this.status = status;
        view.refresh();
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.refresh();
    }
}
