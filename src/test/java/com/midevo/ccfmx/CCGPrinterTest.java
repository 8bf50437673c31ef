/*
 * Drives CCGPrinter over a Robolectric Bluetooth socket. openPort with a MAC address connects and
 * reports connecting, then connected. Raw bytes, an ESC command and a label command all go out on
 * one socket in call order, and bytes fed into the socket come back from readData. Without an
 * address, openPort fails after reporting connecting, and with device type 1 it fails before any
 * report.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import com.midevo.ccfmx.gprinter.CCEscCommand;
import com.midevo.ccfmx.gprinter.CCLabelCommand;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CCGPrinterTest {
    private final List<String> heard = new ArrayList<>();
    private final CCGPrinter printer = new CCGPrinter(RuntimeEnvironment.getApplication());

    {
        printer.setPrinterListener(new CCGPrinter.CCGPrinterListener() {
            public void onConnecting() { heard.add("connecting"); }
            public void onConnected() { heard.add("connected"); }
        });
    }

    /**
     * Reads private fields by reflection to reach the socket held inside the printer's port.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void printsOverBluetooth() throws Exception {
        printer.setBluetooth_MacAddress("00:11:22:33:44:55");
        assertTrue(printer.openPort());
        assertEquals(Arrays.asList("connecting", "connected"), heard);
        BluetoothSocket socket = (BluetoothSocket) field(field(printer, "mPort"), "socket");

        printer.writeDataImmediately(new byte[]{1, 2});
        CCEscCommand esc = new CCEscCommand();
        esc.addText("中");
        esc.addPrintAndLineFeed();
        printer.sendEscCommand(esc);
        CCLabelCommand label = new CCLabelCommand();
        label.addSize(40, 30);
        label.addCls();
        label.addText(10, 20, "B");
        label.addPrint(1);
        printer.sendLabelCommand(label);
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] sent = new byte[sink.available()];
        sink.read(sent);
        // Expects bytes 1 and 2, then the GB18030 bytes of 中 with LF, then four label lines each
        // ending in CR LF, decoded back as GB18030.
        assertEquals("\1\2中\nSIZE 40 mm,30 mm\r\nCLS\r\nTEXT 10,20,\"TSS24.BF2\",0,1,1,\"B\"\r\nPRINT 1\r\n",
                new String(sent, "GB18030"));

        // Two bytes fed into the socket's input are read into an 8-byte buffer, which returns the
        // count 2.
        shadowOf(socket).getInputStreamFeeder().write(new byte[]{7, 8});
        assertEquals(2, printer.readData(new byte[8]));
        assertTrue(printer.closePort());
    }

    @Test
    public void openPortWithNoAddressFails() {
        assertFalse(printer.openPort());
        assertEquals(Arrays.asList("connecting"), heard);
    }

    @Test
    public void openPortOfATypeWithNoPortFails() {
        printer.setBluetooth_MacAddress("00:11:22:33:44:55");
        printer.setDeviceType(1);
        assertFalse(printer.openPort());
        // With device type 1 nothing is heard, so openPort fails before it reports connecting.
        assertEquals(Arrays.asList(), heard);
    }
}
