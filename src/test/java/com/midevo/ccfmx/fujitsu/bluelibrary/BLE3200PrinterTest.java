/*
 * Checks that BLE3200Printer.getInstance keeps the first instance and the context it got from the
 * first caller, ignoring the context passed on later calls.
 */
package com.midevo.ccfmx.fujitsu.bluelibrary;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.midevo.ccfmx.fujitsu.bluelibrary.bmp.BLE3200Printer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BLE3200PrinterTest {
    @Test
    public void oneInstanceOnFirstApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        BLE3200Printer first = BLE3200Printer.getInstance(app);
        // A wrapper whose getApplicationContext returns itself, so an instance built from it would
        // hold a context different from the app.
        Context other = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        assertSame(first, BLE3200Printer.getInstance(other));
        // The instance stores the first caller's application context, which here is the app
        // itself.
        assertSame(app, first.context);
    }
}
