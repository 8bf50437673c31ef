package com.midevo.ccfmx;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

public class CCShortcutBadger {
    /**
     * @return true if launcher support this api. Otherwise return false
     */
    public static boolean applyCount(Context context, int badgeCount) {
        return ShortcutBadger.applyCount(context, badgeCount);
    }

    /**
     * The return value has the same meaning as in applyCount.
     */
    public static boolean removeCount(Context context) {
        return ShortcutBadger.removeCount(context);
    }
}
