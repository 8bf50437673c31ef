/*
 * Checks that CCOBM, built under a faked device model, release and manufacturer, passes each
 * scanned code to its listener in the order it was read. It also checks that printed text comes
 * after a three-byte sequence that carries the alignment value.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obm.mylibrary.PrintConnect;
import com.obm.mylibrary.ScanEvent;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class CCOBMTest {
    @Test
    public void scansAndPrintsAligned() {
        // The shadowed build fields are set before the constructor runs, so anything CCOBM reads
        // from them while it is being built sees these values.
        ShadowBuild.setModel("msm8909_512");
        ShadowBuild.setVersionRelease("5.1.1");
        ShadowBuild.setManufacturer("unknown");
        CCOBM obm = new CCOBM(RuntimeEnvironment.getApplication());
        List<String> codes = new ArrayList<>();
        obm.setListener(codes::add);
        obm.startScan();
        ScanEvent.codeRead("690123");
        ScanEvent.codeRead("A-42");
        // Idling the main looper runs any callbacks posted there before the scan stops and the
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        obm.stopScan();
        assertEquals(Arrays.asList("690123", "A-42"), codes);

        // Its result is discarded, so the later takePrinted is expected to return only what
        // printText sent after this point.
        PrintConnect.takePrinted();
        obm.setAlignment(1);
        obm.printText("Hi");
        assertArrayEquals(new byte[]{0x1B, 'a', 1, 'H', 'i'}, PrintConnect.takePrinted());
    }
}
