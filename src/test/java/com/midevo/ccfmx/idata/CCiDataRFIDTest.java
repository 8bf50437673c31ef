/*
 * Runs CCiDataRFID through power, version reads, firmware update, settings and tag inventory. The
 * test reads the MyLib object the wrapper holds, compares its answers with the wrapper's and
 * places tags in the field through it.
 */
package com.midevo.ccfmx.idata;

import static org.junit.Assert.*;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import realid.rfidlib.MyLib;

@RunWith(RobolectricTestRunner.class)
public class CCiDataRFIDTest {
    @Test
    public void callsReachTheReaderAndReturnItsAnswers() throws Exception {
        CCiDataRFID rfid = new CCiDataRFID(RuntimeEnvironment.getApplication());
        assertTrue(rfid.powerOn());
        // The wrapper's private idataLib field is fetched so the test can compare against it and
        // feed it tags.
        MyLib lib = ReflectionHelpers.getField(rfid, "idataLib");
        assertEquals(lib.hardwareVerGet(), rfid.hardwareVerGet());
        assertEquals(lib.firmwareVerGet(), rfid.firmwareVerGet());
        File fw = File.createTempFile("firmware", ".bin");
        fw.deleteOnExit();
        // The update succeeds for a file that exists in the given directory and fails for a name
        // that does not.
        assertTrue(rfid.updateFirmware(fw.getParent(), fw.getName()));
        assertFalse(rfid.updateFirmware(fw.getParent(), "missing.bin"));
        // The setters are chained with &&, so the first one that fails skips the rest and fails
        // the assert.
        assertTrue(rfid.powerSet(20) && rfid.frequencyModeSet(3)
                && rfid.readTagModeSet(1, true) && rfid.sessionModeSet(2));
        assertArrayEquals(new int[] {20, 3, 1, 2}, new int[] {rfid.powerGet(),
                rfid.frequencyModeGet(), rfid.readTagModeGet(), rfid.sessionModeGet()});
        lib.setTagsInField("E2001", "E2002");
        assertTrue(rfid.startInventoryTag());
        // Once inventory has started, the tags placed in the field come back in the order they
        // were placed.
        assertArrayEquals(new String[] {"E2001", "E2002"}, rfid.readTagFromBuffer());
        assertTrue(rfid.stopInventory());
        // After stopInventory the buffer reads as an empty array, not null.
        assertEquals(0, rfid.readTagFromBuffer().length);
        assertTrue(rfid.powerOff());
    }
}
