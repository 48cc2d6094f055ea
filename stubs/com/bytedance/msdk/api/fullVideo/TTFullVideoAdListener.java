package com.bytedance.msdk.api.fullVideo;

/**
 * Stand-in for the ad mediation SDK (an ad service): what happens while a full-screen ad shows.
 */
public interface TTFullVideoAdListener {
    void onVideoComplete();

    void onVideoError();

    void onFullVideoAdShow();

    void onFullVideoAdClosed();

    void onFullVideoAdClick();

    void onSkippedVideo();
}
