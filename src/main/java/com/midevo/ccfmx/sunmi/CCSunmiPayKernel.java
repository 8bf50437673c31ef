/*
 * Holds the process-wide Sunmi pay kernel and the application context in static fields.
 * Constructing it stores the context and aligns the app's locale with the system one. initPaySDK
 * then takes the kernel singleton and binds it, and its connection callbacks update a shared
 * connected flag and forward to an optional listener. Other classes, such as the card reader
 * wrapper, reach the reader through mSMPayKernel once the kernel is connected.
 */
package com.midevo.ccfmx.sunmi;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import sunmi.paylib.SunmiPayKernel;

public class CCSunmiPayKernel {

    public interface CCSunmiPayKernelListener
    {
        void onConnectPaySDK();
        void onDisconnectPaySDK();
    }

    public static Context context;
    public static SunmiPayKernel mSMPayKernel;
    private static String TAG = CCSunmiPayKernel.class.getSimpleName();
    private static boolean isServiceConnected = false;
    public static CCSunmiPayKernelListener listener = null;

    /**
     * Writes the static context, so the last instance constructed wins; initPaySDK depends on this
     * being set first.
     */
    public CCSunmiPayKernel(Context mContext) {
        this.context = mContext;
        initLocaleLanguage();
    }

    private static void initLocaleLanguage() {
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Copies the device's system locale into the app configuration, so app resources resolve
        // against it.
        config.locale = Resources.getSystem().getConfiguration().locale;
        resources.updateConfiguration(config, dm);
    }

    public static void initPaySDK() {
        mSMPayKernel = SunmiPayKernel.getInstance();
        if (mSMPayKernel == null) {
            Log.d(TAG, "initPaySDK:mSMPayKernel is null ");
        }
        mSMPayKernel.initPaySDK(context, new SunmiPayKernel.ConnectCallback() {

            // The flag is set before the listener is notified, so a listener that calls
            // isServiceConnected sees true.
            @Override
            public void onConnectPaySDK() {
                Log.d(TAG, "onCodesumiPayConnectPaySDK: ");
                setServiceConnected(true);
                if(listener != null)
                {
                    listener.onConnectPaySDK();
                }
            }

            @Override
            public void onDisconnectPaySDK() {
                Log.d(TAG, "onCodesumiPayDisconnectPaySDK: ");
                setServiceConnected(false);
                if(listener != null)
                {
                    listener.onDisconnectPaySDK();
                }
            }
        });
    }

    /**
     * Does nothing if initPaySDK never ran.
     */
    public static void destroyPaySDK()
    {
        if(mSMPayKernel!=null)
        {
            mSMPayKernel.destroyPaySDK();
        }
    }

    public static boolean isServiceConnected() {
        return isServiceConnected;
    }

    public static void setServiceConnected(boolean serviceConnected) {
        isServiceConnected = serviceConnected;
    }

    public static void setListener(CCSunmiPayKernelListener paramListener)
    {
        listener = paramListener;
    }
}
