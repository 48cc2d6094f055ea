/*
 * Unity player activity that requests runtime permissions and offers public methods to create,
 * load, show and check one reward-video and one full-video ad object. The Load, Show and user-data
 * methods create these objects lazily from the unit ID stored by SetRewardAdUnitID or
 * SetFullAdUnitID. The ID must therefore be set before the first of those calls, and later ID
 * changes do not reach an object already built. Permission checks run in onCreate on Android 6.0
 * and later and again each time a unit ID is set; onDestroy releases both stored ad objects.
 */
package com.talsalix.msdkplugin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.ad.sdk.mediation.config.TTAdManagerHolder;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {

    String TAG = "TTT";

    String mAppID;
    String mRewardAdUnitID;
    RewardVideoMain mRewardVideoMain;

    String mFullAdUnitID;
    FullVideoMain mFullVideoMain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();  //6.0+ 动态权限请求
            Log.d("XXXXXXXXXXXXX", "2222222222");
        }
    }

    /**
     * Initializes the ad SDK with the application context; MainApplication.onCreate makes the same
     * TTAdManagerHolder.init call.
     */
    public void Init1() {
        Log.d("App", TTMediationAdSdk.getSdkVersion());
        TTAdManagerHolder.init(getApplicationContext());
        Log.d("App", "App-->onCreate-0<TTAdManagerHolder.init");
    }

    /**
     * Called from SetRewardAdUnitID and SetFullAdUnitID, so permissions are checked again each
     * time a unit ID arrives.
     */
    public void RequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();  //6.0+ 动态权限请求
            Log.d("XXXXXXXXXXXXX", "111111111111");

        }
    }

    /**
     * Each call builds a new ad object that is kept in no field, so onDestroy() never releases it
     * and the Has...Ready() methods never see it; FullVideoMain.PlayAd() only starts a load.
     * Values other than 0 and 1 do nothing.
     */
    public void UnityLoadAD(int n) {
        Log.d("App", "UnityLoadAD" + n);
        if (n == 0) {
            FullVideoMain mTT = new FullVideoMain(this, "YOUR_FULL_VIDEO_AD_UNIT_ID");
            mTT.PlayAd();
        } else if (n == 1) {
            RewardVideoMain mTT = new RewardVideoMain(this, "YOUR_REWARD_VIDEO_AD_UNIT_ID");
            mTT.PlayAd();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the objects stored in the two fields are released here.
        if (mRewardVideoMain != null) {
            mRewardVideoMain.OnDestroy();
        }
        if (mFullVideoMain != null) {
            mFullVideoMain.OnDestroy();
        }
    }

    /**
     * 检查并请求权限
     */
    private void checkAndRequestPermission() {
        // Collects only the permissions not yet granted; if all seven are already granted, no
        // request is made.
        List<String> lackedPermission = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (checkSelfPermission(Manifest.permission.GET_TASKS) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.GET_TASKS);
        }
        if (checkSelfPermission(Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (lackedPermission.size() != 0) {
            // 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 这个触发下面onRequestPermissionsResult这个回调
            requestPermissions(requestPermissions, 1024);
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty grantResults array, which Android delivers when the request is cancelled,
        // counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1024 matches the request code used in checkAndRequestPermission(). The result only
        // produces a log line, and denied permissions are not requested again here.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            Log.d("MainActivity", "已有权限。。。");
        }
    }

    public void SetAppID(String appid) {
        mAppID = appid;
    }

    public void SetRewardAdUnitID(String id) {
        mRewardAdUnitID = id;
        RequestPermission();
    }

    public void LoadRewardVideo() {
        // Created on first use with whatever mRewardAdUnitID holds at that moment.
        if (mRewardVideoMain == null) {
            mRewardVideoMain = new RewardVideoMain(MainActivity.this, mRewardAdUnitID);
        }
        mRewardVideoMain.loadAdWithCallback();
    }

    public void ShowRewardVideo() {
        if (mRewardVideoMain == null) {
            mRewardVideoMain = new RewardVideoMain(MainActivity.this, mRewardAdUnitID);
        }
        mRewardVideoMain.ShowAd();
    }

    public boolean HasRewardAdReady() {
        // With no object there is nothing loaded, so this returns false without creating one.
        if (mRewardVideoMain == null) {
            return false;
        }
        return mRewardVideoMain.HasReady();
    }
	public void setRewardUserData(String userId,String customData){
		if (mRewardVideoMain == null) {
			mRewardVideoMain = new RewardVideoMain(MainActivity.this, mRewardAdUnitID);
		}
		 mRewardVideoMain.setUserData(userId,customData);
	}


    public void SetFullAdUnitID(String id) {
        mFullAdUnitID = id;
        RequestPermission();
    }

    public void LoadFullVideo() {
        // Created on first use with whatever mFullAdUnitID holds at that moment; a later
        // SetFullAdUnitID does not change it.
        if (mFullVideoMain == null) {
            mFullVideoMain = new FullVideoMain(MainActivity.this, mFullAdUnitID);
        }

        mFullVideoMain.loadAdWithCallback();
    }

    public void ShowFullVideo() {
        if (mFullVideoMain == null) {
            mFullVideoMain = new FullVideoMain(MainActivity.this, mFullAdUnitID);
        }
        mFullVideoMain.ShowAd();
    }

    public boolean HasFullAdReady() {
        if (mFullVideoMain == null) {
            return false;
        }
        return mFullVideoMain.HasReady();
    }
	public void setFullUserData(String userId,String customData){
		// Creating the object here lets user data be set before the first load; loadAd() reads it
		// when it builds its AdSlot.
		if (mFullVideoMain == null) {
			mFullVideoMain = new FullVideoMain(MainActivity.this, mFullAdUnitID);
		}
		mFullVideoMain.setUserData(userId,customData);
	}

}
