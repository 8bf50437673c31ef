/*
 * connect replaces any running link with a new thread. That thread opens an RFCOMM socket and
 * splits the incoming bytes into newline-ended lines for the handler. The caller and the thread
 * share the socket, the output stream and the stopped flag under the outer object's lock. This
 * lets write and stop run from any thread while the link reads.
 */
package com.midevo.ccfmx.kunhong.bluetoothscale;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * SPP link to the scale, run on its own thread. The handler gets message 2 with arg1 0 when a
 * connect fails, 2 when the link is made and 1 when a live link drops, and message 1 for every
 * line read, its bytes (CR LF included) under "weight". After stop nothing more is reported.
 */
public class Bluetooth_Scale {
    private static final String TAG = Bluetooth_Scale.class.getSimpleName();
    /**
     * The well-known Serial Port Profile service UUID.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler mHandler;
    private LinkThread mLink;

    public Bluetooth_Scale(Context context, Handler handler) {
        mHandler = handler;
    }

    /**
     * Stops the previous link first, so only the newest link's thread reports to the handler.
     */
    public synchronized void connect(BluetoothDevice device) {
        stop();
        mLink = new LinkThread(device);
        mLink.start();
    }

    /**
     * Marks the thread stopped and closes its socket. A blocked connect or read then fails, and
     * the thread's last report is dropped.
     */
    public synchronized void stop() {
        if (mLink != null) {
            mLink.cancel();
            mLink = null;
        }
    }

    /**
     * Takes the stream under the lock but writes outside it, so a slow write does not hold up stop
     * or reports. Before connect succeeds or after close, the stream is null and nothing is sent.
     */
    public void write(byte[] buffer) {
        OutputStream out;
        synchronized (this) {
            out = mLink != null ? mLink.mOut : null;
        }
        if (out == null) {
            return;
        }
        try {
            out.write(buffer);
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
        }
    }

    private class LinkThread extends Thread {
        private final BluetoothDevice mDevice;
        private BluetoothSocket mSocket;
        private OutputStream mOut;
        /**
         * Set by cancel while stop holds the outer lock, and read by report under the same lock.
         */
        private boolean mStopped;

        LinkThread(BluetoothDevice device) {
            mDevice = device;
        }

        @Override
        public void run() {
            boolean linked = false;
            try {
                BluetoothSocket socket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                // Published before connect, so cancel can close the socket while connect is still
                // blocking.
                synchronized (Bluetooth_Scale.this) {
                    mSocket = socket;
                }
                socket.connect();
                InputStream in = socket.getInputStream();
                // Set only after connect succeeds, so write sends nothing while connecting.
                synchronized (Bluetooth_Scale.this) {
                    mOut = socket.getOutputStream();
                }
                linked = true;
                // If stop came during connect, report returns false and the read loop is skipped.
                if (report(2, 2, null)) {
                    ByteArrayOutputStream line = new ByteArrayOutputStream();
                    byte[] buffer = new byte[256];
                    int count;
                    // Bytes after the last newline wait in line for the next read and are lost
                    // when the stream ends. For example, a read of "12.5\r\n3" reports "12.5\r\n"
                    // and keeps "3".
                    while ((count = in.read(buffer)) != -1) {
                        for (int i = 0; i < count; i++) {
                            line.write(buffer[i]);
                            if (buffer[i] == '\n') {
                                report(1, 0, line.toByteArray());
                                line.reset();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, linked ? "link lost" : "connect failed", e);
            }
            // Runs on every exit path, whether the stream ended or an exception was thrown.
            close();
            // Reports arg1 1 if the link had been made and 0 if connect never succeeded.
            report(2, linked ? 1 : 0, null);
        }

        /** Sends a message unless the link was stopped; false once stopped. */
        private boolean report(int what, int arg1, byte[] frame) {
            synchronized (Bluetooth_Scale.this) {
                if (mStopped) {
                    return false;
                }
                // Puts what and arg1 in the message, with arg2 always 0.
                Message msg = mHandler.obtainMessage(what, arg1, 0);
                if (frame != null) {
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("weight", frame);
                    msg.setData(bundle);
                }
                msg.sendToTarget();
                return true;
            }
        }

        void cancel() {
            mStopped = true;
            close();
        }

        /**
         * Clears mOut so later writes do nothing. The socket field is kept, so a second close
         * reaches the same socket.
         */
        private void close() {
            BluetoothSocket socket;
            synchronized (Bluetooth_Scale.this) {
                socket = mSocket;
                mOut = null;
            }
            if (socket == null) {
                return;
            }
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed", e);
            }
        }
    }
}
