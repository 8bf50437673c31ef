/*
 * Checks CCShortcutBadger against the badge library's launcher lookup. With a home activity from a
 * known package registered, applyCount and removeCount return true and broadcast the count;
 * without one, both return false. The two static helpers are also used by other tests, and
 * forgetChosenLauncher is meant to run before installKnownLauncher so the lookup starts over.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CCShortcutBadgerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        forgetChosenLauncher();
    }

    static void forgetChosenLauncher() throws Exception {
        // The library keeps the launcher it found in statics; each test starts without one.
        for (String name : new String[]{"sShortcutBadger", "sComponentName"}) {
            Field field = ShortcutBadger.class.getDeclaredField(name);
            // The fields are private statics, so access is opened and null is passed as the target
            // object.
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Registers the app's own launcher activity and a home activity in a separate package, whose
     * badge extras the test later reads from the broadcasts.
     */
    static void installKnownLauncher(Application app) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(app.getPackageName(), "Main");
        // The app's main activity with a LAUNCHER category gives the badge a component to target.
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        ComponentName home = new ComponentName("com.sonyericsson.home", "Home");
        pm.addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        // HOME plus DEFAULT makes this activity resolve as the device's home screen.
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(home, homeFilter);
    }

    @Test
    public void countReachesAKnownLauncher() {
        installKnownLauncher(app);

        assertTrue(CCShortcutBadger.applyCount(app, 7));
        assertTrue(CCShortcutBadger.removeCount(app));

        // The test reads the last two broadcasts as the apply and the remove intent, in that
        // order.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("7", sent.get(sent.size() - 2).getStringExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE"));
        // Removal is checked through the show flag, with true as the fallback, so a missing extra
        // fails the assertion.
        assertFalse(sent.get(sent.size() - 1).getBooleanExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", true));
    }

    @Test
    public void withoutLauncherNothingIsApplied() {
        // setUp cleared the library's statics and no home activity is registered in this test, so
        // neither call finds a launcher.
        assertFalse(CCShortcutBadger.applyCount(app, 3));
        assertFalse(CCShortcutBadger.removeCount(app));
    }
}
