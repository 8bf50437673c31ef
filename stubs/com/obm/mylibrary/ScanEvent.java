// Stand-in for the 7S scanner's result events: while a scan runs, each code read is posted to the handler as message `what` with the code as obj until scan_stop; device side: a test calls codeRead(code) in the scanner's place.
package com.obm.mylibrary;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScanEvent {
    private static final List<ScanEvent> events = new CopyOnWriteArrayList<>();
    private final Handler handler;
    private final int what;

    public ScanEvent(Context context, Handler handler, int what) {
        this.handler = handler;
        this.what = what;
        events.add(this);
    }

    public void scan_stop() {
        events.remove(this);
    }

    /** The scanner read a code (called in the device's place). */
    public static void codeRead(String code) {
        if (ScanConnect.scanning) {
            for (ScanEvent event : events) {
                event.handler.obtainMessage(event.what, code).sendToTarget();
            }
        }
    }
}
