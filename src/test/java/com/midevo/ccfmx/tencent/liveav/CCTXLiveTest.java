/*
 * Runs the live pusher and player wrappers through a start-to-stop session and checks their state
 * flags. For the pusher it also counts the events that reach the push listener.
 */
package com.midevo.ccfmx.tencent.liveav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CCTXLiveTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void pusherPushesAndItsEventsReachTheListener() {
        final List<Integer> events = new ArrayList<>();
        CCTXLivePusher pusher = new CCTXLivePusher(app);
        pusher.setConfig(new CCTXLivePushConfig());
        pusher.setPushListener(new CCLiveAVListener.CCITXLivePushListener() {
            public void onPushEvent(int event, Bundle param) {
                events.add(event);
            }

            public void onNetStatus(Bundle status) {
            }
        });
        pusher.startCameraPreview(new CCTXCloudVideoView(app));
        // A return of 0 means started, and starting delivers one push event.
        assertEquals(0, pusher.startPusher("rtmp://push.example/live/s1"));
        assertTrue(pusher.isPushing());
        assertEquals(1, events.size());
        // Between start and stop exactly one more event arrives, so the count is 2 after
        // stopPusher.
        pusher.pausePusher();
        pusher.resumePusher();
        // Records into a file under the app cache directory; 0 again means started.
        assertEquals(0, pusher.startRecord(new File(app.getCacheDir(), "s1.mp4").getPath()));
        pusher.stopRecord();
        pusher.stopPusher();
        assertFalse(pusher.isPushing());
        assertEquals(2, events.size());
    }

    @Test
    public void playerPlaysAndStops() {
        CCTXLivePlayer player = new CCTXLivePlayer(app);
        player.setConfig(new CCTXLivePlayConfig());
        player.setPlayerView(new CCTXCloudVideoView(app));
        // startPlay and stopPlay(true) each return 0 here, and isPlaying follows them.
        assertEquals(0, player.startPlay("rtmp://play.example/live/s1", 0));
        assertTrue(player.isPlaying());
        assertEquals(0, player.stopPlay(true));
        assertFalse(player.isPlaying());
    }
}
