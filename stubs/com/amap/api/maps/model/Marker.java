// Stand-in for the AMap marker: an overlay with its own id that remove takes off its map.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final String id;
    private final MarkerOptions options;
    private final List<Marker> onMap;

    // Made by AMap.addMarker.
    public Marker(String id, MarkerOptions options, List<Marker> onMap) {
        this.id = id;
        this.options = options;
        this.onMap = onMap;
    }

    public String getId() {
        return id;
    }

    public void remove() {
        onMap.remove(this);
    }

    // For tests.
    public LatLng getPosition() {
        return options.position;
    }

    // For tests.
    public String getTitle() {
        return options.title;
    }

    // For tests.
    public BitmapDescriptor getIcon() {
        return options.icon;
    }
}
