/*
 * Loads and shows a rewarded video ad through a mediation SDK for a Unity game, and reports ad
 * events to Unity as JSON strings with "type" set to "RewardVideo" and a "msg" naming the event,
 * sent to the "OnNativeCallback" method of the "SDKNativeCallBack" object. PlayAd starts a load
 * either at once, when the SDK config is present, or later from a registered config callback.
 * ShowAd and HasReady both require the loadSuccess flag set by the load callbacks and the ad's own
 * isReady. Closing a shown ad destroys it, and OnDestroy unregisters the config callback and
 * destroys any ad.
 */
package com.talsalix.msdkplugin;

import android.app.Activity;
import android.util.Log;

import com.bytedance.ad.sdk.mediation.VideoOptionUtil;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVideoMain extends VideoBase {
    TTRewardAd mttRewardAd;
    String TAG = "RewardVideoMain";

    /**
     * Set true by the load-success or cached callback and false by a load failure; loadAd does not
     * reset it, so readiness checks also ask the ad's isReady.
     */
    private boolean loadSuccess;

    private String mAppID;
    private String mAdID;
    public RewardVideoMain(Activity mActivity, String adUnit){
        mAdUnitID = adUnit;
        this.mActivity = mActivity;
    }
    /**
     * Placeholder user id sent in the AdSlot until setUserData replaces it.
     */
    String mUserId = "userId";
    String mCustomData = "";

    public void  loadAd(){
        // Each load destroys the previous ad object and builds a new one, so the ready checks apply
        // only to the latest load.
        if (mttRewardAd != null) {
            mttRewardAd.destroy();
        }
        mttRewardAd = new TTRewardAd(mActivity, mAdUnitID);
        //创建广告请求参数AdSlot

        TTVideoOption videoOption = VideoOptionUtil.getTTVideoOption();
        // Custom data travels under the key "customData" in the server-side verification map.
        HashMap<String,String> serverSideVerifyMap = new HashMap<>();
        serverSideVerifyMap.put("customData", mCustomData);

        // The user id and custom data are read here, so setUserData changes only the next load, not
        // an ad already loaded.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(mUserId)//用户id
                .setAdStyleType(2)
                .setCustomData(serverSideVerifyMap)
                .setOrientation(1)
                .build();

        //请求广告，调用加载广告方法,加载成功后才可以调用RewardVideoAD类方法
        mttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                loadSuccess = false;
                // The error code and message go only to the log; Unity receives just the failure
                // event name.
                Log.e(TAG, "load RewardVideo ad error : "+adError.code+", "+adError.message);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("type","RewardVideo");
                    obj.put("msg","onRewardedVideoAdLoadFail");
                }catch (JSONException e){

                }
                // Unity receives, for example,
                // {"type":"RewardVideo","msg":"onRewardedVideoAdLoadFail"}; a JSONException would
                // leave fields out rather than stop the send.
                UnityPlayer.UnitySendMessage("SDKNativeCallBack", "OnNativeCallback", obj.toString());
            }

            @Override
            public void onRewardVideoAdLoad() {
                loadSuccess = true;
                Log.e(TAG, "load RewardVideo ad success !");
                JSONObject obj = new JSONObject();
                try {
                    obj.put("type","RewardVideo");
                    obj.put("msg","onRewardedVideoAdLoaded");
                }catch (JSONException e){

                }
                UnityPlayer.UnitySendMessage("SDKNativeCallBack", "OnNativeCallback", obj.toString());
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                // Marks the ad usable without sending any message to Unity, unlike the load
                // callback.
                loadSuccess = true;
            }
        });
    }
    public void ShowAd() {
        // The readiness check runs inside the runnable, so it sees the state at the moment the UI
        // thread runs it, not when ShowAd was called.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadSuccess && mttRewardAd != null &&mttRewardAd.isReady()) {
                    mttRewardAd.showRewardAd(mActivity, mTTRewardedAdListener);
                    Logger.e("TTMediationSDK", "adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId()
                            + "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId() +
                            "   preEcpm: " + mttRewardAd.getPreEcpm());
                } else {
                    // When not ready, nothing is shown and Unity gets no message, so callers
                    // should check HasReady first.
                    Log.d(TAG,"loadSuccess="+loadSuccess+",mttRewardAd="+mttRewardAd+", mttRewardAd.isReady():"+(mttRewardAd != null &&mttRewardAd.isReady()));
                }
            }
        });
    }
    /**
     * Same condition as ShowAd, but evaluated at once on the caller's thread.
     */
    public boolean HasReady() {
        if (loadSuccess && mttRewardAd != null &&mttRewardAd.isReady()) {
            return true;
        }else return false;
    }

    /**
     * Passed to showRewardAd; click, close, video completion and reward verification are forwarded
     * to Unity, while show and video error are only logged and skip does nothing.
     */
    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {

        @Override
        public void onRewardedAdShow() {
            Log.d(TAG, "onRewardedAdShow");
        }

        @Override
        public void onRewardClick() {
            Log.d(TAG, "onRewardClick");
            JSONObject obj = new JSONObject();
            try {
                obj.put("type","RewardVideo");
                obj.put("msg","onRewardedVideoAdPlayClicked");
            }catch (JSONException e){

            }
            UnityPlayer.UnitySendMessage("SDKNativeCallBack", "OnNativeCallback", obj.toString());
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d(TAG, "onRewardedAdClosed");
            JSONObject obj = new JSONObject();
            try {
                obj.put("type","RewardVideo");
                obj.put("msg","onRewardedVideoAdPlayClosed");
            }catch (JSONException e){

            }
            UnityPlayer.UnitySendMessage("SDKNativeCallBack", "OnNativeCallback", obj.toString());
            // The closed ad is destroyed, but the field keeps its reference and loadSuccess keeps
            // its value; a new ad object comes only from the next loadAd.
            if (mttRewardAd != null) {
                mttRewardAd.destroy();
            }
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete");
            JSONObject obj = new JSONObject();
            try {
                obj.put("type","RewardVideo");
                obj.put("msg","onRewardedVideoAdPlayEnd");
            }catch (JSONException e){

            }
            UnityPlayer.UnitySendMessage("SDKNativeCallBack", "OnNativeCallback", obj.toString());
        }

        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError");
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Log.d(TAG, "onRewardVerify");
            JSONObject obj = new JSONObject();
            try {
                obj.put("type","RewardVideo");
                // Sent on reward verification, separate from "onRewardedVideoAdPlayEnd", which is
                // sent when the video completes.
                obj.put("msg","onReward");
            }catch (JSONException e){

            }
            UnityPlayer.UnitySendMessage("SDKNativeCallBack", "OnNativeCallback", obj.toString());
        }

        @Override
        public void onSkippedVideo() {

        }
    };

    /**
     * Registered by loadAdWithCallback when the config is missing, so the load starts once the
     * config arrives.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadAd();
        }
    };

    /**
     * Either path ends in loadAd; the callback path defers it until the SDK reports its config
     * loaded.
     */
    public void loadAdWithCallback() {
        if (TTMediationAdSdk.configLoadSuccess()) {
            Log.e("TTMediationSDK", "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            Log.e("TTMediationSDK", "load ad 当前config配置不存在，正在请求config配置....");
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }
    /**
     * Only starts a load; the ad is displayed later through ShowAd.
     */
    public void PlayAd() {
        loadAdWithCallback();
    }

    public void OnDestroy() {
        // Unregistering first stops a pending config arrival from starting a load after teardown.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mttRewardAd != null) {
            mttRewardAd.destroy();
        }
    }

    /**
     * Values are only stored here and take effect when loadAd builds the next AdSlot.
     */
    public void setUserData(String userId, String data) {
        mUserId = userId;
        mCustomData = data;
    }

}
