// Stand-in for the Sunmi pay SDK's check-card callback: what the card reader tells about a card or an error.
package com.sunmi.pay.hardware.aidlv2.readcard;

import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

public interface CheckCardCallbackV2 {
    void findMagCard(Bundle bundle) throws RemoteException;
    void findICCard(String atr) throws RemoteException;
    void findRFCard(String uuid) throws RemoteException;
    void onError(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements CheckCardCallbackV2 {
    }
}
