/*
 * Encodes generated sine tones to MP3 through CCLame's static init, encode, flush and close, with
 * close run after each test. One test encodes one second of 44100 Hz stereo in two half-second
 * chunks, flushes, and checks the first frame header and the total size. The other shows that
 * encode returns a negative count when the output buffer is too small.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** Plain JUnit: Robolectric would turn CCLame's native methods into no-ops. */
public class CCLameTest {

    /**
     * Samples start at sample index from, so consecutive chunks join with no phase jump. The
     * amplitude 8000 stays well inside the 16-bit range.
     */
    private static short[] tone(int from, int count, double hz) {
        short[] pcm = new short[count];
        for (int i = 0; i < count; i++) {
            pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * hz * (from + i) / 44100));
        }
        return pcm;
    }

    @After
    public void close() {
        CCLame.close();
    }

    @Test
    public void encodesASecondOfStereoToMp3Frames() {
        CCLame.init(44100, 2, 44100, 128);
        byte[] mp3 = new byte[64 * 1024];
        int length = 0;
        // Two passes, from 0 and from 22050, make 44100 samples per channel.
        for (int from = 0; from < 44100; from += 22050) {
            byte[] buf = new byte[16 * 1024];
            int n = CCLame.encode(tone(from, 22050, 440), tone(from, 22050, 660), 22050, buf);
            assertTrue(n >= 0);
            System.arraycopy(buf, 0, mp3, length, n);
            length += n;
        }
        byte[] buf = new byte[8 * 1024];
        // Flush writes out the samples still held by the encoder, so they count toward the total.
        int n = CCLame.flush(buf);
        System.arraycopy(buf, 0, mp3, length, n);
        length += n;

        // The first 11 bits of a frame header are all set (frame sync).
        assertEquals(0xFF, mp3[0] & 0xFF);
        assertEquals(0xE0, mp3[1] & 0xE0);
        assertEquals(1, (mp3[1] >> 1) & 3); // layer III
        // 128 kbit/s for one second is 16000 bytes, give or take the encoder's delay and tag frame
        assertTrue("length " + length, length > 15000 && length < 18500);
    }

    @Test
    public void tooSmallBufferGivesNegativeCount() {
        CCLame.init(44100, 2, 44100, 128, 5);
        // 8820 samples is 0.2 s per channel, which the one-byte buffer cannot hold.
        assertTrue(CCLame.encode(tone(0, 8820, 440), tone(0, 8820, 440), 8820, new byte[1]) < 0);
    }
}
