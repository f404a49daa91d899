/*
 * Static bridge called from the Unity side that sends reward-ad requests and game lifecycle events
 * to the current Unity activity when it is a MainActivity, and reports network state as a Type
 * ordinal. isVideoPlaying and isReward form a pair of flags a caller can poll: requestRewardAd
 * marks a video as playing with no reward yet, and RewardFIN later ends playback and records the
 * outcome.
 */
package com.lorvitix.tools;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.unity3d.bikerush.MainActivity;
import com.unity3d.player.UnityPlayer;

public class UnityTool {
    public static boolean isVideoPlaying = false;
    public static boolean isReward = false;

    public static void requestRewardAd() {
        Activity mA = UnityPlayer.currentActivity;
        // When the current activity is not a MainActivity, both flags are cleared so a poller does
        // not wait on a video that never starts.
        if (mA instanceof MainActivity) {
            isVideoPlaying = true;
            isReward = false;
            ((MainActivity) mA).requestRewardAd();
        } else {
            isVideoPlaying = false;
            isReward = false;
        }
    }

    public static void RewardFIN(boolean reward) {
        isVideoPlaying = false;
        isReward = reward;
    }

    public static int Status() {
        Activity mA = UnityPlayer.currentActivity;
        ConnectivityManager connectivityManager = (ConnectivityManager) mA.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any connected network returns WIFI's ordinal 1, and no active network returns NONE's
        // ordinal 0.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
            return Type.WIFI.ordinal();
        }else {
            return Type.NONE.ordinal();
        }
    }

    public static void onGameFinish() {
        Activity mA = UnityPlayer.currentActivity;
        if (mA instanceof MainActivity) {
            ((MainActivity) mA).onGameFinish();
        }
    }

    public static void onGamePause() {
        Activity mA = UnityPlayer.currentActivity;
        if (mA instanceof MainActivity) {
            ((MainActivity) mA).onGamePause();
        }
    }

    public static void onGameQuit() {
        Activity mA = UnityPlayer.currentActivity;
        if (mA instanceof MainActivity) {
            ((MainActivity) mA).onGameQuit();
        }
    }

    /**
     * Does nothing; kept so that the event has a target.
     */
    public static void onGameInitStart() {
    }

    public static void onGameInitFinish() {
        Activity mA = UnityPlayer.currentActivity;
        if (mA instanceof MainActivity) {
            MainActivity.onGameInitFinish();
        }
    }

    public enum Type {
        NONE,
        WIFI,
        CARRIER
    }
}
