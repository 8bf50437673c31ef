package com.midevo.ccfmx;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;

/**
 * The app's push client. Making it registers the device with the push service, and
 * MessageReceiver hands shown and clicked notifications to its listeners.
 */
public class CCXGPushClient {
    private static CCXGPushClient instance = null;

    /**
     * Null until the app has made the client.
     */
    public static CCXGPushClient getInstance() {
        return instance;
    }

    public interface NotificationClickedCallbackListener {
        void OnNotificationClickedCallback(String title, String content, String customContent);
    }

    public interface NotificationReceivedCallbackListener {
        void OnNotificationReceivedCallback(String title, String content, String customContent);
    }

    public NotificationClickedCallbackListener notificationClickedCallbackListener = null;
    public void SetNotificationClickedCallbackListener(NotificationClickedCallbackListener value) {
        this.notificationClickedCallbackListener = value;
    }

    public NotificationReceivedCallbackListener notificationReceivedCallbackListener = null;
    public void SetNotificationReceivedCallbackListener(NotificationReceivedCallbackListener value) {
        this.notificationReceivedCallbackListener = value;
    }

    public CCXGPushClient(Context context) {
        XGPushManager.registerPush(context);
        instance = this;
    }
}
