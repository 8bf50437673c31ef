// Stand-in for the AMap forward-geocoding result: only its type is used, no forward search is made.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
