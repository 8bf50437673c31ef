// Stand-in for the Tencent live video SDK's player: no streaming service here, so the state follows the calls.
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private static final int ERR_NO_URL = -1;

    private final Context context;
    private TXLivePlayConfig config;
    private TXCloudVideoView view;
    private String url;
    private int type;
    private boolean playing;
    private boolean paused;
    private boolean muted;
    private int audioRoute;
    private int renderMode;
    private int renderRotation;

    public TXLivePlayer(Context context) {
        this.context = context;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    /**
     * Unlike the real player, nothing is fetched or drawn into the player view here; a non-empty
     * URL only marks the player as playing and returns 0.
     */
    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return ERR_NO_URL;
        }
        this.url = url;
        this.type = type;
        playing = true;
        paused = false;
        return 0;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        playing = false;
        paused = false;
        return 0;
    }

    public void pause() {
        paused = playing;
    }

    public void resume() {
        paused = false;
    }

    public void setAudioRoute(int audioRoute) {
        this.audioRoute = audioRoute;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public boolean isPlaying() {
        return playing;
    }
}
