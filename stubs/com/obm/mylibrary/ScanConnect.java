// Stand-in for the 7S scanner's control: startScan/stopScan switch scanning on and off once ScanPrint7s.init ran; receive(keyCode) is a key the app passes on, which starts a scan as the trigger does.
package com.obm.mylibrary;

public class ScanConnect {
    static volatile boolean scanning;

    public static void startScan() {
        scanning = ScanPrint7s.powered;
    }

    public static void stopScan() {
        scanning = false;
    }

    public static void receive(int keyCode) {
        startScan();
    }
}
