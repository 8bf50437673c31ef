// Stand-in for the GPrinter SDK's port base class: open, close, read and write a printer port.
package com.gprinter.io;

import java.util.Vector;

public abstract class PortManager {
    /** False where the port can't be opened. */
    public abstract boolean openPort();

    /** False where no port is open or closing fails. */
    public abstract boolean closePort();

    /** The count of bytes read into buffer, -1 where nothing can be read. */
    public abstract int readData(byte[] buffer);

    /** False where no port is open or writing fails. */
    public abstract boolean writeDataImmediately(Vector<Byte> data);
}
