/*
 * Holds one TXLivePushConfig and forwards each setter to it. CCTXLivePusher.setConfig takes this
 * object, turns nearest-IP off on it, and then passes the inner config to the pusher.
 */
package com.midevo.ccfmx.tencent.liveav;

import com.tencent.rtmp.TXLivePushConfig;

public class CCTXLivePushConfig {

    private TXLivePushConfig mConfig;


    public CCTXLivePushConfig(){
        mConfig = new TXLivePushConfig();
    }

    public TXLivePushConfig getConfig(){
        return mConfig;
    }

    public void enableAEC(boolean enable){
        mConfig.enableAEC(enable);
    }

    /**
     * A value set here is overwritten with false when this config is handed to
     * CCTXLivePusher.setConfig.
     */
    public void enableNearestIP(boolean enable){
        mConfig.enableNearestIP(enable);
    }

    public void setFrontCamera(boolean front){
        mConfig.setFrontCamera(front);
    }

    public void enablePureAudioPush(boolean enable){
        mConfig.enablePureAudioPush(enable);
    }

    public void setConnectRetryCount(int count){
        mConfig.setConnectRetryCount(count);
    }

    public void setConnectRetryInterval(int interval){
        mConfig.setConnectRetryInterval(interval);
    }

}
