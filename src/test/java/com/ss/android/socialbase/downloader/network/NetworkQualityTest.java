/*
 * Checks the j level expected from the shared instance i.a() after runs of samples given as a byte
 * count and a duration, when listeners added to it expect to hear a switch, and the average c on
 * its own.
 */
package com.ss.android.socialbase.downloader.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * i is one instance for the whole run, so each test first settles the average from above at a
 * known speed.
 */
public class NetworkQualityTest {
    /** Adds samples of exactly kbps kilobits per second. */
    private static void feed(int kbps, int times) {
        for (int k = 0; k < times; k++) {
            // 125 bytes is 1000 bits, so kbps * 125 over 1000 is kbps kilobits per second; 150,
            // for example, gives 18750.
            i.a().a(kbps * 125L, 1000);
        }
    }

    private static void settle(int kbps) {
        // Starting each settle from 5000 gives every test the same approach from above, whatever
        // level earlier tests left on the shared instance.
        feed(5000, 300);
        feed(kbps, 300);
    }

    private static List<j> listen() {
        List<j> heard = new ArrayList<>();
        i.a().a(heard::add);
        return heard;
    }

    @Test
    public void levelAtTheBoundsAndWithNoSampleYet() throws Exception {
        // setAccessible lets the declared no-argument constructor be called even if it is not
        // public, giving an instance that has had no sample, unlike the shared one.
        Constructor<i> fresh = i.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        assertEquals(j.UNKNOWN, fresh.newInstance().b());
        int[] speeds = {149, 150, 549, 550, 1999, 2000};
        j[] levels = {j.POOR, j.MODERATE, j.MODERATE, j.GOOD, j.GOOD, j.EXCELLENT};
        for (int k = 0; k < speeds.length; k++) {
            settle(speeds[k]);
            assertEquals("at " + speeds[k], levels[k], i.a().b());
        }
    }

    @Test
    public void averageStartsAtTheFirstSampleAndMovesByTheFactor() {
        c average = new c(0.05);
        assertEquals(-1, average.a(), 0);
        average.a(100);
        assertEquals(100, average.a(), 1e-9);
        average.a(200);
        assertEquals(105, average.a(), 1e-9);
    }

    @Test
    public void switchIsHeardAfterFiveSamplesAtTheNewLevel() {
        settle(100);
        List<j> heard = listen();
        feed(1500, 4);
        assertEquals(Collections.emptyList(), heard);
        feed(1500, 1);
        assertEquals(Arrays.asList(j.MODERATE), heard);
    }

    @Test
    public void fromGoodOnlyAnAverageAbove2500SwitchesToExcellent() {
        settle(1000);
        List<j> heard = listen();
        // An average near 2400 is expected to read EXCELLENT through b(), yet no listener is to
        // hear anything until samples at 2600 take the average above 2500.
        feed(2400, 300);
        assertEquals(j.EXCELLENT, i.a().b());
        assertEquals(Collections.emptyList(), heard);
        feed(2600, 300);
        assertEquals(Arrays.asList(j.EXCELLENT), heard);
    }

    @Test
    public void samplesWithZeroDurationOrUnder3AreIgnored() {
        settle(150);
        i.a().a(1, 0);
        // 25 bytes in 100 ms is 2 kbps, under 3, so like the zero-duration sample it must leave
        // the level alone; 375 bytes in 1000 ms is 3 kbps and must pull the average from just
        // above 150 to POOR.
        i.a().a(25, 100);
        assertEquals(j.MODERATE, i.a().b());
        i.a().a(375, 1000);
        assertEquals(j.POOR, i.a().b());
    }

    @Test
    public void aListenerThatThrowsSkipsTheLaterOnes() {
        settle(100);
        boolean[] armed = {true};
        List<j> thrown = new ArrayList<>();
        i.a().a(level -> {
            if (armed[0]) {
                thrown.add(level);
                throw new IllegalStateException("listener fails");
            }
        });
        List<j> heard = listen();
        try {
            feed(1500, 5);
        } finally {
            // Nothing here removes this listener from the shared instance, so disarming it keeps
            // switches in later tests from throwing.
            armed[0] = false;
        }
        assertEquals(Arrays.asList(j.MODERATE), thrown);
        assertEquals(Collections.emptyList(), heard);
    }
}
