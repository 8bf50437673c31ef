/*
 * Android button that, when constructed, gives itself RelativeLayout parameters set to fill its
 * parent in both directions, so it covers the whole container it is added to.
 */
package com.midevo.ccfmx.nativecontrol;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

public class CCNativeButton extends Button {
    public CCNativeButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        RelativeLayout.LayoutParams mRootViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(mRootViewLayoutParams);
    }
}
