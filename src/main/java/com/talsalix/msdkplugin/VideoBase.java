/*
 * Holds the activity and ad unit id used by the rewarded video wrapper.
 */
package com.talsalix.msdkplugin;

import android.app.Activity;

public class VideoBase {
    Activity mActivity;
    String mAdUnitID;
    boolean isVertical = true;

    public VideoBase() {
    }
}
