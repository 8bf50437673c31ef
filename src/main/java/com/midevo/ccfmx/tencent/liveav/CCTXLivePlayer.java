/*
 * Wraps a TXLivePlayer created from the given context and forwards playback, audio and rendering
 * calls to it unchanged, returning its results as is. The view and config come from the sibling
 * wrappers: setPlayerView unwraps a CCTXCloudVideoView and setConfig unwraps a CCTXLivePlayConfig.
 */
package com.midevo.ccfmx.tencent.liveav;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;

public class CCTXLivePlayer implements ITXLivePlayListener {

    private TXLivePlayer mPlayer;
    private Context mContext;

    public CCTXLivePlayer(Context context){
        mContext = context;
        mPlayer = new TXLivePlayer(context);
    }

    /**
     * Passes the wrapped SDK object itself, so the player gets the same TXLivePlayConfig instance
     * this wrapper holds.
     */
    public void setConfig(CCTXLivePlayConfig config) {
        mPlayer.setConfig(config.getConfig());
    }

    public void setPlayerView(CCTXCloudVideoView view) {
        mPlayer.setPlayerView(view.getVedioView());
    }

    /**
     * The url and type go to the SDK unchanged, and its int result is returned with no checking
     * here.
     */
    public int startPlay(String url, int type){
        return mPlayer.startPlay(url, type);
    }

    public int stopPlay(boolean isNeedClearLastImg){
        return mPlayer.stopPlay(isNeedClearLastImg);
    }

    public void pause(){
        mPlayer.pause();
    }

    public void resume(){
        mPlayer.resume();
    }

    public void setAudioRoute(int audioRoute){
        mPlayer.setAudioRoute(audioRoute);
    }

    public void setMute(boolean mute){
        mPlayer.setMute(mute);
    }

    public void setRenderMode(int mode){
        mPlayer.setRenderMode(mode);
    }

    public void setRenderRotation(int rotation){
        mPlayer.setRenderRotation(rotation);
    }

    public boolean isPlaying(){
        return mPlayer.isPlaying();
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {

    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

}
