/*
 * Android text field that, when constructed, sizes itself to fill its parent through
 * RelativeLayout parameters and removes its own background, so the field draws nothing behind its
 * text.
 */
package com.midevo.ccfmx.nativecontrol;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class CCNativeEditText extends EditText {
    public CCNativeEditText(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        RelativeLayout.LayoutParams mRootViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(mRootViewLayoutParams);
        // Both calls are kept: the first drops the theme drawable, and the second sets an explicit
        // transparent color in its place.
        setBackground(null);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
