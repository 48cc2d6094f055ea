package com.ss.android.socialbase.downloader.network;

/**
 * 速度样本的指数移动平均: -1 before the first sample, which sets it; each later sample moves it
 * toward the sample by the factor.
 */
public class c {
    private final double a;
    private double b = -1;

    public c(double factor) {
        a = factor;
    }

    public void a(double sample) {
        if (b < 0) {
            b = sample;
        } else {
            b += a * (sample - b);
        }
    }

    public double a() {
        return b;
    }
}
