// Stand-in for the Tencent live video SDK's pusher settings: the values set are kept as state.
package com.tencent.rtmp;

public class TXLivePushConfig {
    boolean aec;
    boolean nearestIP = true;
    boolean frontCamera = true;
    boolean pureAudio;
    int connectRetryCount;
    int connectRetryInterval;

    public void enableAEC(boolean enable) {
        aec = enable;
    }

    public void enableNearestIP(boolean enable) {
        nearestIP = enable;
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void enablePureAudioPush(boolean enable) {
        pureAudio = enable;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int interval) {
        connectRetryInterval = interval;
    }
}
