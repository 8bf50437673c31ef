package com.midevo.ccfmx;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

public class CCShortcutBadger {
    /**
     * @return true if launcher support this api. Otherwise return false
     */
    public static boolean applyCount(Context context, int badgeCount) {
        boolean result = ShortcutBadger.applyCount(context, badgeCount);
        return result;
    }

    /**
     * The return value has the same meaning as in applyCount.
     */
    public static boolean removeCount(Context context) {
        boolean result = ShortcutBadger.removeCount(context);
        return result;
    }
}
