/*
 * Enforces a daily play-time limit and a night curfew on an Activity, keeping each day's progress
 * in the "fcmsdk" SharedPreferences under a date key as "exit,minutes,seconds". After init,
 * toAge(true) loads the saved price total and today's record, then either shows the exit dialog at
 * once or starts a one-second Handler loop. Each counted tick runs getEveningTime, which blocks
 * play from 22:00 to 08:00 and otherwise lets ToPlay check the seconds against 90 minutes on
 * weekdays or 180 at weekends. toPause saves or reloads the count around pauses, and all state is
 * static, so every caller shares it.
 */
package com.alsatra.othersdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FCMClass {
    private static FCMClass instance;
    /**
     * Day of week from 0 (Sunday) to 6 (Saturday), set by toweek.
     */
    private static int week = 0;
    private static int hour = 0;
    /**
     * Key of today's record as "yyyy-MM-dd", set by toDay; until toAge runs toDay it stays "0", so
     * toPause would read and write under that key.
     */
    private static String day = "0";
    private static boolean isAge = false;
    /**
     * These three hold the fields that parseRecord last read: exit is "1" once the limit was
     * reached, timer is the minute limit to show, second is the saved seconds count.
     */
    private static String exit = "0";
    private static String timer = "0";
    private static String second = "0";

    public static int i = 0;
    public static int seconds = 0;
    public static boolean running = false;
    public static boolean isNum = false;

    /**
     * Running total added by PricesNum and saved under "price"; when reloaded, 200 or more sets
     * isNum.
     */
    private static int priceNum = 0;
    protected static SharedPreferences sp;
    protected static SharedPreferences.Editor editor;

    /**
     * Lazily creates the single instance; since every field is static, any instance works on the
     * same state.
     */
    public static FCMClass getInstance() {
        if (instance == null) {
            synchronized (FCMClass.class) {
                instance = new FCMClass();
            }
        }
        return instance;
    }

    private static Activity mActivity;
    private static Context mContext;
    private static Handler handler;

    /**
     * Must run before toAge or toPause, which use mActivity. It also sets week and hour.
     */
    public void init(Activity mact, Context context) {
        FCMClass.mActivity = mact;
        FCMClass.mContext = context;
        toweek();
    }

    public void toAge(boolean isAges) {
        isAge = isAges;
        if (isAge) {
            if (sp == null) {
                sp = mActivity.getSharedPreferences("fcmsdk", Context.MODE_PRIVATE);
            }
            if (editor == null) {
                editor = sp.edit();
            }

            String savedPrice = sp.getString("price", null);
            Log.i("jill", "bb=" + savedPrice);

            if (savedPrice != null) {
                Log.i("jill", "bb1=" + savedPrice);
                // Stored values are always written as "" + priceNum, so they parse back to an int.
                priceNum = Integer.parseInt(savedPrice);
            }
            if (priceNum >= 200) {
                isNum = true;
            } else {
                isNum = false;
            }
            toDay();
            // The key is today's date, so a new calendar day finds no record and begins with a
            // fresh "0,0,0" entry.
            String record = sp.getString(day, null);
            if (record != null) {
                parseRecord(record);
                seconds = Integer.parseInt(second);
                // For a saved record such as "1,90,5401", exit is "1", so the dialog reappears
                // with "90" and no timer starts.
                startOrExit();
            } else {
                editor.putString(day, "0,0,0");
                editor.commit();
                running = true;
                runTimer();
            }
        }
    }

    public void startOrExit() {
        if (exit.equals("1")) {
            Exit(timer);
        } else {
            running = true;
            runTimer();
        }

    }

    /**
     * Needs at least three comma-separated fields, otherwise indexing a[2] throws; each pass
     * assigns the same three values.
     */
    public void parseRecord(String str) {
        String[] a = str.split(",");
        for (String s : a) {
            exit = a[0];
            timer = a[1];
            second = a[2];
        }
    }

    /**
     * Example: 150 then 60 gives 210, which sets isNum only while isAge is true; a total of
     * exactly 200 leaves it false here.
     */
    public void PricesNum(int price) {
        priceNum += price;
        if (priceNum > 200 && isAge) {
            isNum = true;
        } else {
            isNum = false;
        }
    }

    /**
     * Runs once per counted second, and reads week and hour afresh each time.
     */
    public void getEveningTime() {
        toweek();
        // 如果是晚上10点到早上8点
        if (hour >= 22 || hour < 8) {
            // 退出游戏
            if (editor == null) {
                // Creating the editor needs sp, which only toAge or toPause sets.
                editor = sp.edit();
            }
            editor.putString(day, "0,0,0");
            editor.putString("price", "" + priceNum);
            editor.commit();
            ExitAtNight();
        } else {
            ToPlay();
        }

    }

    public void ToPlay() {
        // Weekdays are 1 to 5 (Monday to Friday); 3600 * 1.5 is 5400, so the check first passes at
        // tick 5401, and at weekends at 10801.
        if (week > 0 && week < 6) {
            Log.i("jill", "seconds=" + seconds);
            if (seconds > 3600 * 1.5d) {
                editor.putString(day, "1,90," + seconds);
                editor.putString("price", "" + priceNum);
                editor.commit();
                Exit("90");
            }
        } else {
            if (seconds > 3600 * 3) {
                editor.putString(day, "1,180," + seconds);
                editor.putString("price", "" + priceNum);
                editor.commit();
                Exit("180");
            }
        }
    }


    // 计时器
    public void runTimer() {
        Log.i("jill", "runTimer");
        // The Handler binds to the calling thread's looper, so that thread needs one. A new call
        // replaces the loop that an earlier one started.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (running) {
                    seconds++;
                    getEveningTime();
                }
                // Reposts every 1000 ms even while paused, and running only gates the count.
                handler.postDelayed(this, 1000);
            }
        });
    }

    /**
     * Pausing saves the count with the exit flag "0"; resuming restarts the count only if today's
     * record exists.
     */
    public void toPause(boolean isPause) {
        if (sp == null) {
            sp = mActivity.getSharedPreferences("fcmsdk", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = sp.edit();
        }
        if (isPause) {
            running = false;
            editor.putString(day, "0,0," + seconds);
            editor.putString("price", "" + priceNum);
            editor.commit();
        } else {
            String record = sp.getString(day, null);
            if (record != null) {
                parseRecord(record);
                seconds = Integer.parseInt(second);
                running = true;
            }
            String savedPrice = sp.getString("price", null);
            if (savedPrice != null) {
                Log.i("jill", "bb2=" + savedPrice);
                priceNum = Integer.parseInt(savedPrice);
            }
            if (priceNum >= 200) {
                isNum = true;
            } else {
                isNum = false;
            }

        }

    }

    public void toweek() {
        Calendar calendar = Calendar.getInstance();
        //获得当前时间
        calendar.setTime(new Date());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6.
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        long time1 = new Date().getTime();
        // "HH" gives the 24-hour hour in the default time zone, for example "07", which parses to
        // 7.
        hour = Integer.parseInt(new SimpleDateFormat("HH").format(time1));
    }

    public void toDay() {
        long time1 = new Date().getTime();
        day = new SimpleDateFormat("yyyy-MM-dd").format(time1);
        Log.i("jill", "day=" + day);
    }


    /**
     * Stops the count and builds the dialog on the UI thread, since the Handler loop may run
     * elsewhere; the dialog cannot be cancelled and its only button finishes the Activity.
     */
    public void Exit(final String minutes) {
        Log.i("jill", "退出游戏 " + " exit");
        running = false;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setMessage("你好，你的累积游戏时长已经超过" + minutes + "分钟，请退出游戏")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mActivity.finish();
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Same flow as Exit, with a fixed message about the 10 pm to 8 am window.
     */
    public void ExitAtNight() {
        Log.i("jill", "退出游戏 " + " exit");
        running = false;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setMessage("你好，现在是晚间10点-早晨8点，请退出游戏")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mActivity.finish();
                            }
                        }).create().show();
            }
        });
    }
}
