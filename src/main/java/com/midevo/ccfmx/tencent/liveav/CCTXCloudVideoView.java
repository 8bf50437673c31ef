/*
 * Wraps a Tencent TXCloudVideoView in a RelativeLayout with a black background, hands that inner
 * view to the player and pusher wrappers for rendering, and passes pause, resume and destroy calls
 * straight to it.
 */
package com.midevo.ccfmx.tencent.liveav;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class CCTXCloudVideoView extends RelativeLayout {

    private TXCloudVideoView mVideoView;

    public CCTXCloudVideoView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Built once in the constructor and never replaced, so every later call reaches the same
        // inner view that players and pushers were given.
        mVideoView = new TXCloudVideoView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(mVideoView,lp);
        this.setBackgroundColor(Color.BLACK);
    }

    public TXCloudVideoView getVedioView(){
        return mVideoView;
    }

    public void onPause(){
        mVideoView.onPause();
    }

    public void onResume(){
        mVideoView.onResume();
    }

    public void onDestroy(){
        mVideoView.onDestroy();
    }

}
