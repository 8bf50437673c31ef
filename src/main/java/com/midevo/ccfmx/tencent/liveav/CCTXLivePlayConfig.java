/*
 * Holds one TXLivePlayConfig and forwards each setter to it. Settings made before
 * CCTXLivePlayer.setConfig are in the object that call hands to the player, because it reads this
 * config back through getConfig.
 */
package com.midevo.ccfmx.tencent.liveav;

import com.tencent.rtmp.TXLivePlayConfig;

public class CCTXLivePlayConfig {

    private TXLivePlayConfig mConfig;

    public CCTXLivePlayConfig(){
        mConfig = new TXLivePlayConfig();
    }

    public TXLivePlayConfig getConfig(){
        return mConfig;
    }

    public void enableAEC(boolean enable){
        mConfig.enableAEC(enable);
    }

    public void setConnectRetryCount(int count){
        mConfig.setConnectRetryCount(count);
    }

    public void setConnectRetryInterval(int interval){
        mConfig.setConnectRetryInterval(interval);
    }

    public void setEnableMessage(boolean enable){
        mConfig.setEnableMessage(enable);
    }

}
