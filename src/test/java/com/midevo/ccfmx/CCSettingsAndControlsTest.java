/*
 * Covers three things: the static date-time picker settings, which start at theme 5 and a 24-hour
 * view; the layout of two native controls; and the static listener of CCFMXNativeActivityObserver
 * that HostActivity calls. The observer test records calls through a dynamic proxy, so each
 * forwarded lifecycle call shows up as name.method in one shared list.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.midevo.ccfmx.nativecontrol.CCNativeButton;
import com.midevo.ccfmx.nativecontrol.CCNativeEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CCSettingsAndControlsTest {

    @Test
    public void pickerSettingsReadBackWhatWasSet() {
        // These asserts read the starting values, so they hold only while no earlier test in the
        // same process has left other values in the static settings.
        assertEquals(5, CCDateTimePickerTheme.getTheme());
        assertTrue(CCDateTimePickerTheme.getIs24HourView());
        CCDateTimePickerTheme.setTheme(3);
        CCDateTimePickerTheme.setIs24HourView(false);
        assertEquals(3, CCDateTimePickerTheme.getTheme());
        assertFalse(CCDateTimePickerTheme.getIs24HourView());
        // Puts the defaults back, so the opening asserts still pass when this test or another one
        // reads the settings later in the same process.
        CCDateTimePickerTheme.setTheme(5);
        CCDateTimePickerTheme.setIs24HourView(true);
    }

    @Test
    public void nativeControlsFillTheirParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(activity);
        CCNativeButton button = new CCNativeButton(activity);
        CCNativeEditText editText = new CCNativeEditText(activity);
        parent.addView(button);
        parent.addView(editText);
        // Exact specs force the parent to 300 by 120, so a child that fills its parent must report
        // the same width and height after layout.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 120);

        for (View view : new View[]{button, editText}) {
            assertEquals(300, view.getWidth());
            assertEquals(120, view.getHeight());
        }
        // The cast requires the edit text's background to be a ColorDrawable, and its colour must
        // be 0.
        assertEquals(0, ((ColorDrawable) editText.getBackground()).getColor());
    }

    /** A host activity forwards its lifecycle to whatever listener is set when each call comes. */
    public static class HostActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The null check lets the host go through its lifecycle while no listener is set, as
            // happens after setListener(null) in the test.
            if (CCFMXNativeActivityObserver.listener != null) {
                CCFMXNativeActivityObserver.listener.onCreate(savedInstanceState);
            }
        }

        @Override
        protected void onResume() {
            super.onResume();
            if (CCFMXNativeActivityObserver.listener != null) {
                CCFMXNativeActivityObserver.listener.onResume();
            }
        }
    }

    /**
     * Builds a listener that answers every interface method by appending name, a dot and the
     * method name to calls. The handler returns the boolean from List.add, which a proxy ignores
     * for the void lifecycle methods used here.
     */
    private static CCFMXNativeActivityObserver.CCFMXNativeActivityObserverListener recorder(List<String> calls, String name) {
        return (CCFMXNativeActivityObserver.CCFMXNativeActivityObserverListener) Proxy.newProxyInstance(
                CCFMXNativeActivityObserver.class.getClassLoader(),
                new Class<?>[]{CCFMXNativeActivityObserver.CCFMXNativeActivityObserverListener.class},
                (proxy, method, args) -> calls.add(name + "." + method.getName()));
    }

    @Test
    public void onlyTheLastListenerSetHearsTheHost() {
        List<String> calls = new ArrayList<>();
        CCFMXNativeActivityObserver.setListener(recorder(calls, "first"));
        // create() runs onCreate while the first recorder is set, so only that recorder hears it.
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).create();
        CCFMXNativeActivityObserver.setListener(recorder(calls, "second"));
        // start and resume run with the second recorder set, and the host forwards only onResume,
        // so start adds nothing to the list.
        host.start().resume();
        CCFMXNativeActivityObserver.setListener(null);
        // The host reads the field directly, so setListener(null) must leave the field itself
        // null.
        assertNull(CCFMXNativeActivityObserver.listener);
        // This pause and resume run with no listener set, so the expected list keeps just two
        // entries.
        host.pause().resume();

        assertEquals(List.of("first.onCreate", "second.onResume"), calls);
    }
}
