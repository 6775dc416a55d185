// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon; there is no map engine here to draw it.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public void recycle() {
    }
}
