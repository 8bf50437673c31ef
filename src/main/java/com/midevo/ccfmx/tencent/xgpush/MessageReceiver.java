/*
 * Receives Tencent XG push callbacks. Registration, unregistration and tag results are only logged
 * under LogTag. Notification clicks and displays are forwarded to callback listeners held by the
 * shared CCXGPushClient instance. The custom content of a shown notification is also read as JSON
 * to update the launcher badge count through ShortcutBadger. Every handler except onTextMessage
 * returns early when its context or result argument is null.
 */
package com.midevo.ccfmx.tencent.xgpush;

import android.content.Context;
import android.util.Log;

import com.midevo.ccfmx.CCXGPushClient;
import me.leolin.shortcutbadger.ShortcutBadger;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Tag used for every Log.d call in this class, so filtering logcat on it shows all of the
     * receiver's output.
     */
    public static final String LogTag = "TPushReceiver";

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Zero takes the success branch. Any other code is appended to the logged text, so the
        // failure code can be read from the log.
        if (errorCode == 0) {
            text = message + "\u5a09\u3125\u553d\u93b4\u612c\u59db";
            // 在这里拿token
            message.getToken();
        } else {
            text = message + "\u5a09\u3125\u553d\u6fb6\u8fab\u89e6\u951b\u5c84\u654a\u7487\ue21c\u721c\u951b?" + errorCode;
        }
        Log.d(LogTag, text);

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\u9359\u5d86\u655e\u9350\u5c7e\u579a\u9354?";
        } else {
            text = "\u9359\u5d86\u655e\u9350\u5c7d\u3051\u7490?" + errorCode;
        }
        Log.d(LogTag, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"\u7481\u5267\u7586\u93b4\u612c\u59db";
        } else {
            text = "\"" + tagName + "\"\u7481\u5267\u7586\u6fb6\u8fab\u89e6,\u95bf\u6b12\ue1e4\u942e\u4f8a\u7d30" + errorCode;
        }
        Log.d(LogTag, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"\u9352\u72bb\u6ace\u93b4\u612c\u59db";
        } else {
            text = "\"" + tagName + "\"\u9352\u72bb\u6ace\u6fb6\u8fab\u89e6,\u95bf\u6b12\ue1e4\u942e\u4f8a\u7d30" + errorCode;
        }
        Log.d(LogTag, text);

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 获取自定义key-value
        String text = "收到消息:" + message.toString();
        message.getCustomContent();
        Log.d(LogTag, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";

        // Only a click is forwarded to the application. A deletion is just logged, and any other
        // action type leaves text empty, so an empty line is logged.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击啦。。。。。
            // APP自己处理点击的相关动作
            text = "通知被打开 :" + message;
            // Both the instance and its listener are checked, so if either is missing the click is
            // only logged.
            if (CCXGPushClient.getInstance() != null
                    && CCXGPushClient.getInstance().notificationClickedCallbackListener != null)
                CCXGPushClient.getInstance().notificationClickedCallbackListener.OnNotificationClickedCallback(message.getTitle(),message.getContent(),message.getCustomContent());

        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除啦。。。。
            text = "通知被清除 :" + message;
        }
        Log.d(LogTag, text);
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }

        try {
            // The custom content must be a JSON object. When it is not, JSONException is caught
            // and printed, the badge stays as it is, and the received callback below still fires.
            JSONObject jsonObject = new JSONObject(notifiShowedRlt.getCustomContent());
            // The badge changes only when the key is present. For example, custom content
            // {"BadgeCount":3} sets the launcher badge to 3, while content without the key leaves
            // the badge untouched.
            if(jsonObject.has("BadgeCount"))
            {
                int badgeCount = jsonObject.getInt("BadgeCount");
                ShortcutBadger.applyCount(context, badgeCount);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Runs after the badge step whatever its outcome, passing the title, the content and the
        // raw custom-content string to the received listener.
        if (CCXGPushClient.getInstance() != null
                && CCXGPushClient.getInstance().notificationReceivedCallbackListener != null)
            CCXGPushClient.getInstance().notificationReceivedCallbackListener.OnNotificationReceivedCallback(notifiShowedRlt.getTitle(),
                    notifiShowedRlt.getContent(),
                    notifiShowedRlt.getCustomContent());
    }
}
