// Stand-in for the Tencent live video SDK's player settings: the values set are kept as state.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    boolean aec;
    int connectRetryCount;
    int connectRetryInterval;
    boolean enableMessage;

    public void enableAEC(boolean enable) {
        aec = enable;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int interval) {
        connectRetryInterval = interval;
    }

    public void setEnableMessage(boolean enable) {
        enableMessage = enable;
    }
}
