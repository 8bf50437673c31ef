/*
 * Connects to a Bluetooth scale through a Bluetooth_Scale link and turns its messages into weight
 * readings and connection events for one static listener. The constructor stores the context and
 * adapter in static fields and creates the handler. enableScale must then build the link, and
 * connectScaleDevice opens it by address. The handler passes readings to GetWeight, which fills
 * scalenow before onWeight is called, and status messages set the static connected flag that zero,
 * tare and unit check before writing.
 */
package com.midevo.ccfmx.kunhong.bluetoothscale;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class CCKunHongBluetoothScale {
    private static final String TAG = CCKunHongBluetoothScale.class.getSimpleName();

    /**
     * Holds the last parsed reading; GetWeight overwrites it in place for each message.
     */
    public static class SCALENOW{
        public boolean	bZeroFlag;			//清零
        public boolean	bWeiStaFlag;		//稳定
        public boolean	bOverFlag;			//超重
        public float formatNetWeight;		//称重值
        public String sformatNetWeight="0";	//称重值
        public String sUnit="0";			//单位
    }

    /**
     * Being final and true, it makes every successful connection send the RN1 command first.
     */
    final Boolean SendMoudle = true;
    SCALENOW scalenow = new SCALENOW();

    public interface CCKunHongBluetoothScaleListener {
        void onWeight(boolean bZeroFlag, boolean bWeiStaFlag, boolean bOverFlag, float formatNetWeight,String sUnit,String sformatNetWeight);
        void onConnectSucceed();
        void onConnectionLost();
        void onConnectFailed();
    }

    /**
     * Static, so all instances share a single listener and the latest setListener call wins.
     */
    public static CCKunHongBluetoothScaleListener listener=null;

    public static void setListener(CCKunHongBluetoothScaleListener listener) {
        CCKunHongBluetoothScale.listener = listener;
    }


    /**
     * These fields are static but set by the constructor, so the most recently constructed
     * instance supplies the context and handler that the static methods use.
     */
    private static BluetoothAdapter mBluetoothAdapter;
    private static BluetoothDevice mDevice;
    private static Context mContext;
    private static Bluetooth_Scale mBl_Scale =null;
    static Handler mHandler;

    public CCKunHongBluetoothScale(Context context){
        mContext = context;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = new  Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what)
                {
                    case 1:
                        bundle=msg.getData();
                        GetWeight(bundle.getByteArray("weight"));
                        if (listener != null) {
                            listener.onWeight(scalenow.bZeroFlag,scalenow.bWeiStaFlag,scalenow.bOverFlag,
                                    scalenow.formatNetWeight,scalenow.sUnit, scalenow.sformatNetWeight);
                        }
                        break;
                    case 2:
                        // arg1 of 0 means the connect attempt failed, 1 means an open link was
                        // lost, and any other value means connected.
                        if (msg.arg1 == 0) {
                            connected = false;
                            if (listener != null) {
                                listener.onConnectFailed();
                            }
                        } else if (msg.arg1 == 1) {
                            connected = false;
                            if (listener != null) {
                                listener.onConnectionLost();
                            }
                        } else {
                            connected = true;
                            if (SendMoudle) {
                                // The command is written before onConnectSucceed, so it goes out
                                // ahead of anything the listener sends.
                                mBl_Scale.write("RN1\r\n".getBytes());
                            }
                            if (listener != null) {
                                listener.onConnectSucceed();
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Builds a new link each time it is called; connectScaleDevice depends on this having run
     * first.
     */
    public static void enableScale(){
        mBluetoothAdapter.enable();
        mBl_Scale = new Bluetooth_Scale(mContext, mHandler);
    }

    protected static void disenableScale()
    {
        if (mBl_Scale != null)
        {
            mBl_Scale.stop();
        }
        // Clears the flag at once instead of waiting for a status message, so zero, tare and unit
        // stop writing immediately.
        connected =false;
    }

    public static void connectScaleDevice(String deviceAddress){
        // Any current link is stopped first; an empty address then leaves the scale disconnected.
        mBl_Scale.stop();
        if (deviceAddress.length()>0)
        {
            mDevice = mBluetoothAdapter.getRemoteDevice(deviceAddress);
            if (mDevice!=null)
            {
                mBl_Scale.connect(mDevice);
            }
        }
    }

    static boolean connected =false;
    public static boolean getConnected(){
        return connected;
    }

    /**
     * zero, tare and unit do nothing when there is no link or no connection.
     */
    public static void zero(){
        if ((mBl_Scale != null)&&connected)
        {
            Log.d(TAG, "Zero");
            String buf = "SZ09\r\n";
            mBl_Scale.write(buf.getBytes());
        }
    }

    public static void tare(){
        if ((mBl_Scale != null)&&connected)
        {
            Log.d(TAG, "tare");
            String buf = "ST07\r\n";
            mBl_Scale.write(buf.getBytes());
        }
    }

    public static void unit(){
        if ((mBl_Scale != null)&&connected)
        {
            Log.d(TAG, "unit");
            String buf = "SU06\r\n";
            mBl_Scale.write(buf.getBytes());
        }
    }

    // modular exponentiation: base^exponent mod modulus
    public static int _dec(int base,int exponent,int modulus){
        int result;
        result=1;
        while (exponent!=0){
            while((exponent & 1)==0) {
                exponent>>=1 ;
                base=(int)(((long)base*(long)base)%(long)modulus);
            }
            exponent-- ;
            result=(int)(((long)base*(long)result)%(long)modulus);
        }
        return(result);
    }

    /**
     * '0'-'9' map to 0-9 and 'a'-'z' to 10 upward; any other byte is treated as uppercase, so both
     * 'c' and 'C' give 12.
     */
    static byte ASCII2Bin(byte strdata)
    {
        if (strdata<=0x39&&(strdata>=0x30))
            return (byte) (strdata-0x30);
        else if (strdata<=0x7A&&(strdata>=0x61))
            return (byte) (strdata-0x61+10);
        else
            return (byte) (strdata-0x41+10);
    }
    Bundle bundle;

    /**
     * Reads 16 hex characters as four 16-bit values, for example "00A1" gives 10*0x10+1=161. It
     * raises each value to keyA mod keyB, packs the results high to low into int bits and
     * reinterprets those bits as a float. buf needs at least 16 bytes.
     */
    static float HctWeightDecryption(byte[] buf)
    {
        int keyA=47653; /* 0xBA25 */
        int keyB=39917; /* 0x9BED */
        int[] r = new int[4];
        int ret;
        float fWeight;
        r[0]=((ASCII2Bin(buf[0])&0xf)*0x1000) + ((ASCII2Bin(buf[1])&0xf)*0x100) + ((ASCII2Bin(buf[2])&0xf)*0x10) + (ASCII2Bin(buf[3])&0xf);
        r[1]=((ASCII2Bin(buf[4])&0xf)*0x1000) + ((ASCII2Bin(buf[5])&0xf)*0x100) + ((ASCII2Bin(buf[6])&0xf)*0x10) + (ASCII2Bin(buf[7])&0xf);
        r[2]=((ASCII2Bin(buf[8])&0xf)*0x1000) + ((ASCII2Bin(buf[9])&0xf)*0x100) + ((ASCII2Bin(buf[10])&0xf)*0x10) + (ASCII2Bin(buf[11])&0xf);
        r[3]=((ASCII2Bin(buf[12])&0xf)*0x1000) + ((ASCII2Bin(buf[13])&0xf)*0x100) + ((ASCII2Bin(buf[14])&0xf)*0x10) + (ASCII2Bin(buf[15])&0xf);

        ret=(((_dec(r[0],keyA,keyB) & 0xff)<<24) + (_dec(r[1],keyA,keyB) & 0xff)*65536) + ((_dec(r[2],keyA,keyB) & 0xff)*256) + (_dec(r[3],keyA,keyB));
        fWeight = Float.intBitsToFloat(ret);

        return fWeight;
    }
    void GetWeight(byte[] databuf) {

        // The number field starts at byte 6, or at byte 5 when byte 5 is '-', so the sign is kept.
        int offset=6,i,j;
        boolean StartFalg=false;
        String[] sele_weightFormat=new String[] {"%1$8.0f","%1$8.1f","%1$8.2f","%1$8.3f","%1$8.4f",
                "%1$8.5f","%1$8.6f","%1$8.6f","%1$8.6f"};
        scalenow.bZeroFlag=true;
        scalenow.bOverFlag=false;
        scalenow.bWeiStaFlag=false;
        // A first byte of O/o flags overweight, U/u unstable and S/s stable; any other byte keeps
        // the defaults.
        switch(databuf[0])
        {
            case 0x4f:
            case 0x6f:
                scalenow.bOverFlag=true;
                break;
            case 0x55:
            case 0x75:
                scalenow.bWeiStaFlag = false;
                offset=6;
                break;
            case 'S':
            case 's':
                scalenow.bWeiStaFlag = true;
                break;

        }
        if(databuf[5]==0x2D)
         offset=5;
        // Leading non-digits are kept but not judged. From the first digit on, '.' to '9', or a
        // space followed by a byte up to '9', are accepted until another byte ends the field. For
        // bytes "  12.5kg\r" at the offset, i stops at 6 on 'k'.
        for(i=0;i<14;i++)
        {
            if(databuf[i+offset]==0x27) databuf[i+offset]=0x2E;
            if(StartFalg)
            {

                if(((databuf[i+offset]<=0x39)&&(databuf[i+offset]>=0x2E))||(databuf[i+offset]==0x20&&((databuf[i+offset+1]<=0x39))))
                {
                }
                else break;
            }else
            {
                if((databuf[i+offset]<=0x39)&&(databuf[i+offset]>=0x30))
                {
                    StartFalg=true;
                    // Only the first digit decides bZeroFlag.
                    if(databuf[i+offset]!=0x30)scalenow.bZeroFlag=false;
                }
            }
        }
        scalenow.sformatNetWeight=new String(databuf,offset,i);
        // Spaces are removed before parsing; any text that still does not parse yields 0.
        try { scalenow.formatNetWeight=Float.parseFloat(scalenow.sformatNetWeight.replace(" ","")); }
        catch (NumberFormatException e) { scalenow.formatNetWeight=0; }

        // Up to six bytes of 0x20 or above after the number form the unit, so in the example "kg"
        // ends at '\r'. The buffer must reach past offset+i+j.
        for(j=0;j<6;j++)
        {
            if(databuf[i+j+offset]>=0x20){}
            else
                break;
        }
        scalenow.sUnit=new String(databuf,i+offset,j);

    }
}
