/*
 * Builds an AMap polygon from a JSON description, adds it to a CCAMapView's map and answers
 * point-in-polygon tests. parseOptions must run before setMap, and getId and contains use the
 * polygon that setMap stored.
 */
package com.midevo.ccfmx;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高德地图多边形
 */
public class CCAMapPolygon {
    private Polygon polygon = null;
    private PolygonOptions options = null;

    public CCAMapPolygon() {
        options = new PolygonOptions();
    }

    public void parseOptions(String jsonOptions) {
        try {
            JSONObject obj = new JSONObject(jsonOptions);

            JSONArray points = obj.getJSONArray("Points");

            // Points are appended in array order, so a second parseOptions call adds its points
            // after the first call's.
            for(int i=0;i<points.length();i++) {
                JSONObject point = (JSONObject)points.get(i);

                options.add(new LatLng(point.getDouble("Lat"), point.getDouble("Lng")));
            }

            // A missing key throws and skips the rest; for example, with no FillColor, the fill,
            // z-index and visibility stay at their defaults.
            options.strokeColor(obj.getInt("StrokeColor"));
            options.strokeWidth(obj.getLong("StrokeWidth"));
            options.fillColor(obj.getInt("FillColor"));
            options.zIndex(obj.getLong("ZIndex"));
            options.visible(obj.getBoolean("Visible"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setMap(CCAMapView mapView) {
        mapView.CheckAMap();

        polygon = mapView.aMap.addPolygon(options);
    }

    public void remove() {
        if(polygon != null) {
            polygon.remove();
        }
    }

    public String getId() {
        return polygon.getId();
    }

    public boolean contains(double lat, double lng) {
        return polygon.contains(new LatLng(lat, lng));
    }
}
