package com.alsatra.othersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import gamecenter.GameCenterService;

/**
 * Channel module: joins the channel's game-center service (real-name check, exit, more games) and
 * the FCMClass play-time limiter.
 */
public class otherClass {
    private static otherClass instance;
    private static Activity mActivity;

    public static otherClass getInstance() {
        if (instance == null) {
            synchronized (otherClass.class) {
                instance = new otherClass();
            }
        }
        return instance;
    }

    /**
     * Called from Application.onCreate, before any activity.
     */
    public void init(Application application) {
        GameCenterService.init(application);
    }

    public void init(Context context, Activity activity, AlsaTraOtherInitCallback callback) {
        mActivity = activity;
        FCMClass.getInstance().init(activity, context);
    }

    /**
     * Play-time limits apply to every player who is not a verified adult.
     */
    public void shiMing() {
        int age = GameCenterService.getVerifiedAge();
        FCMClass.getInstance().toAge(age < 18);
    }

    public void otherExit(final AlsaTraOtherExitCallback callback) {
        GameCenterService.exit(new Runnable() {
            @Override
            public void run() {
                callback.AlsaTraExit();
            }
        });
    }

    public void onResume(Activity activity) {
        FCMClass.getInstance().toPause(false);
    }

    public void onPause(Activity activity) {
        FCMClass.getInstance().toPause(true);
    }

    public void onDestroy() {
        mActivity = null;
    }

    public void setMoreButton(String type) {
        if ("jumpGame".equals(type)) {
            GameCenterService.openMoreGames(mActivity);
        }
    }
}
