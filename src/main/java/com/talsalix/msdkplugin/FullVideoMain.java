/*
 * Loads and shows a full-screen video ad for the given ad unit, and reports load and playback
 * events to Unity as JSON messages. loadAdWithCallback() either loads at once or, while the
 * mediation config is not ready, registers mSettingConfigCallback so that loadAd() runs when
 * configLoad() arrives. loadAd() replaces mTTFullVideoAd, and its callbacks set loadSuccess.
 * HasReady() checks both the flag and the ad. ShowAd() plays the ad on the UI thread with
 * mTTFullVideoAdListener, and OnDestroy() releases the callback and the ad. setUserData() must run
 * before loadAd() for its values to reach the request.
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
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class FullVideoMain extends VideoBase {
    TTFullVideoAd mTTFullVideoAd;
    String TAG = "FullVideoMain";
    /**
     * Set true by onFullVideoAdLoad or onFullVideoCached and false by onFullVideoLoadFail;
     * HasReady() requires it as well as isReady().
     */
    private boolean loadSuccess;

    public FullVideoMain(Activity mActivity, String mAdUnitID) {
        this.mAdUnitID = mAdUnitID;
        this.mActivity = mActivity;
    }

    //加载广告
    public void loadAdWithCallback() {
        //判断config配置文件是否存在，如果不存在则主动请求 config，如果已存在，则直接用它来 loadAd
        boolean configExist = TTMediationAdSdk.configLoadSuccess();
        if (configExist) {
            Log.e("TTMediationSDK", "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            Log.e("TTMediationSDK", "load ad 当前config配置不存在，正在请求config配置....");
            //注册config加载回调,当config配置拉取成功时，会通过该监听通知
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }


    //创建全屏视频广告对象并请求广告
    public void loadAd() {
        //创建全屏广告请求类
        if (mTTFullVideoAd != null) {
            // The previous ad object is destroyed before the field is replaced, so repeated loads
            // leave only the newest TTFullVideoAd in use here.
            mTTFullVideoAd.destroy();
        }
        mTTFullVideoAd = new TTFullVideoAd(mActivity, mAdUnitID);

        //创建广告请求参数AdSlot
        TTVideoOption videoOption = VideoOptionUtil.getTTVideoOption();


        // mUserId and mCustomData are read when this builder is set up, so a later setUserData()
        // call affects only the next load; isVertical is inherited from VideoBase.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID(mUserId)
                .setMediaExtra(mCustomData)
                .setOrientation(isVertical ? 1 : 2); //期望视频的播放方向：1 竖屏，2 横屏


        //请求广告，对请求回调的广告作处理
        mTTFullVideoAd.loadFullAd(adSlotBuilder.build(), new TTFullVideoAdLoadCallback() {

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                loadSuccess = false;
                Log.e(TAG, "请先加载广告失败XXXX：code=" + adError.code + ",msg=" + adError.message);
                JSONObject json = new JSONObject();
                try {
                    json.put("type", "FullVideo");
                    json.put("msg", "onFullVideoLoadFail");
                } catch (JSONException e) {
                }
                // Unity gets a JSON object with type FullVideo and msg onFullVideoLoadFail on the
                // SDKNativeCallBack object's OnNativeCallback method; the other reported events
                // use the same shape with their own msg.
                UnityPlayer.UnitySendMessage("SDKNativeCallBack", "OnNativeCallback", json.toString());

            }

            @Override
            public void onFullVideoAdLoad() {
                loadSuccess = true;
                Log.d(TAG, "onFullVideoAdLoadXXXX....加载成功！");
                JSONObject json = new JSONObject();
                try {
                    json.put("type", "FullVideo");
                    json.put("msg", "onFullVideoAdLoad");
                } catch (JSONException e) {
                }
                UnityPlayer.UnitySendMessage("SDKNativeCallBack", "OnNativeCallback", json.toString());

            }

            //视频广告的素材缓存完毕
            @Override
            public void onFullVideoCached() {
                // A cached ad also counts as loaded, but no message is sent to Unity for this
                // event.
                loadSuccess = true;
                Log.d(TAG, "onFullVideoCached....缓存成功！");
            }
        });
    }

    public void ShowAd() {

        // The readiness check and showFullAd both run on the UI thread. If the ad is missing or
        // not ready, nothing is shown and Unity gets no message.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {

                if (mTTFullVideoAd != null && mTTFullVideoAd.isReady()) {
                    //设置广告互动监听回调
                    mTTFullVideoAd.showFullAd(mActivity, mTTFullVideoAdListener);
                    Logger.e("TTMediationSDK", "adNetworkPlatformIdXXXX: " + mTTFullVideoAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTFullVideoAd.getAdNetworkRitId() + "   preEcpm: " + mTTFullVideoAd.getPreEcpm());
                }
            }
        });
    }

    public boolean HasReady() {
        if (!loadSuccess) {
            return false;
        }
        // Both conditions must hold: loadSuccess is not cleared when the ad is closed and
        // destroyed, so after a close isReady() decides.
        if (mTTFullVideoAd != null && mTTFullVideoAd.isReady()) {
            return true;
        }
        return false;
    }

    public void PlayAd() {
        // Only starts a load through loadAdWithCallback(); nothing is shown until ShowAd() is
        // called.
        loadAdWithCallback();
    }

    /**
     * Field initializers run before the constructor body, so this callback already exists when
     * loadAdWithCallback() registers it.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            Log.e(TAG, "load ad 在config 回调中加载广告");
            loadAd();
        }
    };

    private TTFullVideoAdListener mTTFullVideoAdListener = new TTFullVideoAdListener() {
        //视频播放完成回调
        @Override
        public void onVideoComplete() {

            Log.d(TAG, "onVideoCompleteXXXX");

            JSONObject json = new JSONObject();
            try {
                json.put("type", "FullVideo");
                json.put("msg", "onFullVideoAdPlayEnd");
            } catch (JSONException e) {
            }
            // Completed playback reaches Unity as msg onFullVideoAdPlayEnd; errors and skips are
            // only logged.
            UnityPlayer.UnitySendMessage("SDKNativeCallBack", "OnNativeCallback", json.toString());
        }

        //视频广告出错回调
        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoErrorXXXX");
        }

        //视频广告显示回调
        @Override
        public void onFullVideoAdShow() {
            Log.d(TAG, "onFullVideoAdShow");
        }

        //视频广告关闭回调
        @Override
        public void onFullVideoAdClosed() {

            Log.d(TAG, "onFullVideoAdClosedXXXX");
            JSONObject json = new JSONObject();
            try {
                json.put("type", "FullVideo");
                json.put("msg", "onFullVideoAdClosed");
            } catch (JSONException e) {
            }
            UnityPlayer.UnitySendMessage("SDKNativeCallBack", "OnNativeCallback", json.toString());
            //释放（销毁）广告
            if (mTTFullVideoAd != null) {
                // The destroyed object stays in mTTFullVideoAd; the next loadAd() and OnDestroy()
                // both call destroy() on it again.
                mTTFullVideoAd.destroy();
            }
        }

        //视频广告点击回调
        @Override
        public void onFullVideoAdClick() {
            Log.d(TAG, "onFullVideoAdClick");
        }

        //跳过视频回调
        @Override
        public void onSkippedVideo() {
            Log.d(TAG, "onSkippedVideoXXXX");
        }
    };


    public void OnDestroy() {

        // Unregistering keeps a pending config callback from calling loadAd() after teardown.
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);

        if (mTTFullVideoAd != null) {
            mTTFullVideoAd.destroy();
        }
    }

    /**
     * Passed as the AdSlot user ID and media extra in loadAd(); setUserData() replaces both.
     */
    String mUserId = "userId";
    String mCustomData = "";

    public void setUserData(String userId, String customData) {
        mUserId = userId;
        mCustomData = customData;

    }
}
