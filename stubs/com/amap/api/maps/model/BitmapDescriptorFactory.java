// Stand-in for the AMap icon factory: a marker icon in a hue's colour, or from a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker(float hue) {
        Bitmap pin = Bitmap.createBitmap(24, 36, Bitmap.Config.ARGB_8888);
        pin.eraseColor(Color.HSVToColor(new float[] {hue, 1f, 1f}));
        return new BitmapDescriptor(pin);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
