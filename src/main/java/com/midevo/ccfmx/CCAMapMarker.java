/*
 * Builds an AMap marker from a JSON description and places it on a CCAMapView's map. parseOptions
 * fills the MarkerOptions created in the constructor. setMap must come after it because it adds a
 * marker from whatever options exist at that moment. remove and getId act on the marker stored by
 * setMap.
 */
package com.midevo.ccfmx;

import android.graphics.Bitmap;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.midevo.ccfmx.utils.Base64Helper;

import org.json.JSONException;
import org.json.JSONObject;

public class CCAMapMarker {
    private Marker marker = null;
    private MarkerOptions options = null;
    public CCAMapMarker() {
        options = new MarkerOptions();
    }

    /**
     * A missing or mistyped key throws JSONException, which is printed and ends parsing with the
     * options only partly filled; for example, without "iconType" the position and title are kept
     * but the icon and z-index are skipped.
     */
    public void parseOptions(String jsonOptions) {
        try {
            JSONObject obj = new JSONObject(jsonOptions);

            JSONObject position = obj.getJSONObject("position");

            options.position(new LatLng(position.getDouble("lat"), position.getDouble("lng")))
                    .title(obj.getString("title"))
                    .snippet(obj.getString("snippet"))
                    .draggable(obj.getBoolean("draggable"))
                    .visible(obj.getBoolean("visible"))
                    .alpha((float)obj.getDouble("alpha"));

            String iconType = obj.getString("iconType");

            if(iconType.equals("default")) {
                options.icon(BitmapDescriptorFactory.defaultMarker(obj.getLong("defaultIcon")));
            }else if(iconType.equals("bitmap")) {
                String iconBase64 = obj.getString("iconBase64");
                Bitmap icon = Base64Helper.base64ToBitmap(iconBase64);
                options.icon(BitmapDescriptorFactory.fromBitmap(icon));
            }

            // Read with getLong, so a fractional value is cut down; for example, 2.7 becomes 2.0.
            float zIndex = obj.getLong("zIndex");

            // -1 means no z-index given
            if(zIndex != -1) {
                options.zIndex(zIndex);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setMap(CCAMapView mapView) {
        mapView.CheckAMap();

        marker = mapView.aMap.addMarker(options);
    }

    public void remove() {
        if(marker != null) {
            marker.remove();
        }
    }

    public String getId() {
        return marker.getId();
    }
}
