// Stand-in for the AMap polygon: an overlay with its own id that remove takes off its map and that tells which points lie inside it.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {
    private final String id;
    private final List<LatLng> outline;
    private final List<Polygon> onMap;

    // Made by AMap.addPolygon.
    public Polygon(String id, PolygonOptions options, List<Polygon> onMap) {
        this.id = id;
        this.outline = new ArrayList<>(options.points);
        this.onMap = onMap;
    }

    public String getId() {
        return id;
    }

    public void remove() {
        onMap.remove(this);
    }

    // Even-odd rule: a ray from the point crosses the outline an odd number of times when the point
    // is inside. Latitude and longitude are taken as plane coordinates.
    public boolean contains(LatLng point) {
        boolean inside = false;
        for (int i = 0, j = outline.size() - 1; i < outline.size(); j = i++) {
            LatLng a = outline.get(i);
            LatLng b = outline.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < a.longitude + (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude)) {
                inside = !inside;
            }
        }
        return inside;
    }
}
