/*
 * Checks what CCFileSelector and CCSunmiScanner start from a real Robolectric activity by reading
 * the next activity started for result. The selector wraps a GET_CONTENT intent for openable files
 * of the set type in a chooser with the set title and request code. When no app can handle that
 * chooser, nothing starts and a toast shows. The scanner starts a fixed action aimed at one
 * package, under its request code.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.midevo.ccfmx.sunmi.CCSunmiScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CCActivityIntentsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void fileSelectorOpensAChooserForTheSetType() {
        CCFileSelector selector = new CCFileSelector(activity);
        selector.setRequestCode(42);
        selector.setTitle("Pick a file");
        selector.setFileType("image/*");
        // The type used is the one from setFileType, not this argument, as the content intent's
        // type below shows.
        selector.ShowSelector("ignored/*");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(42, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        assertEquals("Pick a file", started.intent.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser carries the real GET_CONTENT intent as its EXTRA_INTENT.
        Intent content = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        assertTrue(content.hasCategory(Intent.CATEGORY_OPENABLE));
    }

    @Test
    public void fileSelectorToastsWhenNoAppHandlesIt() {
        // Makes Robolectric refuse intents that no installed activity resolves, which sends the
        // selector down its toast path.
        shadowOf(activity.getApplication()).checkActivities(true);
        new CCFileSelector(activity).ShowSelector("*/*");

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Nothing was started, and the selector's fixed message is the latest toast.
        assertEquals("没有安装文件选择器。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannerStartsTheScanAppForResult() {
        CCSunmiScanner scanner = new CCSunmiScanner(activity);
        scanner.setSunmiScanActivityRequestCode(11);
        scanner.StartScan();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);
        // Setting both the action and the package sends the intent to that one app only.
        assertEquals("com.summi.scan", started.intent.getAction());
        assertEquals("com.sunmi.sunmiqrcodescanner", started.intent.getPackage());
    }
}
