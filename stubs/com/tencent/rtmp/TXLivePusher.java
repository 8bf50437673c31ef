// Stand-in for the Tencent live video SDK's pusher: no camera or streaming service here, so the state
// follows the calls and the listener hears when pushing starts and stops.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private static final int ERR_NO_URL = -1;
    private static final int ERR_NO_PATH = -2;
    private static final int EVT_PUSH_BEGIN = 1;
    private static final int EVT_PUSH_END = 2;

    private final Context context;
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView previewView;
    private boolean frontCamera = true;
    private String url;
    private boolean pushing;
    private boolean paused;
    private boolean muted;
    private float micVolume = 1f;
    private String recordPath;

    public TXLivePusher(Context context) {
        this.context = context;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
        frontCamera = config.frontCamera;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean isNeedClearLastImg) {
        previewView = null;
    }

    /**
     * Unlike the real pusher, no camera or network is used: the begin event reaches the listener
     * synchronously inside this call, whereas the real SDK reports it later, once the stream
     * connects.
     */
    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return ERR_NO_URL;
        }
        this.url = url;
        pushing = true;
        paused = false;
        event(EVT_PUSH_BEGIN, "push begin: " + url);
        return 0;
    }

    public void stopPusher() {
        if (!pushing) {
            return;
        }
        pushing = false;
        paused = false;
        event(EVT_PUSH_END, "push end: " + url);
    }

    public void pausePusher() {
        paused = pushing;
    }

    public void resumePusher() {
        paused = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public boolean setMicVolume(float x) {
        if (x < 0) {
            return false;
        }
        micVolume = x;
        return true;
    }

    /**
     * Only the path is kept; unlike the real pusher, no video file is written.
     */
    public int startRecord(String videoFilePath) {
        if (TextUtils.isEmpty(videoFilePath)) {
            return ERR_NO_PATH;
        }
        recordPath = videoFilePath;
        return 0;
    }

    public void stopRecord() {
        recordPath = null;
    }

    private void event(int code, String message) {
        if (listener != null) {
            Bundle param = new Bundle();
            param.putString("message", message);
            listener.onPushEvent(code, param);
        }
    }
}
