/*
 * Wraps the reader library so that each public method forwards one call to a single MyLib instance
 * and returns its result unchanged. The only state is the context and that instance. The context
 * given to the constructor is used only when the first call creates the library object.
 */
package com.midevo.ccfmx.idata;

import android.content.Context;

import realid.rfidlib.MyLib;

public class CCiDataRFID {

    private Context context;

    /**
     * Stays null until the first call through getMyLib, then the same instance serves every later
     * call.
     */
    private MyLib idataLib = null;
    public CCiDataRFID(Context context) {
        this.context = context;

    }

    /**
     * Every public method goes through here, so the library object is built on first use rather
     * than in the constructor, and the stored context must still be usable at that point.
     */
    private MyLib getMyLib(){
        if(idataLib==null){
            idataLib=new MyLib(context);
        }
        return idataLib;
    }



    public String hardwareVerGet() {
        return getMyLib().hardwareVerGet();
    }


    public String firmwareVerGet() {
        return getMyLib().firmwareVerGet();
    }


    public boolean updateFirmware(String filePath , String fileName) {
        return getMyLib().updateFirmware(filePath, fileName);
    }


    public boolean powerOn() {
        return getMyLib().powerOn();
    }


    public boolean powerOff() {

        return getMyLib().powerOff();
    }


    public int powerGet() {
        /*
         * gets rfid read power
         */
        return getMyLib().powerGet();
    }


    /**
     * The value is passed on unchanged; any range limits belong to the library.
     */
    public boolean powerSet(int power) {

        return getMyLib().powerSet(power);
    }


    public int frequencyModeGet() {

        return getMyLib().frequencyModeGet();
    }


    public boolean frequencyModeSet(int freMode) {
        return getMyLib().frequencyModeSet(freMode);
    }


    public boolean startInventoryTag() {

        return getMyLib().startInventoryTag();
    }


    public boolean stopInventory() {
        return getMyLib().stopInventory();
    }


    public String[] readTagFromBuffer() {
        /*
         * get tag data from the reader's buffer
         */
        return getMyLib().readTagFromBuffer();
    }


    public int readTagModeGet() {
        /*
         * get read tag mode
         */
        return getMyLib().readTagModeGet();
    }


    public boolean readTagModeSet(int mode, boolean ifsave) {
        /*
         * set read tag mode
         */
        return getMyLib().readTagModeSet(mode,ifsave);
    }


    public int sessionModeGet() {
        /*
         * get session mode
         */
        return getMyLib().sessionModeGet();
    }


    public boolean sessionModeSet(int sessionValue) {
        /*
         * set session mode
         */
        return getMyLib().sessionModeSet(sessionValue);
    }

}
