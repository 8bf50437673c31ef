// Stand-in for the AMap geocoding search: reverse geocoding through Android's Geocoder on a worker thread, answered on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Context context;
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    // Android's Geocoder has no search radius or coordinate system: the point is looked up as given.
    public void getFromLocationAsyn(RegeocodeQuery query) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            RegeocodeResult result = null;
            int code = 1000;
            try {
                List<Address> found = new Geocoder(context).getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
                result = new RegeocodeResult(found == null || found.isEmpty() ? null : new RegeocodeAddress(lines(found.get(0))));
            } catch (IOException | IllegalArgumentException e) {
                code = 1804; // the geocoder could not answer for this point
            }
            RegeocodeResult answer = result;
            int rCode = code;
            main.post(() -> listener.onRegeocodeSearched(answer, rCode));
        }).start();
    }

    private static String lines(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            text.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
        }
        return text.toString();
    }
}
