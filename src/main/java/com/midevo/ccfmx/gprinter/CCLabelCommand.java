/*
 * Builds a label job as bytes. Each add call formats one text line, encodes it as GB18030 and
 * appends it, so lines go out in call order.
 */
package com.midevo.ccfmx.gprinter;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * A TSPL label command for CCGPrinter.sendLabelCommand. Each add puts one command line ended by CR LF.
 */
public class CCLabelCommand {
    private Vector<Byte> command = new Vector<>();

    /**
     * For example, addSize(40, 30) appends "SIZE 40 mm,30 mm" with CR LF.
     */
    public void addSize(int widthMm, int heightMm) {
        addLine("SIZE " + widthMm + " mm," + heightMm + " mm");
    }

    public void addCls() {
        addLine("CLS");
    }

    public void addText(int x, int y, String text) {
        // Puts the text between quotes as given, with font TSS24.BF2, rotation 0 and scale 1 by 1.
        // For example, (10, 20, "B") gives TEXT 10,20,"TSS24.BF2",0,1,1,"B".
        addLine("TEXT " + x + "," + y + ",\"TSS24.BF2\",0,1,1,\"" + text + "\"");
    }

    public void addPrint(int copies) {
        addLine("PRINT " + copies);
    }

    /**
     * Returns the builder's own vector, so adds made later still show in it.
     */
    public Vector<Byte> getCommand() {
        return command;
    }

    private void addLine(String line) {
        for (byte b : (line + "\r\n").getBytes(Charset.forName("GB18030"))) {
            command.add(b);
        }
    }
}
