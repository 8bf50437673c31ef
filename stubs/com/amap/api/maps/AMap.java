// Stand-in for the AMap map: keeps the markers and polygons added to it, each with its own id.
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private int lastId;

    AMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("Marker" + ++lastId, options, markers);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon("Polygon" + ++lastId, options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    // For tests: the markers now on the map.
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    // For tests: the polygons now on the map.
    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }
}
