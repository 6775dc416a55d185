// Stand-in for PhotoView (com.bm.library): a plain ImageView; no pinch zoom.
package com.bm.library;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
