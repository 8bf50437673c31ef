/*
 * Declares the push-event and network-status callbacks for live pushing.
 */
package com.midevo.ccfmx.tencent.liveav;

import android.os.Bundle;

public class CCLiveAVListener {

    public interface CCITXLivePushListener {
        void onPushEvent(int event, Bundle param);

        void onNetStatus(Bundle status);
    }

}
