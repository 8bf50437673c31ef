/*
 * Launches an external scanner app through startActivityForResult with an explicit package, so the
 * scan result returns to the hosting Activity's onActivityResult under the configured request
 * code.
 */
package com.midevo.ccfmx.sunmi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CCSunmiScanner {

    private Context mContext = null;
    private int mRequestCode = 0;

    public CCSunmiScanner(Context context)
    {
        mContext = context;
    }

    /*
     * 为了让CCSunmiScanner回调 onActivityResult中 ，
     * 请在OnCreate中设置需要接收 回调的Activity和它的startActivityForResult 的mRequestCode
     * 比如：
     *     mActivityScanner = new CCSunmiScanner(this);
     *     mActivityScanner.setSunmiScanActivityRequestCode(11);
     */
    public void setSunmiScanActivityRequestCode(int RequestCode)
    {
        mRequestCode = RequestCode;
    }

    /**
     * The stored context is cast to Activity, so it must be one. The request code stays 0 if it
     * was never set.
     */
    public void StartScan()
    {
        Intent scanner = new Intent("com.summi.scan");
        scanner.setPackage("com.sunmi.sunmiqrcodescanner");
        ((Activity)this.mContext).startActivityForResult(scanner, this.mRequestCode);
    }
}
