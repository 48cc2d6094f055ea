package com.bytedance.msdk.adapter.util;

import android.util.Log;

/**
 * Stand-in for the ad mediation SDK's logger (an ad service): writes to android.util.Log.
 */
public class Logger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
