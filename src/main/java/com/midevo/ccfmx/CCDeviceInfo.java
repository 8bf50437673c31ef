/*
 * Reads device identifiers from the telephony service and from secure settings; for IMEI and IMSI,
 * a null result or any failure becomes an empty string.
 */
package com.midevo.ccfmx;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class CCDeviceInfo {
    /**
     * Any exception, such as the SecurityException thrown when the phone-state permission is
     * missing, is logged and yields an empty string, so this method never returns null.
     */
    public static final String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei == null) {
                imei = "";
            }

            return imei;
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            if (imsi == null) {
                imsi = "";
            }

            return imsi;
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Unlike the two methods above, it has no catch and no null guard, so it returns exactly what
     * Settings.Secure gives back.
     */
    public static String get_ANDROID_ID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
