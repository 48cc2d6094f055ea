package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the ad mediation SDK (an ad service): how a reward ad's load ends.
 */
public interface TTRewardedAdLoadCallback {
    void onRewardVideoLoadFail(AdError adError);

    void onRewardVideoAdLoad();

    void onRewardVideoCached();
}
