package com.bytedance.ad.sdk.mediation.config;

import android.content.Context;

import com.bytedance.msdk.api.TTMediationAdSdk;

/**
 * Initialises the mediation SDK with the app's id.
 */
public class TTAdManagerHolder {
    public static final String APP_ID = "YOUR_APP_ID";

    public static void init(Context context) {
        TTMediationAdSdk.initialize(context, APP_ID);
    }
}
