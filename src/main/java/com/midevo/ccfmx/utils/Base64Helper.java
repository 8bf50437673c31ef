/*
 * Converts between Bitmap and Base64 text. bitmapToBase64 compresses the image to JPEG at quality
 * 100 in memory and encodes the bytes. base64ToBitmap decodes the text back and lets BitmapFactory
 * rebuild the image.
 */
package com.midevo.ccfmx.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Helper {


    /**
     * bitmap转为base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap skips all of this and returns null, and so does an IOException.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // DEFAULT output contains line breaks, and base64ToBitmap decodes with the same
                // flag.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * base64转为bitmap
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image it can read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
