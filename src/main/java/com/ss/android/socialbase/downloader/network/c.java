package com.ss.android.socialbase.downloader.network;

/**
 * 速度样本的指数移动平均: -1 before the first sample, which sets it; each later sample moves it
 * toward the sample by the factor.
 */
public class c {
    private final double factor;
    private double average = -1;

    public c(double factor) {
        this.factor = factor;
    }

    public void a(double sample) {
        if (average < 0) {
            average = sample;
        } else {
            average += factor * (sample - average);
        }
    }

    public double a() {
        return average;
    }
}
