package com.midevo.ccfmx.commlib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SdkUtils {
    /**
     * A UTC time in milliseconds as text in the pattern, in the device's time zone.
     */
    public static String formatUTC(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(millis));
    }
}
