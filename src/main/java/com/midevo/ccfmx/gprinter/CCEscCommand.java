package com.midevo.ccfmx.gprinter;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * An ESC/POS receipt command for CCGPrinter.sendEscCommand. Text is added as its GB18030 bytes.
 */
public class CCEscCommand {
    private Vector<Byte> command = new Vector<>();

    public void addText(String text) {
        for (byte b : text.getBytes(Charset.forName("GB18030"))) {
            command.add(b);
        }
    }

    public void addPrintAndLineFeed() {
        command.add((byte) 0x0A);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
