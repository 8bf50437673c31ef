/*
 * Checks that CCBluetooth turns system Bluetooth broadcasts, and its own connect attempts, into
 * listener calls. The listener writes each call into heard as a string, so order and arguments are
 * compared in one assertion. Broadcasts go through the application, and the main looper is idled
 * so the registered receiver runs before the next step. Connect finishes on another thread, so one
 * test polls heard and the other joins every thread started during the call.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CCBluetoothTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    /**
     * Each callback appends the event name and the device address. JUnit makes a new test instance
     * per test, so heard starts empty each time.
     */
    private CCBluetooth listenedBluetooth() {
        CCBluetooth bluetooth = new CCBluetooth(app);
        bluetooth.setBluetoothDeviceListener(new CCBluetooth.BluetoothDeviceListener() {
            public void onFound(BluetoothDevice btdev) { heard.add("found " + btdev.getAddress()); }
            public void onBounding(BluetoothDevice btdev) { heard.add("bonding " + btdev.getAddress()); }
            public void onBounded(BluetoothDevice btdev) { heard.add("bonded " + btdev.getAddress()); }
            public void onBoundNone(BluetoothDevice btdev) { heard.add("none " + btdev.getAddress()); }
            public void onDiscoverFinished() { heard.add("finished"); }
            public void onConnected(BluetoothDevice btdev, int resultCode) { heard.add("connected " + btdev.getAddress() + " " + resultCode); }
            public void onBeConnected(BluetoothDevice btdev) { heard.add("be connected"); }
        });
        return bluetooth;
    }

    /**
     * The device extra may be null, as for discovery finished, which names no device.
     */
    private void broadcast(String action, BluetoothDevice device) {
        app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void discoveryAndBondChangesReachTheListener() {
        CCBluetooth bluetooth = listenedBluetooth();
        bluetooth.registerBltReceiver();
        BluetoothDevice first = bluetooth.getBluetoothAdapter().getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice second = bluetooth.getBluetoothAdapter().getRemoteDevice("66:77:88:99:AA:BB");

        broadcast(BluetoothDevice.ACTION_FOUND, first);
        broadcast(BluetoothDevice.ACTION_FOUND, second);
        // Discovery finished arrives after the two found devices and is heard between them and the
        // bond changes.
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);
        // The broadcast carries no bond-state extra, so the receiver must read the state from the
        // device. That is why the shadow's state is set before each broadcast.
        for (int state : new int[]{BluetoothDevice.BOND_BONDING, BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_NONE}) {
            shadowOf(first).setBondState(state);
            broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, first);
        }
        // A scan-mode change gives no listener call, as the expected list shows.
        broadcast(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED, null);
        bluetooth.unregisterReceiver(app);
        // After unregisterReceiver this broadcast is not heard, so the list ends at none.
        broadcast(BluetoothDevice.ACTION_FOUND, second);

        assertEquals(Arrays.asList("found 00:11:22:33:44:55", "found 66:77:88:99:AA:BB", "finished",
                "bonding 00:11:22:33:44:55", "bonded 00:11:22:33:44:55", "none 00:11:22:33:44:55"), heard);
    }

    @Test
    public void connectResultAndPairedDevicesReachTheApp() throws Exception {
        CCBluetooth bluetooth = listenedBluetooth();
        BluetoothDevice device = bluetooth.getBluetoothAdapter().getRemoteDevice("00:11:22:33:44:55");
        // getPairedDevices is expected to list the adapter's bonded set.
        shadowOf(bluetooth.getBluetoothAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(device)));

        bluetooth.connect(device);
        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to five seconds, idling the main looper in case the result is posted there.
        while (heard.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A successful connect reports resultCode 0.
        assertEquals(Arrays.asList("connected 00:11:22:33:44:55 0"), heard);
        // After a successful connect, the static field and the getter hold the same socket.
        assertEquals(CCBluetooth.bluetoothSocket, bluetooth.getBluetoothSocket());
        assertEquals(Arrays.asList(device), bluetooth.getPairedDevices());
    }

    @Test
    public void connectWithNoSocketFailsWithoutACrash() throws Exception {
        CCBluetooth bluetooth = listenedBluetooth();
        BluetoothDevice device = bluetooth.getBluetoothAdapter().getRemoteDevice("00:11:22:33:44:55");
        // Makes calls on this device throw SecurityException, so the connect cannot get a socket.
        shadowOf(device).setShouldThrowSecurityExceptions(true);
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects any exception that escapes a thread, so a crash in the connect thread fails the
        // assertion below and does not pass unnoticed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Snapshot of live threads. Any thread not in it after connect returns is joined for up to
        // five seconds.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        try {
            bluetooth.connect(device);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!running.contains(thread)) thread.join(5000);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The failed connect reports resultCode -1 to the listener.
        assertEquals(Arrays.asList("connected 00:11:22:33:44:55 -1"), heard);
        assertEquals(Arrays.asList(), crashes);
    }
}
