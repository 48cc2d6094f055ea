/*
 * Network quality levels, ordered from unknown and poor up to excellent.
 */
package com.ss.android.socialbase.downloader.network;

/**
 * 网络质量等级
 */
public enum j {
    UNKNOWN,
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT
}
