package com.bytedance.msdk.api.reward;

/**
 * Stand-in for the ad mediation SDK (an ad service): what happens while a reward ad shows.
 */
public interface TTRewardedAdListener {
    void onRewardedAdShow();

    void onRewardClick();

    void onRewardedAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(RewardItem rewardItem);

    void onSkippedVideo();
}
