// Stand-in for the AMap location client: GPS fixes from Android's LocationManager, with address fields from Android's Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final LocationListener gpsListener = this::onFix;

    public AMapLocationClient(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        // Unlike AMap, which can also locate by network, Wi-Fi or cell towers, this stub only uses
        // GPS, so it reports error 13 as soon as the GPS provider is off.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            fail(13, "GPS provider is off");
            return;
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, gpsListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            fail(12, "no location permission: " + e.getMessage());
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(gpsListener);
    }

    public void onDestroy() {
        stopLocation();
    }

    private void fail(int code, String reason) {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        location.errorCode = code;
        location.errorInfo = reason;
        listener.onLocationChanged(location);
    }

    private void onFix(Location fix) {
        if (option.onceLocation) {
            stopLocation();
        }
        AMapLocation location = new AMapLocation(fix);
        location.locationType = 1; // a GPS fix
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 0: GPS fine, 2: GPS switched off
        int gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 0 : 2;
        location.qualityReport = new AMapLocationQualityReport(wifi.isWifiEnabled(), gpsStatus);
        if (option.needAddress) {
            fillAddress(location);
        }
        listener.onLocationChanged(location);
    }

    private void fillAddress(AMapLocation location) {
        List<Address> found;
        try {
            // The address comes from Android's Geocoder, asked synchronously before the listener
            // is told, so its fields can differ from AMap's own address data.
            found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            return; // no geocoder service: the address fields stay empty
        }
        if (found == null || found.isEmpty()) {
            return;
        }
        Address address = found.get(0);
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
        }
        location.address = lines.toString();
        location.country = orEmpty(address.getCountryName());
        location.province = orEmpty(address.getAdminArea());
        location.city = orEmpty(address.getLocality());
        location.district = orEmpty(address.getSubLocality());
        location.poiName = orEmpty(address.getFeatureName());
        // Android's Address has no city code or administrative area code: those stay empty.
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
