package com.bytedance.msdk.api;

import java.util.Map;

/**
 * Stand-in for the ad mediation SDK (an ad service): the parameters of one ad request. It keeps
 * the user id and the data that server-side verification would receive (the media extra or the
 * custom data map), which a load logs; the stand-in has no use for the rest.
 */
public class AdSlot {
    String userId;
    Object verifyData;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setTTVideoOption(TTVideoOption videoOption) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.verifyData = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            return this;
        }

        public Builder setCustomData(Map<String, String> customData) {
            slot.verifyData = customData;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
