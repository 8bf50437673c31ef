/*
 * Lazily builds one shared printer through a holder class: getInstance stores the application
 * context before touching the holder, so the context from the first call is the one the instance
 * is built with.
 */
package com.midevo.ccfmx.fujitsu.bluelibrary.bmp;

import android.content.Context;

import com.midevo.ccfmx.fujitsu.bluelibrary.BLEPrinter;

public class BLE3200Printer extends BLEPrinter {

    private static final String TAG = BLE3200Printer.class.getSimpleName();
    private static Context mContext;

    private BLE3200Printer(Context context) {
        super(context);
    }

    public static BLE3200Printer getInstance(Context context) {
        mContext = context.getApplicationContext();
        return SinglePrinter.INSTANCE;
    }

    private static class SinglePrinter {
        private static final BLE3200Printer INSTANCE = new BLE3200Printer(mContext);
    }

}
