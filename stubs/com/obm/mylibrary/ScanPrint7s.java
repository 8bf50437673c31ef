// Stand-in for the 7S handheld's scan/print module: init powers the module that ScanConnect and PrintConnect use.
package com.obm.mylibrary;

import android.content.Context;

public class ScanPrint7s {
    static volatile boolean powered;

    public static void init(Context context) {
        powered = true;
    }
}
