/*
 * Drives a built-in barcode scanner and receipt printer through the obm library on two specific
 * device builds. The constructor compares model, OS release and manufacturer. Only on a match does
 * it initialise ScanPrint7s, create the ScanEvent that posts scan results to handler as
 * MSG_SCANRESULT, and create PrintConnect. Scan results then reach the CCListener as strings on
 * the handler's thread.
 */
package com.midevo.ccfmx;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.obm.mylibrary.BluetoothPrint;
import com.obm.mylibrary.PrintConnect;
import com.obm.mylibrary.ScanConnect;
import com.obm.mylibrary.ScanEvent;
import com.obm.mylibrary.ScanPrint7s;

public class CCOBM {
    private static final int MSG_SCANRESULT = 11;
    private Context appContext = null;
    private PrintConnect printConnect;
    private ScanEvent scanEvent = null;
    private CCListener listener = null;

    private BluetoothPrint bluetoothPrint;

    /**
     * Built without a looper argument, so it runs on the thread that constructed CCOBM; a result
     * that arrives while no listener is set is dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCANRESULT:
                    if (listener != null){
                        listener.onScanResult(msg.obj.toString());
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public interface CCListener {
        void onScanResult(String value);
    }

    public CCOBM(Context context) {
        appContext = context.getApplicationContext();
        // On any other device, scanEvent and printConnect stay null, so stopScan, printText and
        // setAlignment may only be called when this check matched.
        boolean is7S =
                Build.MODEL.equals("8610") && Build.VERSION.RELEASE.equals("4.4.2") && Build.MANUFACTURER.equals("SW")
                        || Build.MODEL.equals("msm8909_512") && Build.VERSION.RELEASE.equals("5.1.1") && Build.MANUFACTURER.equals("unknown");
        if (is7S){
            ScanPrint7s.init(appContext);
            scanEvent = new ScanEvent(context, handler, MSG_SCANRESULT);
            printConnect = new PrintConnect(context);
        }
    }

    public void setListener(CCListener value) {
        listener = value;
    }

    public void startScan() {
        ScanConnect.startScan();
    }

    public void stopScan() {
        ScanConnect.stopScan();
        scanEvent.scan_stop();
    }

    public void ReceiveKeyCode(int value) {
        ScanConnect.receive(value);
    }

    public void printText(String value) {
        printConnect.send(value);
    }

    /**
     * The (char) cast puts the number itself as the byte after ESC a, so pass 0, 1 or 2, not the
     * characters '0', '1' or '2'.
     */
    public void setAlignment(int value) {
        printConnect.send("\u001Ba" + (char) value); // ESC a n: 0 left, 1 centre, 2 right
    }


}
