// Stand-in for the AMap location quality report: Wi-Fi on or off and the GPS status code of a fix.
package com.amap.api.location;

public class AMapLocationQualityReport {
    private final boolean wifiAble;
    private final int gpsStatus;

    AMapLocationQualityReport(boolean wifiAble, int gpsStatus) {
        this.wifiAble = wifiAble;
        this.gpsStatus = gpsStatus;
    }

    public boolean isWifiAble() {
        return wifiAble;
    }

    public int getGPSStatus() {
        return gpsStatus;
    }
}
