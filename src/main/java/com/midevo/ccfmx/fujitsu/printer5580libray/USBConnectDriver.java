/*
 * Drives a USB printer through Android's USB host API as a process-wide singleton. enumDevice
 * picks a device into mDevice. openConnection asks for permission if needed, claims the first
 * interface and sorts its endpoints into the control, bulk and interrupt fields. Only after that
 * can the write, read and status methods use connection. Attaching a device or granting permission
 * opens the connection again through the two receivers, and writeDataO and writeDataL put position
 * commands built from coordinates in front of GBK text before sending it on the bulk out endpoint.
 */
package com.midevo.ccfmx.fujitsu.printer5580libray;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang3.ArrayUtils;

public class USBConnectDriver implements USBConnectInterface {

    public static final String USB_CONNECT_SUCCESS = "com.fujitsu.usb.connect.success";
    public static final String USB_PERMISSION = "USB_PERMISSION";
    /**
     * Chosen by enumDevice or by either receiver; openConnection does nothing while it is null.
     */
    private UsbDevice mDevice = null;
    private UsbManager usbManager;
    public static final int MODE_BLUC = 1;
    public static final int MODE_INTERECPT = 4;
    /**
     * The endpoint fields are filled by openConnection from the claimed interface and stay null
     * until then, so reads and writes need a successful open first.
     */
    private UsbEndpoint epControl;
    private UsbEndpoint epBulkIn;
    private UsbEndpoint epBulkOut;
    private UsbEndpoint epIntEndpointIn;
    private UsbEndpoint epIntEndpointOut;
    /**
     * Set only when claimInterface succeeds; every transfer method goes through it.
     */
    private UsbDeviceConnection connection;
    private Context context;

    /**
     * volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile USBConnectDriver instance;

    /**
     * Registers deviceReceiver on the context passed to the first getInstance call; the class
     * never unregisters it.
     */
    private USBConnectDriver(Context context) {
        this.context = context;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        IntentFilter usbDeviceStateFilter = new IntentFilter();
        usbDeviceStateFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbDeviceStateFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(deviceReceiver, usbDeviceStateFilter);

    }

    /**
     * Double-checked locking: later calls skip the lock, and only the first caller's context is
     * ever used.
     */
    public static USBConnectDriver getInstance(Context context) {
        if (instance == null) {
            synchronized (USBConnectDriver.class) {
                if (instance == null) {
                    instance = new USBConnectDriver(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String enumDevice() {

        // null when there is no USB manager or no device attached.
        Iterator iterator = checkInit();
        if (iterator != null) {
            // Every device is assigned in turn, so the last one the iterator yields stays chosen.
            while (iterator.hasNext()) {
                UsbDevice usbDevice = (UsbDevice) iterator.next();
                mDevice=usbDevice;
            }

            StringBuilder builder = new StringBuilder("UsbDevice\n");
            builder.append("Name=" + mDevice.getDeviceName() + "\n");
            builder.append("VendorId=" + mDevice.getVendorId() + "\n");
            builder.append("ProductId=" + mDevice.getProductId() + "\n");
            builder.append("mClass=" + mDevice.getDeviceClass() + "\n");
            builder.append("mSubclass=" + mDevice.getDeviceSubclass() + "\n");
            builder.append("mProtocol=" + mDevice.getDeviceProtocol() + "\n");
            // Manufacturer and serial number are always written with empty values.
            builder.append("mManufacturerName=" + "\n");
            builder.append("mSerialNumber=" + "\n\n");

            return builder.toString();

        }
        return "no device attached";
    }



    @Override
    public String enumDevice(int vid, int pid) {
        // The last matching device wins. If nothing matches, no device stays chosen and "no
        // device attached" is returned.
        Iterator iterator = checkInit();
        if (iterator != null) {
            mDevice = null;
            while (iterator.hasNext()) {
                UsbDevice usbDevice = (UsbDevice) iterator.next();

                if (vid == usbDevice.getVendorId() && pid == usbDevice.getProductId())
                    mDevice=usbDevice;
            }
            if (mDevice == null) {
                return "no device attached";
            }

            StringBuilder builder = new StringBuilder("UsbDevice\n");
            builder.append("Name=" + mDevice.getDeviceName() + "\n");
            builder.append("VendorId=" + mDevice.getVendorId() + "\n");
            builder.append("ProductId=" + mDevice.getProductId() + "\n");
            builder.append("mClass=" + mDevice.getDeviceClass() + "\n");
            builder.append("mSubclass=" + mDevice.getDeviceSubclass() + "\n");
            builder.append("mProtocol=" + mDevice.getDeviceProtocol() + "\n");
            builder.append("mManufacturerName=" + "\n");
            builder.append("mSerialNumber=" + "\n\n");

            return builder.toString();

        }
        return "no device attached";
    }


    @Override
    public boolean openConnection() {
        if (null != mDevice) {
            // Permission is requested asynchronously and openDevice still runs right away. When
            // permission is granted later, permissionReceiver calls openConnection again.
            if (!usbManager.hasPermission(mDevice)) {
                PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(USB_PERMISSION), 0);
                IntentFilter filter = new IntentFilter(USB_PERMISSION);
                context.registerReceiver(permissionReceiver, filter);
                usbManager.requestPermission(mDevice, mPermissionIntent);
            }
            UsbDeviceConnection usbDeviceConnection = usbManager.openDevice(mDevice);
            UsbInterface mUsbInterface = null;
            if (usbDeviceConnection != null) {
                // only the first interface is used
                for (int i = 0; i < mDevice.getInterfaceCount(); i++) {
                    mUsbInterface = mDevice.getInterface(i);
                    break;
                }
                // force=true claims the interface even if a kernel driver holds it. A previous
                // connection is closed first; connection is set only when the claim succeeds.
                closeConnection();
                if (usbDeviceConnection.claimInterface(mUsbInterface, true)) {
                    connection = usbDeviceConnection;
                } else {
                    usbDeviceConnection.close();
                    return false;
                }
                // A later endpoint of the same type and direction overwrites an earlier one;
                // isochronous endpoints match no case and are ignored.
                for (int i = 0; i < mUsbInterface.getEndpointCount(); i++) {
                    UsbEndpoint ep = mUsbInterface.getEndpoint(i);
                    switch (ep.getType()) {
                        case UsbConstants.USB_ENDPOINT_XFER_CONTROL:
                            epControl = ep;
                            break;
                        case UsbConstants.USB_ENDPOINT_XFER_BULK:
                            if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                                epBulkOut = ep;
                            } else {
                                epBulkIn = ep;
                            }
                            break;
                        case UsbConstants.USB_ENDPOINT_XFER_INT:
                            if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                                epIntEndpointOut = ep;
                            } else {
                                epIntEndpointIn = ep;
                            }
                            break;
                    }
                }
                // The success broadcast goes out only after the endpoints are mapped.
                sendSuccesBroadCast();
                return true;
            }
        }
        return false;
    }

    /**
     * Sends USB_CONNECT_SUCCESS with no extras so listeners learn that a connection was opened.
     */
    private void sendSuccesBroadCast() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(USB_CONNECT_SUCCESS);
        context.sendBroadcast(intent);
    }


    @Override
    public void closeConnection() {
        // The field keeps its reference after close; the next successful claim in openConnection
        // replaces it.
        if (connection != null) {
            connection.close();
        }
    }

    @Override
    public boolean writeData(byte[] data) {

        // Sends on the bulk out endpoint that openConnection found.
        return writeData(data, epBulkOut);
    }

    @Override
    public boolean wrireData(byte[] data, int MODE) {
        boolean bool ;
        // MODE_BLUC sends on bulk out and MODE_INTERECPT on interrupt out; any other mode returns
        // false without sending.
        switch (MODE) {
            case MODE_BLUC:
                bool = writeData(data);
                break;
            case MODE_INTERECPT:
                bool=writeData(data, epIntEndpointOut);
                break;
            default:
                bool = false;
                break;
        }
        return bool;
    }

    @Override
    public String readData() {
        String hex = "";
        // Reads one packet of at most the endpoint's max size. Only the bytes received are
        // hex-encoded.
        int size = epBulkIn.getMaxPacketSize();
        ByteBuffer buffer = ByteBuffer.allocate(size);
        UsbRequest request = new UsbRequest();
        request.initialize(connection, epBulkIn);
        request.queue(buffer, size);
        // requestWait blocks until any queued request completes. Only a match with this request
        // counts as data, and the request is then closed; otherwise "" is returned.
        UsbRequest response = connection.requestWait();
        if ( response== request) {

            // buffer.array() is the whole backing array of packet size, and position marks how
            // many bytes arrived.
            byte[] retData = buffer.array();
            hex = toHexString(retData, buffer.position());
            request.close();
        }
        return hex;
    }

    @Override
    public String getPrinterStatus() {
        String hex = "";
        byte[] retData = new byte[1];
        // One-byte control read with a 1000 ms timeout; a negative return means failure and yields
        // "-1".
        int rc = connection.controlTransfer(0xA1, 01, 0x00, 0x00, retData, 1, 1000 );
        if(rc>=0){
            // retData has one byte, so the loop runs once and the result is a single entry such as
            // "0a ".
            for (int i = 0; i < retData.length; i++) {
                hex += toHexString(retData, retData.length);
            }
            return hex;
        }else {
            return "-1";
        }
    }

    /**
     * Returns an iterator over attached devices, or null when there is no manager or the list is
     * empty.
     */
    private Iterator checkInit() {
        if (usbManager != null) {
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            if (deviceList.size() != 0 && deviceList != null) {
                return deviceList.values().iterator();
            }
        }
        return null;
    }
    private boolean writeData(byte[] data, UsbEndpoint ep){
        // Timeout 0 waits without limit; any non-negative byte count counts as success, even when
        // fewer than data.length bytes went out.
        int ret = connection.bulkTransfer(ep, data, data.length, 0);
        if (ret >= 0) {
            return true;
        }
        return false;
    }
    /**
     * 打印
     * xPos:列坐标，从左往右
     * yPos:行坐标，从上往下
     */

    public boolean writeDataO(String msg,int xPos,int yPos) {

        byte[] sendbytes;
        try {
            sendbytes = msg.getBytes("gbk");
            sendbytes = ArrayUtils.add(sendbytes, (byte) 0x0D);//换行

            // The position prefix is i_y four-byte commands each carrying 0xFF, one more carrying
            // the remainder, then a five-byte command with the high and low bytes of xPos. For
            // example, yPos 600 and xPos 300 give i_y 2 and remainder 90 (255+255+90 = 600), with
            // i_x 1 and low byte 44.
            byte[] xyBytes = new byte[255];
            int i_x = xPos / 256;
            int i_xYushu = xPos % 256;

            //得到正间隔(i_y个0xFF以及1个i_y_yushu)和负间隔(i_y个0xFF)

            int ytmpPos = Math.abs(yPos);
            // The sign of yPos is dropped here, so a negative value produces the same commands as
            // its positive counterpart.
            int i_y = ytmpPos / 255;
            int i_yYushu = ytmpPos % 255;
            xyBytes[0] = 0x00;
            for (int i = 0; i < i_y; i++) {
                xyBytes[i * 4 + 0] = 0x1B;
                xyBytes[i * 4 + 1] = 0x25;
                xyBytes[i * 4 + 2] = 0x35;
                xyBytes[i * 4 + 3] = (byte) 0xFF;
            }
            xyBytes[i_y * 4 + 0] = 0x1B;
            xyBytes[i_y * 4 + 1] = 0x25;
            xyBytes[i_y * 4 + 2] = 0x35;
            xyBytes[i_y * 4 + 3] = (byte) i_yYushu;

            xyBytes[i_y * 4 + 4] = 0x1B;
            xyBytes[i_y * 4 + 5] = 0x25;
            xyBytes[i_y * 4 + 6] = 0x36;
            xyBytes[i_y * 4 + 7] = (byte) i_x;
            xyBytes[i_y * 4 + 8] = (byte) i_xYushu;
            xyBytes[i_y * 4 + 9] = 0x00;
            // The end index is exclusive, so the prefix is i_y*4+9 bytes long, 17 in the example,
            // and the 0x00 written at that slot is not sent.
            xyBytes = ArrayUtils.subarray(xyBytes, 0, i_y * 4 + 9);

            // The prefix goes in front of the text, and the joined buffer is sent on bulk out.
            sendbytes = ArrayUtils.addAll(xyBytes, sendbytes);

            return writeData(sendbytes);
        }catch (Exception e){
            // Any exception is printed, and the method then returns false.
            e.printStackTrace();
        }
        return false;


    }

    public boolean writeDataL(String msg,int xPos,int yPos) {

        byte[] sendbytes;
        try {
            sendbytes = msg.getBytes("gbk");
            sendbytes = ArrayUtils.add(sendbytes, (byte) 0x0D);//换行

            byte[] xyBytes = new byte[255];

            // xPos is divided by 3 before the split. For example, 900 becomes column 300, which
            // gives i_x 1 and low byte 44.
            int xCol=xPos/3;

            int i_x = xCol / 256;
            int i_xYushu = xCol % 256;

            //得到正间隔(i_y个0xFF以及1个i_y_yushu)和负间隔(i_y个0xFF)

            boolean bBackPaper=false;
            // A negative yPos picks 0x6A instead of 0x4A in every vertical command. The magnitude
            // is split into 255-sized steps as in writeDataO, with three bytes per command.
            if(yPos<0)
                bBackPaper=true;
            int ytmpPos = Math.abs(yPos);
            int i_y = ytmpPos / 255;
            int i_yYushu = ytmpPos % 255;
            xyBytes[0] = 0x00;
            for (int i = 0; i < i_y; i++) {
                xyBytes[i * 3 + 0] = 0x1B;
              if(bBackPaper)
                 xyBytes[i * 3 + 1] = 0x6A;
              else
                xyBytes[i * 3 + 1] = 0x4A;
                xyBytes[i * 3 + 2] = (byte) 0xFF;
            }
            xyBytes[i_y * 3 + 0] = 0x1B;
            if(bBackPaper)
            xyBytes[i_y * 3 + 1] = 0x6A;
            else
            xyBytes[i_y * 3 + 1] = 0x4A;

            xyBytes[i_y * 3 + 2] = (byte) i_yYushu;

            // This horizontal command puts the low byte before the high byte, the reverse order of
            // writeDataO.
            xyBytes[i_y * 3 + 3] = 0x1B;
            xyBytes[i_y * 3 + 4] = 0x24;
            xyBytes[i_y * 3 + 5] = (byte) i_xYushu;
            xyBytes[i_y * 3 + 6] = (byte) i_x;
            xyBytes[i_y * 3 + 7] = 0x00;
            // Keeps i_y*3+7 bytes and drops the trailing 0x00. For example, yPos -300 gives one
            // 0xFF step plus 45, which makes a 10-byte prefix.
            xyBytes = ArrayUtils.subarray(xyBytes, 0, i_y * 3 + 7);

            sendbytes = ArrayUtils.addAll(xyBytes, sendbytes);

            return writeData(sendbytes);
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return false;


    }


    /**
     * Registered each time openConnection has to ask for permission, and unregistered when the
     * answer comes.
     */
    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (USB_PERMISSION.equals(action)) {
                USBConnectDriver.this.context.unregisterReceiver(this);
                synchronized (this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // A denial leaves mDevice unchanged and opens nothing. A grant selects the
                    // device named in the broadcast and runs openConnection again.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            mDevice = usbDevice;
                            openConnection();
                        }
                    }
                }
            }
        }
    };

    /**
     * Gets both the attach and detach broadcasts registered in the constructor, but only attach is
     * handled: the new device becomes mDevice and a connection is opened at once.
     */
    private BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                synchronized (this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (usbDevice != null) {
                        mDevice=usbDevice;
                        openConnection();
                    }
                }
            }
        }
    };

    /**
     * Each of the first length bytes becomes two lowercase hex digits plus a space, after
     * negatives are mapped into 0..255. For example, -1 gives "ff " and 10 gives "0a ", and null
     * input gives "".
     */
    private String toHexString(byte[] arg, int length) {
        String result = new String();
        if (arg != null) {
            for (int i = 0; i < length; i++) {
                result = result + (Integer.toHexString(arg[i] < 0 ? arg[i] + 256 : arg[i]).length() == 1 ? "0" + Integer.toHexString(arg[i] < 0 ? arg[i] + 256 : arg[i]) : Integer.toHexString(arg[i] < 0 ? arg[i] + 256 : arg[i])) + " ";
            }
            return result;
        }
        return "";
    }
}
