package com.midevo.ccfmx;

/**
 * All methods are static, so one engine configuration is shared by the whole process. init sets it
 * up and close ends it. The four-argument init uses quality 7.
 */
public class CCLame {
    static {
        System.loadLibrary("ccfmxlame");
    }

    /**
     * Native method to close the LAME engine.
     */
    public static native void close();

    public static native int encode(short[] sourceLeft, short[] sourceRight, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    /**
     * Native method to initialize the LAME engine.
     */
    public native static void init(int in_sampleRate, int out_channel, int out_sampleRate, int out_bitRate, int quality);

    /**
     * Initializes the LAME engine with quality 7.
     */
    public static void init(int in_sampleRate, int out_channel, int out_sampleRate, int out_bitRate) {
        init(in_sampleRate, out_channel, out_sampleRate, out_bitRate, 7);
    }
}
