package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity (Unity is the engine): a plain Activity.
 */
public class UnityPlayerActivity extends Activity {
}
