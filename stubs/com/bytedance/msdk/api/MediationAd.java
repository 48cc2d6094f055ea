package com.bytedance.msdk.api;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad mediation SDK (an ad service): what its full-screen and reward ads share.
 * A load fails when the ad unit id is null or empty and otherwise is ready at once; destroy()
 * ends readiness. No network is asked.
 */
public class MediationAd {
    private final String adUnitId;
    private boolean ready;

    protected MediationAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Returns why the load failed, or null when the ad is ready. */
    protected AdError load(AdSlot slot) {
        Log.i(TTMediationAdSdk.TAG,
                "load " + adUnitId + " for user " + slot.userId + " with " + slot.verifyData);
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new AdError(40001, "empty ad unit id");
        }
        ready = true;
        return null;
    }

    public boolean isReady() {
        return ready;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public void destroy() {
        ready = false;
    }
}
