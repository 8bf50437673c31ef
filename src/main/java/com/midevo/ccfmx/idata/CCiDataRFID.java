package com.midevo.ccfmx.idata;

import android.content.Context;

import realid.rfidlib.MyLib;

/**
 * Thin wrapper over MyLib. Every method forwards its arguments and returns the library's result
 * unchanged.
 */
public class CCiDataRFID {

    private Context context;

    /**
     * Stays null until the first call, so constructing this class never creates a MyLib.
     */
    private MyLib idataLib = null;
    public CCiDataRFID(Context context) {
        this.context = context;

    }

    /**
     * Builds the MyLib from the stored context on first use. Every later call gets that same
     * instance back.
     */
    private MyLib getMyLib(){
        if(idataLib==null){
            idataLib=new MyLib(context);
        }
        return idataLib;
    }



    public String hardwareVerGet() {
        String result = getMyLib().hardwareVerGet();
        return result;
    }


    public String firmwareVerGet() {
        String result = getMyLib().firmwareVerGet();
        return result;
    }


    public boolean updateFirmware(String filePath , String fileName) {
        boolean result = getMyLib().updateFirmware(filePath, fileName);
        return result;
    }


    public boolean powerOn() {
        boolean result = getMyLib().powerOn();
        return result;
    }


    public boolean powerOff() {

        boolean result = getMyLib().powerOff();
        return result;
    }


    public int powerGet() {
        /*
         * gets rfid read power
         */
        int result = getMyLib().powerGet();
        return result;
    }


    public boolean powerSet(int power) {

        boolean result = getMyLib().powerSet(power);
        return result;
    }


    public int frequencyModeGet() {

        int result = getMyLib().frequencyModeGet();
        return result;
    }


    public boolean frequencyModeSet(int freMode) {
        boolean result = getMyLib().frequencyModeSet(freMode);
        return result;
    }


    public boolean startInventoryTag() {

        boolean result = getMyLib().startInventoryTag();
        return result;
    }


    public boolean stopInventory() {
        boolean result = getMyLib().stopInventory();
        return result;
    }


    public String[] readTagFromBuffer() {
        /*
         * get tag data from the reader's buffer
         */
        String[] result = getMyLib().readTagFromBuffer();
        return result;
    }


    public int readTagModeGet() {
        /*
         * get read tag mode
         */
        int result = getMyLib().readTagModeGet();
        return result;
    }


    /**
     * Neither mode nor ifsave is checked here; any range rules belong to the library.
     */
    public boolean readTagModeSet(int mode, boolean ifsave) {
        /*
         * set read tag mode
         */
        boolean result = getMyLib().readTagModeSet(mode,ifsave);
        return result;
    }


    public int sessionModeGet() {
        /*
         * get session mode
         */
        int result = getMyLib().sessionModeGet();
        return result;
    }


    public boolean sessionModeSet(int sessionValue) {
        /*
         * set session mode
         */
        boolean result = getMyLib().sessionModeSet(sessionValue);
        return result;
    }

}
