package com.bytedance.msdk.api;

/**
 * Stand-in for the ad mediation SDK (an ad service): told when the config has arrived.
 */
public interface TTSettingConfigCallback {
    void configLoad();
}
