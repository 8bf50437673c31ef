/*
 * Wraps a TXLivePusher for camera preview, streaming to a URL and recording, and relays its push
 * events and network status to an optional CCITXLivePushListener. The wrapper registers itself as
 * the SDK listener at construction, so the application's listener can be set or replaced at any
 * time. While that listener is null, callbacks are dropped.
 */
package com.midevo.ccfmx.tencent.liveav;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePusher;

public class CCTXLivePusher implements ITXLivePushListener {

    private TXLivePusher mPusher;

    private Context mContext;

    private CCLiveAVListener.CCITXLivePushListener mPushListener = null;

    public CCTXLivePusher(Context context){
        mContext = context;
        mPusher = new TXLivePusher(context);
        // Registering here rather than in setPushListener lets SDK callbacks reach onPushEvent
        // from the start, even before any application listener is set.
        mPusher.setPushListener(this);
    }

    public void setConfig(CCTXLivePushConfig config){
        // Forced before the hand-off so the SDK always receives nearest-IP disabled. This also
        // changes the caller's config object.
        config.enableNearestIP(false);
        mPusher.setConfig(config.getConfig());
    }

    public void setPushListener(CCLiveAVListener.CCITXLivePushListener listener)
    {
        mPushListener = listener;
    }

    /**
     * Unwraps the CCTXCloudVideoView, so the preview draws into the same inner view that the
     * wrapper's lifecycle methods control.
     */
    public void startCameraPreview(CCTXCloudVideoView view){
        mPusher.startCameraPreview(view.getVedioView());
    }

    public void stopCameraPreview(boolean isNeedClearLastImg){
        mPusher.stopCameraPreview(isNeedClearLastImg);
    }

    public int startPusher(String url){
        return mPusher.startPusher(url);
    }

    public void stopPusher() {
        mPusher.stopPusher();
    }

    public void pausePusher() {
        mPusher.pausePusher();
    }

    public void resumePusher() {
        mPusher.resumePusher();
    }

    public boolean isPushing() {
        return mPusher.isPushing();
    }

    public void switchCamera() {
        mPusher.switchCamera();
    }

    public void setMute(boolean mute) {
        mPusher.setMute(mute);
    }

    public boolean setMicVolume(float x) {
        return mPusher.setMicVolume(x);
    }

    public int startRecord(String videoFilePath){
        return mPusher.startRecord(videoFilePath);
    }

    public void stopRecord(){
        mPusher.stopRecord();
    }

    @Override
    public void onPushEvent(int i, Bundle bundle) {
        if(mPushListener!=null)
            mPushListener.onPushEvent(i, bundle);
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        if(mPushListener!=null)
            mPushListener.onNetStatus(bundle);
    }
}
