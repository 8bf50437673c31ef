/*
 * Holds a latitude and longitude pair in the services point type, latitude first.
 */
package com.midevo.ccfmx.gaode.amap;

import com.amap.api.services.core.LatLonPoint;

/**
 * A point for CCAMap.getAddress.
 */
public class CCAMapLatLng extends LatLonPoint {
    public CCAMapLatLng(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
