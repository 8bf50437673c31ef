// Stand-in for the 7S built-in printer: send puts the text's GBK bytes on the device's one printer once ScanPrint7s.init ran; readback: takePrinted() returns what it was sent so far and clears it.
package com.obm.mylibrary;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class PrintConnect {
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public PrintConnect(Context context) {
    }

    public void send(String text) {
        if (ScanPrint7s.powered) {
            synchronized (printed) {
                printed.writeBytes(text.getBytes(Charset.forName("GBK")));
            }
        }
    }

    /** What the printer was sent since the last call (the device's readback). */
    public static byte[] takePrinted() {
        synchronized (printed) {
            byte[] bytes = printed.toByteArray();
            printed.reset();
            return bytes;
        }
    }
}
