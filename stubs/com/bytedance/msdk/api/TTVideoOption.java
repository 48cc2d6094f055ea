package com.bytedance.msdk.api;

/**
 * Stand-in for the ad mediation SDK (an ad service): how a video ad plays. The stand-in plays
 * nothing, so it keeps no option.
 */
public class TTVideoOption {
    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setAdmobAppVolume(float volume) {
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}
