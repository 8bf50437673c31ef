/*
 * Drives CCKunHongBluetoothScale over Robolectric's Bluetooth socket shadow. The test looks up the
 * socket for the scale's address, reads what the scale writes from the shadow's output sink and
 * feeds scale lines in through its input feeder. Callbacks may come on other threads or through
 * the main looper, so await idles the looper and sleeps until enough events are heard. The scale's
 * listener and enable call are static and are set again before each test.
 */
package com.midevo.ccfmx.kunhong.bluetoothscale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CCKunHongBluetoothScaleTest {
    private static final String ADDRESS = "00:11:22:33:44:55";
    /**
     * Each callback appends one line, and the tests wait on the size of this list.
     */
    private final List<String> heard = new ArrayList<>();
    private BluetoothSocket socket;

    @Before
    public void setUp() throws Exception {
        new CCKunHongBluetoothScale(RuntimeEnvironment.getApplication());
        CCKunHongBluetoothScale.setListener(new CCKunHongBluetoothScale.CCKunHongBluetoothScaleListener() {
            public void onWeight(boolean zero, boolean stable, boolean over, float w, String unit, String text) {
                heard.add(zero + " " + stable + " " + over + " " + w + " [" + text + "] " + unit);
            }
            public void onConnectSucceed() { heard.add("connected"); }
            public void onConnectionLost() { heard.add("lost"); }
            public void onConnectFailed() { heard.add("failed"); }
        });
        CCKunHongBluetoothScale.enableScale();
        // The test relies on the shadow returning, for this address and UUID, the same socket the
        // scale connects through.
        socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    private void await(int count) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, after which the caller's assertion fails
        // on a short list.
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private String sent() throws IOException {
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // Reads only what is already available, so each call returns the bytes written since the
        // previous call.
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes);
    }

    @Test
    public void connectWeighCommandAndLoseLink() throws Exception {
        CCKunHongBluetoothScale.connectScaleDevice(ADDRESS);
        await(1);
        assertEquals("connected", heard.get(0));
        assertTrue(CCKunHongBluetoothScale.getConnected());
        // Right after connecting, the scale has been sent one command line.
        assertEquals("RN1\r\n", sent());
        OutputStream scale = shadowOf(socket).getInputStreamFeeder();
        // Two lines in one write: ST gives stable true and US gives stable false. The minus sign
        // after GS makes the weight -1.5, while the text keeps the raw field with its padding.
        scale.write("ST,GS,  12.345kg\r\nUS,GS-  1.50lb\r\n".getBytes());
        scale.flush();
        await(3);
        assertEquals("false true false 12.345 [  12.345] kg", heard.get(1));
        assertEquals("false false false -1.5 [-  1.50] lb", heard.get(2));
        CCKunHongBluetoothScale.zero();
        CCKunHongBluetoothScale.tare();
        CCKunHongBluetoothScale.unit();
        // Each command ends with CR LF, and the commands are written in call order.
        assertEquals("SZ09\r\nST07\r\nSU06\r\n", sent());
        // Closing the feeder ends the scale's input, which is reported as a lost link and clears
        // the connected flag.
        scale.close();
        await(4);
        assertEquals("lost", heard.get(3));
        assertFalse(CCKunHongBluetoothScale.getConnected());
    }

    @Test
    public void failedConnectIsReportedAndEmptyAddressConnectsNothing() throws Exception {
        // The empty address yields no callback, so the list holds only the failure from the later
        // call.
        CCKunHongBluetoothScale.connectScaleDevice("");
        // With a connect exception set, the scale's attempt fails and only onConnectFailed is
        // heard.
        shadowOf(socket).setConnectException(new IOException("refused"));
        socket.close();
        CCKunHongBluetoothScale.connectScaleDevice(ADDRESS);
        await(1);
        assertEquals(Arrays.asList("failed"), heard);
    }
}
