// Stand-in for the Sunmi pay SDK's card reader; cards are presented through presentCard, the device-side entry.
package com.sunmi.pay.hardware.aidlv2.readcard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/**
 * Card types are bit flags: 1 magnetic, 2 IC, 4 RF. One check waits at a time; it is told once,
 * of a card of an asked type or of its timeout (seconds, counted on the main looper).
 */
public class ReadCardOptV2 {
    private static final int MAGNETIC = 1;
    private static final int IC = 2;
    private static final int RF = 4;
    private static final int ERROR_TIMEOUT = -1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CheckCardCallbackV2 mCallback;
    private int mCardType;

    public synchronized void checkCard(int cardType, CheckCardCallbackV2 callback, int timeout)
            throws RemoteException {
        mHandler.removeCallbacksAndMessages(null);
        mCallback = callback;
        mCardType = cardType;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CheckCardCallbackV2 waiting = take(-1);
                if (waiting != null) {
                    try {
                        waiting.onError(ERROR_TIMEOUT, "check card timeout");
                    } catch (RemoteException ignored) {
                    }
                }
            }
        }, timeout * 1000L);
    }

    public synchronized void cancelCheckCard() throws RemoteException {
        take(-1);
    }

    /**
     * Device side: a card is put to the reader. data holds TRACK1..TRACK3 for a magnetic card, the
     * ATR for an IC card, the UUID for an RF card. Returns whether a waiting check took it.
     */
    public boolean presentCard(int cardType, String... data) throws RemoteException {
        CheckCardCallbackV2 waiting = cardType == MAGNETIC || cardType == IC || cardType == RF
                ? take(cardType) : null;
        if (waiting == null) {
            return false;
        }
        if (cardType == MAGNETIC) {
            Bundle bundle = new Bundle();
            for (int i = 0; i < data.length; i++) {
                bundle.putString("TRACK" + (i + 1), data[i]);
            }
            waiting.findMagCard(bundle);
        } else if (cardType == IC) {
            waiting.findICCard(data[0]);
        } else {
            waiting.findRFCard(data[0]);
        }
        return true;
    }

    /** Hands out the waiting check, if it asked for cardType (-1 takes it always), and ends it. */
    private synchronized CheckCardCallbackV2 take(int cardType) {
        CheckCardCallbackV2 waiting = mCallback;
        if (waiting == null || (cardType != -1 && (mCardType & cardType) == 0)) {
            return null;
        }
        mCallback = null;
        mHandler.removeCallbacksAndMessages(null);
        return waiting;
    }
}
