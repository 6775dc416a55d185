// Stand-in for the Baidu map SDK's BitmapDescriptor: names the drawable resource of a marker icon.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public void recycle() {
        resId = 0;
    }
}
