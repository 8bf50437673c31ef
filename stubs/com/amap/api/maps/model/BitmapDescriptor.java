// Stand-in for the AMap marker icon: the bitmap a marker shows.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    // For tests.
    public Bitmap getBitmap() {
        return bitmap;
    }
}
