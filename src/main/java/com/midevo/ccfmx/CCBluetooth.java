/*
 * Wraps the device's Bluetooth adapter for discovery, bonding and RFCOMM connection, and reports
 * each outcome through one BluetoothDeviceListener. The constructor fetches the adapter from the
 * system BluetoothManager. registerBltReceiver must run before discovery so that found devices,
 * the end of discovery and bond changes reach the searchDevices receiver, which passes them to the
 * listener. connect opens the socket on a background thread and posts its result as a what=4
 * message to handler, which calls onConnected on the thread that built this object. Set the
 * listener before registering or connecting, since both paths call it without a null check.
 */
package com.midevo.ccfmx;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class CCBluetooth {
    private Context mContext;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Holds the socket from the latest connect call, and each call replaces it; the same reference
     * is also published in the static bluetoothSocket.
     */
    private BluetoothSocket mBluetoothSocket;

    public final static int BLUE_TOOTH_OPEN = 1000;
    public final static int BLUE_TOOTH_CLOSE = 1001;
    public final static int BLUE_TOOTH_SEARTH = 1002;
    public final static int BLUE_TOOTH_MY_SEARTH=1003;
    public final static int BLUE_TOOTH_CLEAR = 1004;

    /**
     * Shared by every CCBluetooth instance and assigned only in connect, only with a non-null
     * socket, so after a failed connect it still refers to the socket that was closed.
     */
    public static BluetoothSocket bluetoothSocket;
    public static UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //获取UUID

    public CCBluetooth(Context context) {
        mContext = context;
        // Fields start out null, so this lookup runs on every construction; if the service is
        // missing, both the manager and the adapter stay null and checkIsSupportBleDevice returns
        // false.
        if (bluetoothManager == null) {
            // 获取蓝牙适配器
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if(bluetoothManager != null){
                mBluetoothAdapter = bluetoothManager.getAdapter();
            }
        }
    }

    /**
     * Receives every discovery, bond and connect event; none of the call sites check it for null,
     * so it must be set before the receiver is registered or connect is called.
     */
    private BluetoothDeviceListener bluetoothDeviceListener = null;

    public void setBluetoothDeviceListener(BluetoothDeviceListener value) {
        this.bluetoothDeviceListener = value;
    }

    /**
     * @return 蓝牙适配器对象
     */
    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    /**
     * @return 蓝牙管理器对象
     */
    public BluetoothManager getBluetoothManager(){
        return bluetoothManager;
    }

    /**
     * @return 蓝牙套接字对象
     */
    public BluetoothSocket getBluetoothSocket(){
        return mBluetoothSocket;
    }

    /**
     * 打开蓝牙
     **/
    public void openBleDevice(Activity activity) {
        // The user's answer to the enable dialog arrives in the activity's onActivityResult with
        // request code 666, not through the listener.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, 666);
    }

    /**
     * @return 当前设备是否支持蓝牙
     */
    public boolean checkIsSupportBleDevice() {
        return getBluetoothAdapter() != null;
    }

    /**
     * @return 蓝牙是否已打开
     */
    public boolean checkIsBleDeviceOn() {
        return getBluetoothAdapter() != null && getBluetoothAdapter().isEnabled();
    }

    /**
     *  开始搜索
     */
    public boolean startDiscovery() {
        // A running scan is cancelled first so that a fresh one starts. startDiscovery's own
        // result is ignored, so true only means the request was made. The adapter must exist, or
        // this call throws.
        if (getBluetoothAdapter().isDiscovering()){
            cancelDiscovery();
        }

        getBluetoothAdapter().startDiscovery();
        return true;
    }

    /**
     *  停止搜索
     */
    public boolean cancelDiscovery() {
        return getBluetoothAdapter().cancelDiscovery();
    }

    /**
     * 注册广播接收器
     */
    public void registerBltReceiver() {
        // Five actions are registered, but onReceive handles only found, discovery-finished and
        // bond-state; scan-mode and adapter-state broadcasts arrive and are dropped.
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_FOUND);//用BroadcastReceiver来取得搜索结果
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//搜索结束
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(searchDevices, intent);
    }

    /**
     * 取消广播接收器
     */
    public void unregisterReceiver(Context context) {
        // Must receive the same context that registerBltReceiver used (mContext); unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        context.unregisterReceiver(searchDevices);
        if (getBluetoothAdapter() != null) {
            getBluetoothAdapter().cancelDiscovery(); // 取消搜索
        }
    }

    private BroadcastReceiver searchDevices = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                device.getAddress();
                bluetoothDeviceListener.onFound(device);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) { // 搜索结束
                bluetoothDeviceListener.onDiscoverFinished();
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) { // 绑定状态的监听
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Maps the device's current bond state to a callback: bonding goes to onBounding,
                // bonded to onBounded, and none to onBoundNone; any other value is ignored.
                switch(device.getBondState()){
                    case BluetoothDevice.BOND_BONDING:
                        bluetoothDeviceListener.onBounding(device);
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        bluetoothDeviceListener.onBounded(device);
                        break;
                    case BluetoothDevice.BOND_NONE:
                        bluetoothDeviceListener.onBoundNone(device);
                    default:
                        break;
                }
            }
        }
    };

    /**
     * onConnected receives resultCode 0 when the socket connected and -1 when any step of connect
     * threw.
     */
    public interface BluetoothDeviceListener {
        void onFound(BluetoothDevice btdev);
        void onBounding(BluetoothDevice btdev);
        void onBounded(BluetoothDevice btdev);
        void onBoundNone(BluetoothDevice btdev);
        void onDiscoverFinished();
        void onConnected(BluetoothDevice btdev, int resultCode);
        void onBeConnected(BluetoothDevice btdev);
    }

    /**
     * Copies the bonded set into a new list the caller may modify; returns an empty list when
     * there is no adapter or nothing is paired.
     */
    public List<BluetoothDevice> getPairedDevices() {
        List<BluetoothDevice> deviceList = new ArrayList<>();
        if (getBluetoothAdapter() != null) {
            Set<BluetoothDevice> pairedDevices = getBluetoothAdapter().getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    deviceList.add(device);
                }
            }
        }

        return deviceList;
    }

    public void connect(BluetoothDevice btDev) {

        final BluetoothDevice btdev = btDev;
        // Runs on a new thread because creating and connecting an RFCOMM socket blocks; the result
        // goes back through handler so the listener does not run on this worker thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message =new Message();
                try {
                    mBluetoothSocket = btdev.createRfcommSocketToServiceRecord(SPP_UUID);
                    if(mBluetoothSocket != null){
                        bluetoothSocket = mBluetoothSocket;
                    }
                    // Discovery is cancelled before connecting because an active scan slows the
                    // connection attempt.
                    if (getBluetoothAdapter().isDiscovering()) {
                        getBluetoothAdapter().cancelDiscovery();
                    }
                    // connect blocks until the link is up or throws; a throw sends control to the
                    // catch, which reports failure.
                    if (!getBluetoothSocket().isConnected()) {
                        getBluetoothSocket().connect();
                    }

                    // Success is sent as what=4, arg1=0 with the device in obj; the catch sends
                    // the same message with arg1=-1 and then closes the socket.
                    if (handler != null){

                        message.what = 4;
                        message.obj = btdev;
                        message.arg1 = 0;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown while the socket is created, is reported
                    // as failure with arg1=-1.
                    message.what = 4;
                    message.obj = btdev;
                    message.arg1 = -1;
                    handler.sendMessage(message);
                    try {
                        if (getBluetoothSocket() != null) {
                            getBluetoothSocket().close();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The no-argument constructor binds this handler to the looper of the thread that created the
     * CCBluetooth; only what=4 is handled.
     */
    private Handler handler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4: // 连接结果

                    BluetoothDevice btdev = (BluetoothDevice)msg.obj;

                    bluetoothDeviceListener.onConnected(btdev,msg.arg1);// int = 0 成功连接；int = -1 连接失败
                    break;
            }
        }
    };

    /**
     * Checks bond state off the caller's thread. An unbonded device gets createBond on API 19 and
     * later, and its progress comes back as bond-state broadcasts. An already bonded device goes
     * straight to connect, and a device still bonding is left alone.
     */
    public void createBond(BluetoothDevice btDev){
        final BluetoothDevice btdev = btDev;
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (btdev.getBondState() == BluetoothDevice.BOND_NONE) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        btdev.createBond();
                } else if (btdev.getBondState() == BluetoothDevice.BOND_BONDED) {
                    connect(btdev);
                }
            }
        }).start();
    }



    /**
     * Cancels any scan, looks up the device from its MAC address string and connects;
     * getRemoteDevice throws IllegalArgumentException for a malformed address.
     */
    public void autoConnect(String address, Handler handler) {
        if(getBluetoothAdapter().isDiscovering()){
            getBluetoothAdapter().cancelDiscovery();
        }

        BluetoothDevice btdev = getBluetoothAdapter().getRemoteDevice(address);
        connect(btdev);
    }
}
