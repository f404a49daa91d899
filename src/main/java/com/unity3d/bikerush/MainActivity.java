/*
 * Hosts the Unity game and bridges it to the native SDK layer. On create it overlays a loading
 * label at 65% of screen height and starts a background thread that animates dots on it until
 * onGameInitFinish clears the shared static flag. Then it initializes the payClass singleton with
 * this activity. Methods the game calls (reward request, quit, pause) log, show a toast, or
 * forward to UnityTool, UnityPlayer or payClass, and lifecycle events are relayed to payClass.
 */
package com.unity3d.bikerush;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvitix.tools.UnityTool;
import com.alsatra.gusdk.AlsaTra;
import com.alsatra.othersdk.otherClass;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate and read by the static AddMoreGameBtn, which has no other way to reach the
     * activity.
     */
    private static Activity activity;
    /**
     * Shared by onGameInitFinish and the loading animation: while true the label keeps updating,
     * and once false the next UI tick hides it and stops the loop.
     */
    private static boolean loading_text_isShowFlag = true;


    /**
     * No ad is loaded here: every request ends in a toast saying no ad is available and an
     * unrewarded result.
     */
    public void requestRewardAd() {
        // The game calls from its own thread, which has no Looper, so the toast is shown on the UI thread.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, "暂无广告，无法获取奖励", Toast.LENGTH_SHORT).show();
            }
        });
        // Runs at once on the calling thread without waiting for the toast, so the game always
        // receives false.
        rewardFIN(false);
    }

    public void rewardFIN(boolean rewarded) {
        // Hands the outcome back to the game through UnityTool.
        UnityTool.RewardFIN(rewarded);

    }

    public void onGameFinish() {
        Log.i("UnityCallAndroid", "onGameFinish");

    }

    public void onGameQuit() {
        Log.i("UnityCallAndroid", "onGameQuit");
        // Quit goes through payClass.exit, which starts the SDK exit sequence on the UI thread.
        payClass.getInstance().exit();

    }

    public void onGamePause() {
        Log.i("UnityCallAndroid", "onGamePause");

    }

    public void PauseByJava(){
        Log.i("AndroidCallUnity", "PauseGame");
        // Sends the message PauseByJava, with an empty argument, to the Unity object named
        // screen.pauseButton, so that object name must exist in the scene.
        UnityPlayer.UnitySendMessage("screen.pauseButton","PauseByJava","");
    }


    /**
     * Static so the game can call it without an instance; it only clears the flag, and the label
     * is hidden on the animation's next tick, up to about 200 ms later.
     */
    public static void onGameInitFinish() {
        loading_text_isShowFlag = false;
        Log.e("LYC", "gameinit finsh");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before payClass.init below, because init can call AddMoreGameBtn, which
        // reads this field.
        activity = this;

        //添加动态陪伴条
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.loading, null, false);
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Example: on a display 1920 pixels high, the top margin is (int)(1920 * 0.65) = 1248.
        mParams.topMargin = (int) ((MainActivity.this.getWindowManager().getDefaultDisplay().getHeight()) * 0.65);
        MainActivity.this.addContentView(layout, mParams);

        // Looked up after addContentView, so the inflated layout is already in the view hierarchy.
        final TextView textView = findViewById(R.id.loadindg_text);

        // The worker ticks every 200 ms and posts a UI update each time; only that UI runnable can
        // end the loop, by clearing flag.
        Thread thread = new Thread(new Runnable() {
            int counter = 0;
            String text = "正在加载,请稍候";

            private boolean flag = true;

            @Override
            public void run() {
                while (flag) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // counter runs 0 to 18 and wraps to 0 after passing 18, so counter / 4 gives 0
                    // to 4 dots; for example, counter 13 shows 3 dots.
                    counter++;
                    if (counter > 18) {
                        counter = 0;
                    }
                    // The posted runnable reads counter when it runs on the UI thread, so it may
                    // show a later value than the one at posting time.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String dots = "";
                            for (int i = 0; i < (counter / 4); i++) {
                                dots += ".";
                            }
                            // Once the flag is cleared, this sets flag false, so the worker loop
                            // exits after its current sleep.
                            if (!loading_text_isShowFlag) {
                                textView.setVisibility(View.GONE);
                                flag = false;
                                return;
                            }
                            textView.setText(text + dots);
                        }
                    });
                }
            }
        });
        thread.start();
        // The activity is passed as both the Activity and the Context argument.
        payClass.getInstance().init(activity, activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payClass.getInstance().onDestroy();
        // Runs after payClass has been notified, and ends the whole process.
        System.exit(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        payClass.getInstance().onResume(this, this);
        //设置是在大厅还是在游戏当中
        AlsaTra.isHome(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        payClass.getInstance().onPause(this, this);
    }

    /**
     * Adds a 100 by 100 pixel button 20 px from the left and 10 px from the bottom; a click calls
     * otherClass.setMoreButton with "jumpGame". It needs activity to be set and must run on the UI
     * thread because it adds a view.
     */
    public static void AddMoreGameBtn() {
        FrameLayout.LayoutParams mBtnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mBtnParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        Button moreGameButton = new Button(activity);
        moreGameButton.setBackgroundResource(R.drawable.moregame);
        moreGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otherClass.getInstance().setMoreButton("jumpGame");
            }
        });
        mBtnParams.leftMargin = 20;
        mBtnParams.bottomMargin = 10;
        // These fixed sizes replace the MATCH_PARENT and WRAP_CONTENT values given to the
        // constructor.
        mBtnParams.height = 100;
        mBtnParams.width = 100;

        activity.addContentView(moreGameButton, mBtnParams);
    }

}
