package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad mediation SDK's entry point (an ad service, not rebuilt). Initialising it
 * makes the config arrive later on the main looper, which then calls each registered config
 * callback once.
 */
public class TTMediationAdSdk {
    static final String TAG = "TTMediationAdSdk";
    private static final List<TTSettingConfigCallback> callbacks = new ArrayList<>();
    private static boolean configLoaded;

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void initialize(Context context, String appId) {
        Log.i(TAG, "initialize " + appId);
        configLoaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            configLoaded = true;
            List<TTSettingConfigCallback> waiting = new ArrayList<>(callbacks);
            callbacks.clear();
            for (TTSettingConfigCallback callback : waiting) {
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
