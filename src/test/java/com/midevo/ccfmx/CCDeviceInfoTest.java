/*
 * Checks CCDeviceInfo's three identifier getters against Robolectric's telephony shadow and secure
 * settings. Values that were set come back unchanged. A missing device id, or a denied phone-state
 * permission, gives empty text instead of null or an exception.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class CCDeviceInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowTelephonyManager telephony =
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

    @Test
    public void readsTheDevicesIdentifiers() {
        telephony.setDeviceId("356938035643809");
        telephony.setSubscriberId("460001234567890");
        // ANDROID_ID comes from secure settings, not from telephony.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        assertEquals("356938035643809", CCDeviceInfo.getIMEI(app));
        assertEquals("460001234567890", CCDeviceInfo.getIMSI(app));
        assertEquals("9774d56d682e549c", CCDeviceInfo.get_ANDROID_ID(app));
    }

    @Test
    public void missingOrForbiddenIdsGiveEmptyText() {
        // No device id was set, so the getter gives empty text.
        assertEquals("", CCDeviceInfo.getIMEI(app));
        telephony.setSubscriberId("460001234567890");
        // The subscriber id is set, but permission is denied, so the empty IMSI comes from the
        // permission check and not from a missing value.
        telephony.setReadPhoneStatePermission(false);
        assertEquals("", CCDeviceInfo.getIMSI(app));
    }
}
