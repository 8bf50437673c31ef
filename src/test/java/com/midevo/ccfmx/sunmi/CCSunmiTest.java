/*
 * Tests CCSunmiPayKernel's connect and disconnect, and CCSunmiCard's single and continuous card
 * checks against the reader held by the kernel. Card callbacks run on a worker thread. tell
 * records that thread and, when a latch is set, blocks there so a cancel can arrive while a
 * callback is still running. setUp clears the connected flag and calls initPaySDK before every
 * test, so a connect event is queued at the start of each.
 */
package com.midevo.ccfmx.sunmi;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CCSunmiTest {
    /**
     * A blocking queue lets next wait up to five seconds for callbacks made on other threads.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    /**
     * Volatile because the callback thread writes it and the test thread reads it.
     */
    private volatile Thread worker;
    private volatile CountDownLatch hold;

    @Before
    public void setUp() {
        new CCSunmiPayKernel(RuntimeEnvironment.getApplication());
        CCSunmiPayKernel.setListener(new CCSunmiPayKernel.CCSunmiPayKernelListener() {
            public void onConnectPaySDK() { heard.add("connect"); }
            public void onDisconnectPaySDK() { heard.add("disconnect"); }
        });
        CCSunmiCard.setListener(new CCSunmiCard.CCSunmiCardListener() {
            public void onFindMagCard(boolean ok, String t1, String t2, String t3) { tell("mag " + ok + t1 + t2 + t3); }
            public void onFindICCard(String atr) { tell("ic " + atr); }
            public void onFindRFCard(String uuid) { tell("rf " + uuid); }
            public void onError(int code, String msg) { tell("error " + code + " " + msg); }
        });
        // The connected flag is static, so it is cleared before init to make each test connect
        // afresh.
        CCSunmiPayKernel.setServiceConnected(false);
        CCSunmiPayKernel.initPaySDK();
    }

    private void tell(String s) {
        worker = Thread.currentThread();
        heard.add(s);
        try {
            if (hold != null) hold.await(5, SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    private String next() throws InterruptedException {
        return heard.poll(5, SECONDS);
    }

    private ReadCardOptV2 reader() {
        return CCSunmiPayKernel.mSMPayKernel.mReadCardOptV2;
    }

    @Test
    public void initPaySDKConnectsAndDestroyDisconnects() throws Exception {
        assertTrue(CCSunmiPayKernel.isServiceConnected());
        assertEquals("connect", next());
        CCSunmiPayKernel.destroyPaySDK();
        assertFalse(CCSunmiPayKernel.isServiceConnected());
        assertEquals("disconnect", next());
    }

    @Test
    public void checkCardTellsMagneticCardThenError() throws Exception {
        // Drops the connect event queued by setUp.
        heard.clear();
        CCSunmiCard.checkCard(false, 1, 60);
        // The asserts use presentCard's return value to tell whether a check is armed for that
        // card type.
        assertTrue(reader().presentCard(1, "T1", "T2", "T3"));
        assertEquals("mag trueT1T2T3", next());
        // Timeout of one second: idling the main looper for that long fires the timeout, which is
        // reported as error -1.
        CCSunmiCard.checkCard(false, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("error -1 check card timeout", next());
    }

    @Test
    public void continuousCheckRearmsUntilCancelled() throws Exception {
        heard.clear();
        // Types 1 and 2 combined; in continuous mode the check is armed again after each card.
        CCSunmiCard.checkCard(true, 1 | 2, 60);
        assertTrue(reader().presentCard(1, "A", "B", "C"));
        assertEquals("mag trueABC", next());
        // The rearm happens after the callback returns, so presenting the IC card is retried until
        // the reader accepts it.
        for (int i = 0; i < 500 && !reader().presentCard(2, "3B6800"); i++) {
            Thread.sleep(10);
        }
        assertEquals("ic 3B6800", next());
        // Waits for the worker to finish so the rearm it makes is done before the cancel.
        worker.join(5000);
        CCSunmiCard.cancelCheckCard();
        assertFalse(reader().presentCard(2, "3B6800"));
    }

    @Test
    public void cancelDuringACallbackStopsTheRearm() throws Exception {
        heard.clear();
        // The latch keeps the worker inside the rf callback until the cancel below has run.
        hold = new CountDownLatch(1);
        CCSunmiCard.checkCard(true, 4, 60);
        assertTrue(reader().presentCard(4, "04A1"));
        assertEquals("rf 04A1", next());
        CCSunmiCard.cancelCheckCard();
        hold.countDown();
        worker.join(5000);
        // No check is armed afterwards, so a cancel made during a callback wins over the rearm
        // that follows it.
        assertFalse(reader().presentCard(4, "04A1"));
    }
}
