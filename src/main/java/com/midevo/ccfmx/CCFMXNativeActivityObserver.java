/*
 * Offers a single static slot for a listener that mirrors activity lifecycle, result, new-intent
 * and global-layout events. The slot starts null, and setListener replaces any earlier listener,
 * so only one observer is held at a time.
 */
package com.midevo.ccfmx;

import android.content.Intent;
import android.os.Bundle;

public class CCFMXNativeActivityObserver {
    public interface CCFMXNativeActivityObserverListener {
        void onCreate(Bundle savedInstanceState);
        void onStart();
        void onSaveInstanceState(Bundle outState);
        void onPause();
        void onResume();
        void onStop();
        void onDestroy();
        void onActivityResult(int requestCode, int resultCode,
                              Intent data);
        void onNewIntent(Intent newIntent);
        void onGlobalLayout();
    }

    public static CCFMXNativeActivityObserverListener listener = null;
    public static void setListener(CCFMXNativeActivityObserverListener value) {
        listener = value;
    }
}
