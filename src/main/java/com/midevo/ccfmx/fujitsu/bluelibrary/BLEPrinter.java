package com.midevo.ccfmx.fujitsu.bluelibrary;

import android.content.Context;

/**
 * Base of the BLE printers; keeps the context it is made with.
 */
public class BLEPrinter {
    protected Context context;

    public BLEPrinter(Context context) {
        this.context = context;
    }
}
