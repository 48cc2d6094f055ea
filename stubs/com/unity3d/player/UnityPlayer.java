package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player (Unity is the engine): a message for the game is written to
 * android.util.Log under the tag "Unity", so that a run shows what reached the game.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
