/*
 * Tests CCAMap's location and reverse-geocoding paths through Robolectric's LocationManager and
 * Geocoder shadows. A start that fails only writes a log. Fixes after a good start reach the
 * listener with their time formatted in the default zone, and none arrive after stopLocation. The
 * geocoder shadow either returns a fixed address or throws, and the test waits for the callback's
 * code and text.
 */
package com.midevo.ccfmx;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.midevo.ccfmx.gaode.amap.CCAMapLatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CCAMapTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager lm = app.getSystemService(LocationManager.class);

    @Test
    public void fixesReachListenerUntilStoppedAndFailuresOnlyLog() {
        List<String> got = new ArrayList<>();
        CCAMap map = new CCAMap(app);
        map.SetLocationChangedCallbackListener((c, i, d, t, lng, lat, q, w, e, r, y, u, o, p, s, f, g, h, j, k, time, x, v, n, m)
                -> got.add(lat + "," + lng + " " + time));
        // With the provider off and no location permission, this start must fail.
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, false);
        map.startLocation();
        // The failed start gives one AmapErr log line and no listener call.
        assertEquals(1, ShadowLog.getLogsForTag("AmapErr").size());

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        map.startLocation();
        TimeZone zone = TimeZone.getDefault();
        // A fixed UTC+8 zone makes the expected time strings the same on any machine. The second
        // fix, 1000 ms later, formats one second later.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            fix(31.2, 121.5, 1700000000000L);
            fix(31.3, 121.6, 1700000001000L);
            map.stopLocation();
            // This fix comes after stopLocation and must not reach the listener.
            fix(1, 1, 1700000002000L);
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals(Arrays.asList("31.2,121.5 2023-11-15 06:13:20", "31.3,121.6 2023-11-15 06:13:21"), got);
        // The count is still one, so the good start and its fixes logged no error.
        assertEquals(1, ShadowLog.getLogsForTag("AmapErr").size());
    }

    private void fix(double lat, double lng, long time) {
        Location l = new Location(GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(time);
        l.setElapsedRealtimeNanos(time * 1000000); // the manager drops fixes closer than the interval
        shadowOf(lm).simulateLocation(l);
        // Runs whatever the delivery posted to the main looper before the next fix.
        shadowOf(getMainLooper()).idle();
    }

    @Implements(Geocoder.class)
    public static class ShadowGeo {
        /**
         * Static so a test can switch the shadow's behaviour between calls without reaching the
         * shadow instance.
         */
        static boolean down;

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
            if (down) {
                throw new IOException("no service");
            }
            Address a = new Address(Locale.CHINA);
            // The address text echoes the point asked for, for example "31.23,121.47".
            a.setAddressLine(0, lat + "," + lng);
            return Collections.singletonList(a);
        }
    }

    @Test
    @Config(shadows = ShadowGeo.class)
    public void addressOrErrorCodeReachesCallback() throws InterruptedException {
        ShadowGeo.down = false;
        assertEquals("1000 31.23,121.47", address());
        ShadowGeo.down = true;
        assertEquals("1804 ", address());
    }

    private String address() throws InterruptedException {
        String[] got = {null};
        // The result may arrive on another thread, so it is written into a one-slot array.
        CCAMap.getAddress(app, new CCAMapLatLng(31.23, 121.47), (code, text) -> got[0] = code + " " + text);
        // Polls for up to five seconds, idling the main looper each pass in case the result is
        // posted there. Returns null if nothing came.
        for (long end = System.currentTimeMillis() + 5000; got[0] == null && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(getMainLooper()).idle();
        }
        return got[0];
    }
}
