// Stand-in for the Sunmi pay SDK kernel: one process-wide kernel that connects to the terminal's pay service and holds its card reader.
package sunmi.paylib;

import android.content.Context;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2;

public class SunmiPayKernel {

    public interface ConnectCallback {
        void onConnectPaySDK();
        void onDisconnectPaySDK();
    }

    private static SunmiPayKernel sInstance;

    /** The card reader; set while the kernel is connected, null otherwise. */
    public ReadCardOptV2 mReadCardOptV2;
    private ConnectCallback mCallback;

    public static synchronized SunmiPayKernel getInstance() {
        if (sInstance == null) {
            sInstance = new SunmiPayKernel();
        }
        return sInstance;
    }

    /** Connects afresh, with a new reader, and answers onConnectPaySDK. */
    public void initPaySDK(Context context, ConnectCallback callback) {
        synchronized (this) {
            dropReader();
            mReadCardOptV2 = new ReadCardOptV2();
            mCallback = callback;
        }
        callback.onConnectPaySDK();
    }

    /** Disconnects, dropping the reader, and answers onDisconnectPaySDK if it was connected. */
    public void destroyPaySDK() {
        ConnectCallback callback;
        synchronized (this) {
            if (mReadCardOptV2 == null) {
                return;
            }
            dropReader();
            callback = mCallback;
            mCallback = null;
        }
        callback.onDisconnectPaySDK();
    }

    private void dropReader() {
        if (mReadCardOptV2 != null) {
            try {
                mReadCardOptV2.cancelCheckCard();
            } catch (RemoteException ignored) {
            }
            mReadCardOptV2 = null;
        }
    }
}
