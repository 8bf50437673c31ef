/*
 * Covers three wrappers: the X5 setup in CCQbSdk, login and logout in CCTXIM, and push
 * notifications that flow from MessageReceiver to the listeners set on CCXGPushClient and to the
 * launcher badge. The push test first uses CCShortcutBadgerTest's helpers so that a launcher is
 * known before the receiver sets a badge count.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.midevo.ccfmx.tencent.xgpush.MessageReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.imsdk.TIMManager;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CCTencentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void x5StartsWithDownloadOnAndReportsTheSystemWebView() {
        // Starting from false shows that initX5Environment itself turns download without Wi-Fi on.
        QbSdk.setDownloadWithoutWifi(false);
        CCQbSdk.initX5Environment(app);
        assertTrue(QbSdk.getDownloadWithoutWifi());
        // The first log entry under the tag app reports the view-init callback with false, which
        // is the result expected when the system web view is used.
        assertEquals(" onViewInitFinished is false", ShadowLog.getLogsForTag("app").get(0).msg);
    }

    @Test
    public void imLoginNeedsASignature() {
        CCTXIM im = new CCTXIM();
        im.init(app, 1400000001);
        // An empty signature leaves the login user empty, so no login takes place.
        im.login("alice", "");
        assertEquals("", TIMManager.getInstance().getLoginUser());
        im.login("alice", "sig");
        assertEquals("alice", TIMManager.getInstance().getLoginUser());
        im.logout();
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void notificationsSetTheBadgeAndReachTheListeners() throws Exception {
        CCShortcutBadgerTest.forgetChosenLauncher();
        CCShortcutBadgerTest.installKnownLauncher(app);
        final List<String> heard = new ArrayList<>();
        CCXGPushClient client = new CCXGPushClient(app);
        // Each listener joins its three arguments directly, so the expected strings show that
        // every argument arrives unchanged.
        client.SetNotificationReceivedCallbackListener((t, c, x) -> heard.add("shown " + t + c + x));
        client.SetNotificationClickedCallbackListener((t, c, x) -> heard.add("clicked " + t + c + x));
        MessageReceiver receiver = new MessageReceiver();

        receiver.onNotifactionShowedResult(app, new XGPushShowedResult("T", "C", "{\"BadgeCount\":3}"));
        // Malformed JSON still reaches the shown listener, and the last broadcast still carries 3,
        // so no further badge was sent for this message.
        receiver.onNotifactionShowedResult(app, new XGPushShowedResult("T", "C", "{bad"));
        receiver.onNotifactionClickedResult(app, new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_CLICKED_TYPE, "T", "C", "x"));
        // A deleted-type result is not passed to the clicked listener, so only one clicked entry
        // is expected.
        receiver.onNotifactionClickedResult(app, new XGPushClickedResult(XGPushClickedResult.NOTIFACTION_DELETED_TYPE, "T", "C", "y"));

        assertEquals(Arrays.asList("shown TC{\"BadgeCount\":3}", "shown TC{bad", "clicked TCx"), heard);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("3", sent.get(sent.size() - 1).getStringExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE"));
    }
}
