/*
 * Initializes the ad mediation SDK through TTAdManagerHolder.init when the application process
 * starts, after logging the SDK version.
 */
package com.talsalix.msdkplugin;

import android.app.Application;
import android.util.Log;

import com.bytedance.ad.sdk.mediation.config.TTAdManagerHolder;
import com.bytedance.msdk.api.TTMediationAdSdk;

public class MainApplication extends		Application{
    @Override
    public void onCreate() {
        super.onCreate();
    	Log.d("App", TTMediationAdSdk.getSdkVersion());
    		TTAdManagerHolder.init(this);
        		Log.d("App", "App-->onCreate-0<TTAdManagerHolder.init");
    
    }

}
