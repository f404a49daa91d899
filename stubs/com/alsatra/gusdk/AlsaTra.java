/*
 * Stand-in for the publisher's ad and billing SDK, which can't be had here: it keeps what init is
 * given, logs the lifecycle, keeps the home flag, and its exit finishes the game's activity. It
 * shows no ad and takes no payment.
 */
package com.alsatra.gusdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AlsaTra {
    private static AlsaTra instance;
    public static boolean home;

    private Activity activity;
    private BuyInfoCallback callback;

    public static AlsaTra getInstance() {
        if (instance == null) {
            instance = new AlsaTra();
        }
        return instance;
    }

    public void init(Activity activity, Context context, boolean landscape, boolean showAd, BuyInfoCallback callback) {
        this.activity = activity;
        this.callback = callback;
        Log.i("AlsaTra", "init");
    }

    public void onResume(Activity activity, Context context) {
        Log.i("AlsaTra", "onResume");
    }

    public void onPause(Activity activity, Context context) {
        Log.i("AlsaTra", "onPause");
    }

    public static void isHome(boolean isHome) {
        home = isHome;
    }

    public void AlsaTraExit() {
        activity.finish();
    }
}
