/*
 * Wraps the Sunmi pay SDK card reader in static methods. checkCard arms the reader for the given
 * card types and timeout, and each result or error from the SDK is handed to the single static
 * listener on a new thread. When the continuous flag is set, that thread arms the reader again
 * with the same arguments after notifying, which gives an endless read loop. cancelCheckCard
 * breaks the loop by clearing the shared flag and asking the reader to stop. The pay kernel must
 * be initialised and a listener set before checkCard is called.
 */
package com.midevo.ccfmx.sunmi;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2;

public class CCSunmiCard {
    private static String TAG = CCSunmiCard.class.getSimpleName();

    /**
     * Callbacks arrive on worker threads rather than the main thread, so an implementation must
     * post to the UI thread before it touches any view.
     */
    public interface CCSunmiCardListener {
        void onFindMagCard(boolean success, String track1, String track2, String track3);
        void onFindICCard(String atr);
        void onFindRFCard(String uuid);
        void onError(int errorCode, String errorMessage);
    }

    private static Handler handler = new Handler();

    /**
     * Every callback calls this without a null check, so it has to be set before a card is
     * presented.
     */
    static CCSunmiCardListener listener;

    public CCSunmiCard() {

    }

    public static void setListener(CCSunmiCardListener l)
    {
        listener = l;
    }

    /**
     * Every callback reads this to decide whether to re-arm the reader. Each checkCard call
     * overwrites it and cancelCheckCard clears it.
     */
    static boolean isContinueCheck = false;

    /**
     * Returns at once, and results come back through the callback below. The parameter is copied
     * into the static flag, and each re-arm call passes the same captured value again.
     */
    public static void checkCard(final boolean isContinueCheck,int cardType,final int timeout)
    {
        try
        {
            CCSunmiCard.isContinueCheck = isContinueCheck;

            // If the pay kernel has not been initialised, this reader reference fails here; the
            // exception is caught below and only printed, and no listener call is made.
            CCSunmiPayKernel.mSMPayKernel.mReadCardOptV2.checkCard(cardType, new CheckCardCallbackV2.Stub()
            {
                @Override
                public void findMagCard(final Bundle bundle) throws RemoteException
                {
                    // The work is moved off the SDK's callback thread, so neither the listener nor
                    // the re-arm call runs on that thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String track1 = "";
                            String track2 = "";
                            String track3 = "";
                            // A null bundle is reported as a failed read with empty track strings.
                            // Otherwise a missing track key gives null, not an empty string.
                            if (bundle == null) {
                                listener.onFindMagCard(false,track1,track2,track3);
                            } else {
                                track1 = bundle.getString("TRACK1");
                                track2 = bundle.getString("TRACK2");
                                track3 = bundle.getString("TRACK3");
                                listener.onFindMagCard(true,track1,track2,track3);
                            }
                            // This reads the static flag rather than the captured argument, so a
                            // cancelCheckCard call between arming and the event stops the loop.
                            if(CCSunmiCard.isContinueCheck) {
                                checkCard(isContinueCheck, cardType, timeout);
                            }
                        }
                    }).start();
                }

                @Override
                public void findICCard(final String atr) throws RemoteException
                {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFindICCard(atr);
                            if(CCSunmiCard.isContinueCheck) {
                                checkCard(isContinueCheck, cardType, timeout);
                            }
                        }
                    }).start();
                }

                @Override
                public void findRFCard(final String uuid) throws RemoteException
                {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFindRFCard(uuid);
                            if(CCSunmiCard.isContinueCheck) {
                                checkCard(isContinueCheck, cardType, timeout);
                            }
                        }
                    }).start();
                }

                @Override
                public void onError(final int code, final String msg) throws RemoteException
                {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(code, msg);
                            if(CCSunmiCard.isContinueCheck)
                            {
                                checkCard(isContinueCheck, cardType, timeout);
                            }
                        }
                    }).start();
                }
            }, timeout);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void cancelCheckCard()
    {
        // Continuous checking ends and pending handler work is dropped before the reader is told
        // to stop. Failures are only printed.
        isContinueCheck = false;
        handler.removeCallbacksAndMessages(null);

        try
        {
            CCSunmiPayKernel.mSMPayKernel.mReadCardOptV2.cancelCheckCard();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
