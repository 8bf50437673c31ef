/*
 * Drives USBConnectDriver against Robolectric's USB manager with one fake device whose single
 * interface has bulk and interrupt endpoints in each direction. EndpointShadow replaces
 * bulkTransfer to record the address and the bytes of every write. setUp resets both the driver
 * singleton and those static lists, so each test starts with nothing attached and nothing sent.
 * Reads go through the stock shadow, which accepts incoming data only once a read request is
 * pending.
 */
package com.midevo.ccfmx.fujitsu.printer5580libray;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.*;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = USBConnectDriverTest.EndpointShadow.class)
public class USBConnectDriverTest {
    // Robolectric's own ignores the endpoint
    @Implements(UsbDeviceConnection.class)
    public static class EndpointShadow extends ShadowUsbDeviceConnection {
        /**
         * Static, so the shadow and the test share these lists.
         */
        static final List<Integer> endpoints = new ArrayList<>();
        static final List<byte[]> sent = new ArrayList<>();

        @Implementation
        protected int bulkTransfer(UsbEndpoint ep, byte[] data, int length, int timeout) {
            endpoints.add(ep.getAddress());
            // Copies only the first length bytes, since the buffer passed in may be longer than
            // the data sent.
            sent.add(Arrays.copyOf(data, length));
            // Reporting the full length as sent makes every transfer succeed.
            return length;
        }
    }

    private USBConnectDriver driver;

    @Before
    public void setUp() throws Exception {
        // Clears the private static singleton, so getInstance builds a fresh driver for this
        // test's application.
        field("instance").set(null, null);
        driver = USBConnectDriver.getInstance(RuntimeEnvironment.getApplication());
        EndpointShadow.endpoints.clear();
        EndpointShadow.sent.clear();
    }

    private static Field field(String name) throws Exception {
        Field f = USBConnectDriver.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private UsbDevice attach() {
        // By the USB direction bit, 0x01 and 0x02 are OUT endpoints and 0x81 and 0x82 are IN
        // endpoints, one bulk pair and one interrupt pair.
        UsbInterface intf = new UsbInterface(0, 0, null, 7, 1, 2);
        intf.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 4, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 1),
                new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 1)});
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new UsbInterface[]{intf});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, 7, 0, 0, null, null,
                "1.0", new UsbConfiguration[]{config}, null, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        // Registering the device with permission granted lets openConnection succeed without
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class))
                .addOrUpdateUsbDevice(device, true);
        return device;
    }

    @Test
    public void printsOverUsb() throws Exception {
        assertEquals("no device attached", driver.enumDevice());
        assertFalse(driver.openConnection());
        attach();
        // Vendor 0x1234 and product 0x5678 appear in decimal as 4660 and 22136.
        assertTrue(driver.enumDevice().contains("Name=/dev/bus/usb/001/002\nVendorId=4660\nProductId=22136\nmClass=7\n"));
        assertTrue(driver.openConnection());
        assertTrue(driver.writeData(new byte[]{1}));
        assertTrue(driver.wrireData(new byte[]{2}, USBConnectDriver.MODE_BLUC));
        assertTrue(driver.wrireData(new byte[]{3}, USBConnectDriver.MODE_INTERECPT));
        // A mode value of 2 is refused without a transfer, which is why only three endpoints are
        // recorded.
        assertFalse(driver.wrireData(new byte[]{4}, 2));
        // The plain write and bulk mode go to bulk OUT 0x01; interrupt mode goes to interrupt OUT
        // 0x02.
        assertEquals(Arrays.asList(0x01, 0x01, 0x02), EndpointShadow.endpoints);
        assertEquals("00 ", driver.getPrinterStatus());

        // readData blocks until data arrives, so it runs on its own thread while the test feeds
        // bytes in.
        FutureTask<String> read = new FutureTask<>(driver::readData);
        new Thread(read).start();
        ShadowUsbDeviceConnection usb = shadowOf((UsbDeviceConnection) field("connection").get(driver));
        // writeIncomingData throws until the reader has queued its request, so the loop retries
        // every 10 ms for up to 500 tries, about five seconds.
        for (int i = 0; i < 500; i++) {
            try {
                usb.writeIncomingData(new byte[]{0x0A, (byte) 0xF3, 0, 1});
                break;
            } catch (IllegalStateException requestNotYetMade) {
                Thread.sleep(10);
            }
        }
        // Each byte comes back as a lower-case hex pair followed by a space.
        assertEquals("0a f3 00 01 ", read.get(5, TimeUnit.SECONDS));
        driver.closeConnection();
    }

    @Test
    public void positionedTextOnAnAttachedPrinter() throws Exception {
        UsbDevice device = attach();
        // IDs that match no attached device give the same message as having no device at all.
        assertEquals("no device attached", driver.enumDevice(1, 2));
        assertTrue(driver.enumDevice(0x1234, 0x5678).contains("mClass=7\n"));
        // The attach broadcast is handled on the main looper, which is idled so that any receiver
        // has run before the writes.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
        // Each positioned write is expected as one transfer, so sent holds the writeDataO bytes
        // first and the writeDataL bytes second.
        driver.writeDataO("中", 300, 600);
        driver.writeDataL("中", 900, -600);
        // Both transfers end with the same two text bytes followed by 0x0D.
        assertArrayEquals(new byte[]{0x1B, 0x25, 0x35, -1, 0x1B, 0x25, 0x35, -1, 0x1B, 0x25, 0x35, 90,
                0x1B, 0x25, 0x36, 1, 44, (byte) 0xD6, (byte) 0xD0, 0x0D}, EndpointShadow.sent.get(0));
        assertArrayEquals(new byte[]{0x1B, 0x6A, -1, 0x1B, 0x6A, -1, 0x1B, 0x6A, 90,
                0x1B, 0x24, 44, 1, (byte) 0xD6, (byte) 0xD0, 0x0D}, EndpointShadow.sent.get(1));
    }
}
