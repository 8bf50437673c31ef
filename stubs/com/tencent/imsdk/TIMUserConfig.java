// Stand-in for the Tencent IM SDK's user settings: the connection listener.
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMConnListener connListener;

    public void setConnectionListener(TIMConnListener listener) {
        connListener = listener;
    }
}
