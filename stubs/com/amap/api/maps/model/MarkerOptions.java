// Stand-in for the AMap marker options: what a marker is made from.
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    /**
     * Only stored: unlike AMap, nothing in this stub shows the snippet, dragging, visibility,
     * alpha or z-index, and Marker reads just position, title and icon.
     */
    String snippet;
    boolean draggable;
    boolean visible = true;
    float alpha = 1f;
    BitmapDescriptor icon;
    float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
