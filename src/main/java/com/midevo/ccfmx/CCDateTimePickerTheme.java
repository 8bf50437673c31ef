/*
 * Holds process-wide date and time picker settings in static fields: a theme resource id that
 * starts at 5 and a 24-hour flag that starts true.
 */
package com.midevo.ccfmx;

public class CCDateTimePickerTheme {
    private static int themeResId = 5;
    private static boolean is24HourView = true;

    public static void setTheme(int value) {
        themeResId = value;
    }

    public static int getTheme() {
        return themeResId;
    }

    public static void setIs24HourView(boolean value)
    {
        is24HourView = value;
    }

    public static boolean getIs24HourView()
    {
        return is24HourView;
    }
}
