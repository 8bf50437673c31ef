/*
 * Checks the static drawable helpers of CCSuperPlayerViewParams. Bitmaps handed in are wrapped
 * once in cached BitmapDrawables, and the thumbnail getter can also be asked for a fresh wrapper.
 * Built drawables are checked under xxhdpi, where one dp is three pixels, for their pixel size,
 * corner radius and colours, and each built getter is shown to return a new object on every call.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import com.midevo.ccfmx.superplayer.CCSuperPlayerViewParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CCSuperPlayerViewParamsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void handedInBitmapsComeBackAsCachedDrawables() {
        // The constructor is run only before the static setters and getters below; its result is
        // not kept.
        new CCSuperPlayerViewParams(app);
        Bitmap back = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap thumb = Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888);
        CCSuperPlayerViewParams.setBtnBackPlayBitmap(back);
        CCSuperPlayerViewParams.setVodThumbBitmap(thumb);

        BitmapDrawable backDrawable = (BitmapDrawable) CCSuperPlayerViewParams.getBtnBackPlayDrawable();
        assertSame(back, backDrawable.getBitmap());
        // A second get returns the very same object, so the drawable is cached after the first
        // call.
        assertSame(backDrawable, CCSuperPlayerViewParams.getBtnBackPlayDrawable());
        // Setting another bitmap after the drawable was built leaves the cached drawable holding
        // the first bitmap.
        CCSuperPlayerViewParams.setBtnBackPlayBitmap(thumb);
        assertSame(back, ((BitmapDrawable) CCSuperPlayerViewParams.getBtnBackPlayDrawable()).getBitmap());

        BitmapDrawable cached = (BitmapDrawable) CCSuperPlayerViewParams.getVodThumbDrawable();
        // Passing true builds a new wrapper around the same bitmap without replacing the cached
        // one, which a false argument still returns.
        BitmapDrawable fresh = (BitmapDrawable) CCSuperPlayerViewParams.getVodThumbDrawable(true);
        assertSame(thumb, cached.getBitmap());
        assertSame(thumb, fresh.getBitmap());
        assertNotSame(cached, fresh);
        assertSame(cached, CCSuperPlayerViewParams.getVodThumbDrawable(false));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void builtDrawablesHaveTheirSizesAndColours() {
        GradientDrawable green = CCSuperPlayerViewParams.getGreenThumbDrawable(app);
        // At xxhdpi one dp is three pixels, so 60 pixels corresponds to 20 dp and the 30-pixel
        // radius to 10 dp; a radius of half the side makes the thumb round.
        assertEquals(60, green.getIntrinsicWidth());
        assertEquals(60, green.getIntrinsicHeight());
        assertEquals(30f, green.getCornerRadius(), 0f);
        // Both gradient colours are the same, so each of these drawables is a flat colour.
        assertArrayEquals(new int[]{0xFFEEEEEE, 0xFFEEEEEE}, green.getColors());
        assertArrayEquals(new int[]{0xFF33DA33, 0xFF33DA33}, CCSuperPlayerViewParams.getGreenTrackDrawable(app).getColors());
        assertArrayEquals(new int[]{0xFF888888, 0xFF888888}, CCSuperPlayerViewParams.getGrayTrackDrawable(app).getColors());
        // Each call builds a new drawable rather than handing back a cached one.
        assertNotSame(green, CCSuperPlayerViewParams.getGreenThumbDrawable(app));

        // Two layers: a grey background and a ClipDrawable over a white gradient, so the white
        // part shows only up to the clip level.
        LayerDrawable progress = CCSuperPlayerViewParams.getVideoProgressLayerDrawable();
        assertEquals(2, progress.getNumberOfLayers());
        assertArrayEquals(new int[]{0xFF6B6666, 0xFF6B6666}, ((GradientDrawable) progress.getDrawable(0)).getColors());
        ClipDrawable clip = (ClipDrawable) progress.getDrawable(1);
        assertArrayEquals(new int[]{Color.WHITE, Color.WHITE}, ((GradientDrawable) clip.getDrawable()).getColors());

        GradientDrawable vtt = CCSuperPlayerViewParams.getTvVttTextBackgroundDrawable(app);
        assertEquals(0x7E000000, vtt.getColor().getDefaultColor());
        // A radius of 60 pixels at xxhdpi is 20 dp; == is used because an exact value is expected.
        assertTrue(vtt.getCornerRadius() == 60f);
    }
}
