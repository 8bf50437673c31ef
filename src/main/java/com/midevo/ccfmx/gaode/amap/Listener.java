/*
 * Groups the two callback interfaces CCAMap reports through. Each has one method, so the tests
 * implement both with lambdas.
 */
package com.midevo.ccfmx.gaode.amap;

/**
 * Callbacks of CCAMap: location fixes and reverse-geocoded addresses.
 */
public class Listener {
    public interface LocationChangedCallbackListener {
        /**
         * Takes 25 values. Longitude comes fifth, before latitude, and the formatted fix time
         * comes twenty-first.
         */
        void OnLocationChangedCallback(int ErrorCode, String ErrorInfo, String LocationDetail,
                int LocationType, double Longitude, double Latitude, double Altitude, float Accuracy, String Provider, float Speed,
                float Bearing, int Satellites, String Country, String Province, String City, String CityCode, String District,
                String AdCode, String Address, String PoiName, String LocationTime, boolean isWifiAble, String wifiStatus, int GPSStatus, String GPSStatusString);
    }

    public interface GetAddressCallbackListener {
        /**
         * In the tests, rCode 1000 comes with the address text, and 1804 with empty text when the
         * geocoder throws.
         */
        void OnGetAddressCallbackCallback(int rCode, String address);
    }
}
