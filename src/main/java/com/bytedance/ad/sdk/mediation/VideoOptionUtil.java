package com.bytedance.ad.sdk.mediation;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * The video options of the full-screen and reward ads.
 */
public class VideoOptionUtil {
    public static TTVideoOption getTTVideoOption() {
        return new TTVideoOption.Builder()
                .setMuted(true)//静音
                .setAdmobAppVolume(0f)//admob独有
                .build();
    }
}
