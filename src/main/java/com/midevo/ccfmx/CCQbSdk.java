/*
 * Starts the QbSdk X5 web core, allows core downloads over mobile data, and logs under tag "app"
 * whether the X5 core ended up in use.
 */
package com.midevo.ccfmx;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class CCQbSdk {
    private static Context appContext;

    public static void initX5Environment(Context context) {
        appContext = context.getApplicationContext();
        QbSdk.setDownloadWithoutWifi(true);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            // Completion of core initialisation is ignored; only the view-init result is logged.
            @Override
            public void onCoreInitFinished() {

            }

            /**
             * 预初始化结束
             * @param isX5 是否使用X5内核
             */
            @Override
            public void onViewInitFinished(boolean isX5) {
                //x5內核初始化完成的回调
                Log.d("app", " onViewInitFinished is " + isX5);
            }
        };
//x5内核初始化接口
        QbSdk.initX5Environment(context.getApplicationContext(), cb);
    }

}
