/*
 * Sends raw bytes, label commands and ESC commands to a printer through one PortManager held in
 * mPort. openPort drops any earlier port, builds a new one, and reports onConnecting before
 * opening and onConnected only on success. Writes, reads and closePort then use that port. With no
 * port created, reads return -1, writes do nothing and closePort returns false.
 */
package com.midevo.ccfmx;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbManager;

import com.midevo.ccfmx.gprinter.CCEscCommand;
import com.midevo.ccfmx.gprinter.CCLabelCommand;
import com.gprinter.io.BluetoothPort;
import com.gprinter.io.PortManager;

import java.io.IOException;
import java.util.Vector;

/**
 * Writes to a printer through a PortManager. Only deviceType 0 creates a port here, from
 * Bluetooth_MacAddress, so set the address before openPort; for any other type openPort returns
 * false.
 */
public class CCGPrinter {
    private Context appContext;
    private static final int CONN_PRINTER = 0x12;
    private static final int CONN_STATE_DISCONN = 0x007;
    private static final int PRINTER_COMMAND_ERROR = 0x008;
    private PortManager mPort;//接口类
    private int deviceType = deviceType_BluetoothPort; // 0:bluetooth 1:usb 2:ethernet 3:serialport
    private String Bluetooth_MacAddress;
    private String USB_usbName;
    private String SerialPort_Path;
    private int SerialPort_Baudrate;
    private UsbManager usbManager;
    private PendingIntent mPermissionIntent;

    private final static int deviceType_BluetoothPort = 0;
    private final static int deviceType_UsbPort = 1;
    private final static int deviceType_EthernetPort = 2;
    private final static int deviceType_SerialPort = 3;

    public void setBluetooth_MacAddress(String macAddress)
    {
        this.Bluetooth_MacAddress = macAddress;
    }

    public void setDeviceType(int deviceType)
    {
        this.deviceType = deviceType;
    }

    private String[] permissions = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.BLUETOOTH"
    };

    /**
     * Keeps the application context rather than the one passed in, so a short-lived activity given
     * here is not held by the printer.
     */
    public CCGPrinter(Context context) {
        appContext = context.getApplicationContext();
        usbManager = (UsbManager) appContext.getSystemService(Context.USB_SERVICE);
    }

    private CCGPrinterListener printerListener = null;

    public void setPrinterListener(CCGPrinterListener value) {
        this.printerListener = value;
    }

    public boolean openPort() {
        // Closes and forgets the previous port first, so repeated calls never leave two ports
        // open; the result of that close is ignored.
        if (mPort != null) {

            mPort.closePort();
            mPort = null;
        }

        switch(deviceType){
            case deviceType_BluetoothPort:
                mPort = new BluetoothPort(Bluetooth_MacAddress);
                break;
            case deviceType_UsbPort:
                break;
            case deviceType_SerialPort:
                break;
            case deviceType_EthernetPort:
                break;
        }
        // For device types other than bluetooth, mPort is still null at this point, so false is
        // returned before any listener callback fires.
        if (mPort == null) {
            return false;
        }
        if (printerListener != null) {
            printerListener.onConnecting();
        }
        // The port's openPort makes the actual connection; onConnected fires only when it
        // succeeds, and a failure is signalled only by the false return.
        boolean opened = mPort.openPort();
        if (opened && printerListener != null) {
            printerListener.onConnected();
        }
        return opened;
    }

    /**
     * mPort stays set after closing; only openPort replaces it.
     */
    public boolean closePort() {
        if (mPort != null) {
            return mPort.closePort();
        } else {
            return false;
        }
    }

    public int readData(byte []buffer) throws IOException {
        if(mPort != null){
            return mPort.readData(buffer);
        } else {
            return -1;
        }

    }

    //发送信息
    public void writeDataImmediately(byte[] data) throws IOException {
        // Boxes each byte because the port's write API takes Vector<Byte>; a 3-byte array becomes
        // a 3-element vector in the same order.
        Vector<Byte> v = new Vector<>();
        for(int i=0; i< data.length;i++){
            v.add(data[i]);
        }
        _writeDataImmediately(v);
    }

    /**
     * Drops the data silently when no port exists; an IOException from the port reaches the
     * caller.
     */
    private void _writeDataImmediately(final Vector<Byte> data) throws IOException {
        if(mPort != null){
            mPort.writeDataImmediately(data);
        }
    }

    /**
     * Sends the command's accumulated bytes as they are, so build the whole label before calling.
     */
    public void sendLabelCommand(CCLabelCommand labelCommand) throws IOException {
        Vector<Byte> datas = labelCommand.getCommand();
        _writeDataImmediately(datas);
    }

    public void sendEscCommand(CCEscCommand esc) throws IOException {
        Vector<Byte> datas = esc.getCommand();
        _writeDataImmediately(datas);
    }

    /**
     * There is no failure or disconnect callback; openPort's false return is the only failure
     * signal.
     */
    public interface CCGPrinterListener {
        void onConnecting();
        void onConnected();
    }
}
