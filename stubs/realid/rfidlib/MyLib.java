// Stand-in for the iData UHF RFID reader library; tags enter the field through setTagsInField, the device-side entry.
package realid.rfidlib;

import android.content.Context;

import java.io.File;

/**
 * A reader that keeps its settings. Settings and inventories need it powered on; read power is
 * 5..30, session 0..3. A read-tag mode set with ifsave survives a power cycle, others fall back
 * to the saved one at power on.
 */
public class MyLib {
    private boolean mPowered;
    private boolean mInventory;
    private int mPower = 30;
    private int mFrequencyMode;
    private int mReadTagMode;
    private int mSavedReadTagMode;
    private int mSessionMode;
    private String[] mTagsInField = new String[0];

    public MyLib(Context context) {
    }

    /** Device side: the tags (EPCs) now in the reader's field. */
    public synchronized void setTagsInField(String... epcs) {
        mTagsInField = epcs.clone();
    }

    public String hardwareVerGet() {
        return "UHF-1.0";
    }

    public String firmwareVerGet() {
        return "1.0.0";
    }

    public boolean updateFirmware(String filePath, String fileName) {
        return new File(filePath, fileName).isFile();
    }

    public synchronized boolean powerOn() {
        mPowered = true;
        mReadTagMode = mSavedReadTagMode;
        return true;
    }

    public synchronized boolean powerOff() {
        mPowered = false;
        mInventory = false;
        return true;
    }

    public synchronized int powerGet() {
        return mPowered ? mPower : -1;
    }

    public synchronized boolean powerSet(int power) {
        if (!mPowered || power < 5 || power > 30) {
            return false;
        }
        mPower = power;
        return true;
    }

    public synchronized int frequencyModeGet() {
        return mPowered ? mFrequencyMode : -1;
    }

    public synchronized boolean frequencyModeSet(int freMode) {
        if (!mPowered || freMode < 0) {
            return false;
        }
        mFrequencyMode = freMode;
        return true;
    }

    public synchronized boolean startInventoryTag() {
        mInventory = mPowered;
        return mInventory;
    }

    public synchronized boolean stopInventory() {
        boolean wasRunning = mInventory;
        mInventory = false;
        return wasRunning;
    }

    public synchronized String[] readTagFromBuffer() {
        return mInventory ? mTagsInField.clone() : new String[0];
    }

    public synchronized int readTagModeGet() {
        return mPowered ? mReadTagMode : -1;
    }

    public synchronized boolean readTagModeSet(int mode, boolean ifsave) {
        if (!mPowered || mode < 0) {
            return false;
        }
        mReadTagMode = mode;
        if (ifsave) {
            mSavedReadTagMode = mode;
        }
        return true;
    }

    public synchronized int sessionModeGet() {
        return mPowered ? mSessionMode : -1;
    }

    public synchronized boolean sessionModeSet(int sessionValue) {
        if (!mPowered || sessionValue < 0 || sessionValue > 3) {
            return false;
        }
        mSessionMode = sessionValue;
        return true;
    }
}
