package com.midevo.ccfmx.fujitsu.printer5580libray;

/**
 * What a USB printer driver offers: find the device, open it, write, read and close.
 */
public interface USBConnectInterface {
    String enumDevice();

    String enumDevice(int vid, int pid);

    boolean openConnection();

    void closeConnection();

    boolean writeData(byte[] data);

    boolean wrireData(byte[] data, int MODE);

    String readData();

    String getPrinterStatus();
}
