// Stand-in for the XG push SDK's manager: registerPush records the app as registered with a new device token.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushManager {
    private static Context registeredContext;
    private static String token;

    public static void registerPush(Context context) {
        registeredContext = context.getApplicationContext();
        token = UUID.randomUUID().toString();
    }
}
