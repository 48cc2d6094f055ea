/*
 * Turns byte-count and duration samples into a network level, and tells registered listeners when
 * that level changes. Each sample given to a(long, long) is fed into speedAverage. b() maps
 * speedAverage.a() to a j constant through levelOf. A level that differs from currentLevel
 * replaces it only after the candidate-count and canSwitch() checks pass. Sampling, listener
 * registration and b() all synchronize on the one instance returned by a(), so the switching state
 * and the listener list change only under that monitor.
 */
package com.ss.android.socialbase.downloader.network;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 根据下载速度样本评估网络质量
 */
public class i {
    private static final String TAG = i.class.getSimpleName();
    /**
     * Every accepted sample is passed to speedAverage.a(double); b() and canSwitch() both judge
     * the value speedAverage.a() reports.
     */
    private final c speedAverage = new c(0.05);
    /**
     * True while a candidate level different from currentLevel waits to be confirmed by later
     * samples.
     */
    private volatile boolean switching = false;
    private final AtomicReference<j> currentLevel
            = new AtomicReference<>(j.UNKNOWN);
    /**
     * Assigned only when switching turns true, so it stays null until the first level change is
     * seen.
     */
    private AtomicReference<j> candidateLevel;
    /**
     * Not reset when a new candidate is chosen: it starts at 0, returns to 1 after a mismatch or a
     * switch, and grows by one for each sample taken while switching is true.
     */
    private int candidateCount;
    private final ArrayList<b> listeners = new ArrayList<>();

    private i() {
    }

    /**
     * The JVM builds the instance when Holder is first loaded, which is the first call here, and
     * every call returns that same object.
     */
    public static i a() {
        return Holder.INSTANCE;
    }

    /**
     * Adds a listener that notifyListeners() tells of each switch of the level.
     */
    public synchronized void a(b listener) {
        listeners.add(listener);
    }

    public void a(long sizeBytes, long durationMs) {
        synchronized (this) {
            try {
                // Bytes per millisecond times 8 is bits per millisecond, i.e. kilobits per second:
                // 100000 bytes in 1000 ms gives 100 * 8 = 800. With durationMs 0 the double
                // division yields infinity or NaN instead of throwing, and the check below drops
                // the sample.
                double speed = (1.0 * sizeBytes / durationMs) * 8;
                // 速度低于3的样本视为无效，直接丢弃
                if (durationMs == 0 || speed < 3) {
                    return;
                }
                speedAverage.a(speed);
                j level = b();
                // While switching is false there is no candidate level. A level different from
                // currentLevel becomes the candidate, and the sample ends there.
                if (!switching) {
                    // 尚未处于切档准备状态
                    if (currentLevel.get() != level) {
                        switching = true;
                        candidateLevel = new AtomicReference<>(level);
                    }
                    return;
                }
                // 已开始切档
                ++candidateCount;
                // A sample at a level other than the candidate cancels the candidate and sets
                // candidateCount to 1, so the count check below fails and the next sample starts
                // again from the !switching branch.
                if (level != candidateLevel.get()) {
                    switching = false;
                    candidateCount = 1;
                }
                // 只有连续若干次评估后仍与准备切入等级相同且符合规则才实际切换
                if (candidateCount >= 5 && canSwitch()) {
                    // For the first candidate the count starts at 0, so five matching samples
                    // after the one that set it reach 5; after a reset it starts at 1, so four are
                    // enough. If canSwitch() refuses, switching stays true and later matching
                    // samples keep retrying.
                    switching = false;
                    candidateCount = 1;
                    currentLevel.set(candidateLevel.get());
                    // Listeners are called inside the synchronized block, so they run while
                    // holding this instance's monitor.
                    notifyListeners();
                }
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Puts a margin around the band of the current level: with currentLevel GOOD (550 to 2000) the
     * speed must exceed 2000 * 1.25 = 2500 or fall below 550 * 0.8 = 440. UNKNOWN and any other
     * unlisted level take the default branch and allow the switch at once.
     */
    private boolean canSwitch() {
        if (speedAverage == null) {
            return false;
        }

        try {
            j nowLevel = currentLevel.get();
            double[] range = {0, 0};
            switch (nowLevel) {
                case EXCELLENT:
                    range[0] = 2000;
                    // The upper test here needs a speed over 1.25 times Float.MAX_VALUE, so in
                    // practice leaving EXCELLENT needs a drop below 2000 * 0.8 = 1600.
                    range[1] = Float.MAX_VALUE;
                    break;
                case GOOD:
                    range[0] = 550;
                    range[1] = 2000;
                    break;
                case MODERATE:
                    range[0] = 150;
                    range[1] = 550;
                    break;
                case POOR:
                    // A lower bound of 0 makes the lower test fail for any non-negative speed, so
                    // leaving POOR needs a speed above 150 * 1.25 = 187.5.
                    range[0] = 0;
                    range[1] = 150;
                    break;
                default:
                    return true;
            }
            double speed = speedAverage.a();
            // 速度高于当前等级区间上限的1.25倍，或低于下限的0.8倍，才会切换
            if (speed > range[1]) {
                if (speed > range[1] * 1.25) {
                    return true;
                }
            } else {
                if (speed < range[0] * 0.8) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns UNKNOWN if reading speedAverage throws; otherwise returns the level of its current
     * value.
     */
    public synchronized j b() {
        if (speedAverage == null)
            return j.UNKNOWN;
        try {
            return levelOf(speedAverage.a());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return j.UNKNOWN;
    }

    /**
     * Bands are half-open: 149.9 is POOR, 150 is MODERATE, 550 is GOOD and 2000 is EXCELLENT; only
     * negative values give UNKNOWN.
     */
    private j levelOf(double speed) {
        if (speed < 0)
            return j.UNKNOWN;
        if (speed < 150)
            return j.POOR;
        if (speed < 550)
            return j.MODERATE;
        if (speed < 2000) {
            return j.GOOD;
        }
        return j.EXCELLENT;
    }

    private void notifyListeners() {
        try {
            // The size is read once before the loop. An exception from any listener ends the loop,
            // so the listeners after it miss this change.
            int size = listeners.size();
            for (int i = 0; i < size; i++)
                listeners.get(i).a(currentLevel.get());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 延迟初始化的单例持有类
    private static class Holder {
        public static final i INSTANCE = new i();
    }

    /**
     * Receives the level that was just stored in currentLevel when notifyListeners() runs.
     */
    public interface b {
        void a(j nowLevel);
    }
}
