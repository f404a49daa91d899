/*
 * Relays the app's lifecycle into two SDK singletons, AlsaTra and otherClass. init must run first:
 * it stores the activity and context in static fields, starts both SDKs with callbacks that take
 * no action, calls otherClass.shiMing, and adds the more-games button when the package name ends
 * with nearme.gamecenter. exit relies on the activity stored by init to reach the UI thread.
 * Resume and pause go to both SDKs, while destroy goes only to otherClass.
 */
package com.unity3d.bikerush;

import android.app.Activity;
import android.content.Context;

import com.alsatra.gusdk.BuyInfoCallback;
import com.alsatra.gusdk.AlsaTra;
import com.alsatra.gusdk.OtherSDKCallback;
import com.alsatra.othersdk.AlsaTraOtherExitCallback;
import com.alsatra.othersdk.AlsaTraOtherInitCallback;
import com.alsatra.othersdk.otherClass;

/**
 * Process-wide singleton that forwards activity lifecycle and exit to the AlsaTra and otherClass
 * SDKs.
 */
public class payClass {
    /**
     * Static, so every caller of getInstance sees the activity passed to the latest init.
     */
    public static Activity mActivity;
    public static Context mContext;
    public static payClass instance;
    private int ShiMing = 0;

    public OtherSDKCallback otherSDKCallback = new OtherSDKCallback() {
        @Override
        public void orherExit() {

        }

        @Override
        public void pay(String s, String s1) {

        }
    };

    /**
     * Passed to AlsaTra init; its handlers take no action.
     */
    public BuyInfoCallback buyInfoCallback = new BuyInfoCallback() {
        @Override
        public void setdrop(int i, int i1, int i2) {

        }

        @Override
        public void onCreateAfter() {

        }

        @Override
        public void setKong(int i, int i1, int i2, int i3) {

        }

        @Override
        public void setOtherKong(String s, String s1, String s2) {

        }

        @Override
        public void setMyDlog(int i) {

        }

        @Override
        public void setSound(boolean enable) {

        }

        @Override
        public void setMonth(int month) {

        }

        @Override
        public void setMianFei(int mianFei) {

        }

        @Override
        public void setHappiness(int i, int i1, int i2) {

        }
    };

    /**
     * Creates the instance on the first call, and later calls return that same object.
     */
    public static payClass getInstance() {
        if (instance == null) {
            synchronized (payClass.class) {
                instance = new payClass();
            }
        }
        return instance;
    }


    public void init(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
        //初始化游戏SDK，最后一个参数为传出的回调
        AlsaTra.getInstance().init(activity,context,true,true,buyInfoCallback);
        otherClass.getInstance().init(mContext, mActivity, new AlsaTraOtherInitCallback() {
            @Override
            public void payQuery(String thirdNo, boolean isPay) {
            }
        });
        // Runs right after otherClass init, once for each call to init.
        otherClass.getInstance().shiMing();
        //添加更多按钮
        if(activity.getPackageName().endsWith("nearme.gamecenter")){
            // Reached during MainActivity.onCreate on the UI thread, after MainActivity has stored
            // its activity field.
            MainActivity.AddMoreGameBtn();
        }
    }


    public void exit() {
        // The channel SDK exits first; AlsaTra exits only from its callback, all on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //渠道SDK退出
                otherClass.getInstance().otherExit(new AlsaTraOtherExitCallback() {
                    @Override
                    public void AlsaTraExit() {
                        //退出游戏SDK
                        AlsaTra.getInstance().AlsaTraExit();
                    }
                });
            }
        });
    }


    /**
     * Both SDKs get each lifecycle event, AlsaTra first.
     */
    public void onResume(Activity activity, Context context) {
        AlsaTra.getInstance().onResume(activity, context);
        otherClass.getInstance().onResume(activity);
    }

    public void onPause(Activity activity, Context context) {
        AlsaTra.getInstance().onPause(activity, context);
        otherClass.getInstance().onPause(activity);
    }

    /**
     * Only otherClass is notified here, and MainActivity ends the process right after this
     * returns.
     */
    public void onDestroy() {
        otherClass.getInstance().onDestroy();
    }
}
