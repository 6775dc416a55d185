// Stand-in for Umeng share's UMImage: an image to share, from a URL, a drawable resource or a file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, File file) {
    }
}
