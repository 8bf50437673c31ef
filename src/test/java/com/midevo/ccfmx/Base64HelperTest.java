/*
 * Runs Base64Helper both ways under Robolectric. A bitmap encoded to text and decoded back keeps
 * its size and, within a lossy margin, its colour. A null bitmap gives null text.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.midevo.ccfmx.utils.Base64Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64HelperTest {

    @Test
    public void bitmapSurvivesTheRoundTripAsJpeg() {
        Bitmap red = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);

        String text = Base64Helper.bitmapToBase64(red);
        Bitmap back = Base64Helper.base64ToBitmap(text);

        assertEquals(12, back.getWidth());
        assertEquals(8, back.getHeight());
        int pixel = back.getPixel(6, 4);
        // Checks the centre pixel (6,4), allowing each channel to be off by up to 15, since the
        // round trip need not be exact.
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
    }

    @Test
    public void noBitmapGivesNoText() {
        assertNull(Base64Helper.bitmapToBase64(null));
    }
}
