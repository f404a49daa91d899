package com.unity3d.bikerush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvitix.tools.UnityTool;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the loading thread tick for the given time, running what it posts. */
    private static void tick(int millis) throws InterruptedException {
        // Steps are 100 ms and round up: tick(400) sleeps four times, tick(150) twice.
        for (int waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> logs(String tag) {
        // Keeps only the message text, in the order it was logged.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    // The loading flag is static and only game init clears it, so launch and init finish share a test.
    @Test
    public void launchShowsLoadingLineUntilGameInitFinishes() throws Exception {
        MainActivity activity = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The UnityPlayer set as content view sits first, ahead of anything MainActivity adds.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(activity, UnityPlayer.currentActivity);
        assertTrue(logs("AlsaTra").contains("init"));

        TextView loading = activity.findViewById(R.id.loadindg_text);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The loading line sits at 65% of the display height, cut to an int: a 800 px display
        // gives a 520 px top margin.
        assertEquals((int) (height * 0.65), ((FrameLayout.LayoutParams) loading.getLayoutParams()).topMargin);
        tick(1000);
        // The dots grow over time, so the text may carry zero to four of them when checked.
        assertTrue(loading.getText().toString().matches("正在加载,请稍候\\.{0,4}"));

        UnityTool.onGameInitStart();
        tick(400);
        // Init start alone leaves the loading line showing; only the finish hides it.
        assertEquals(View.VISIBLE, loading.getVisibility());
        UnityTool.onGameInitFinish();
        tick(400);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void moreGamesButtonOpensTheChannelPage() {
        MainActivity activity = launch();
        Button button = Launch.moreGamesButton(activity);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
        // The button is 100 by 100, set 20 in from the left and 10 up from the bottom, anchored at
        // the lower-left corner.
        assertEquals(100, params.width);
        assertEquals(100, params.height);
        assertEquals(20, params.leftMargin);
        assertEquals(10, params.bottomMargin);
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, params.gravity);

        button.performClick();
        assertTrue(logs("GameCenterService").contains("openMoreGames " + BuildConfig.APPLICATION_ID));
    }

    @Test
    public void rewardAdFailsWithAToastOnlyOnTheGameScreen() throws InterruptedException {
        launch();
        UnityTool.isReward = true;
        // The game asks from its own thread, which has no Looper.
        Thread game = new Thread(UnityTool::requestRewardAd);
        // Join makes sure the request has run before the main looper is drained, since the toast
        // is posted to it.
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        // No ad is on hand, so the player is told no reward can be had and both flags are cleared.
        assertEquals("暂无广告，无法获取奖励", ShadowToast.getTextOfLatestToast());
        assertFalse(UnityTool.isVideoPlaying);
        assertFalse(UnityTool.isReward);

        ShadowToast.reset();
        // Another activity now stands as Unity's current one; the request still clears both flags
        // but shows no toast.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityTool.isVideoPlaying = true;
        UnityTool.isReward = true;
        UnityTool.requestRewardAd();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(UnityTool.isVideoPlaying);
        assertFalse(UnityTool.isReward);
    }

    @Test
    public void statusIsWifiOnlyWhileTheActiveNetworkIsConnected() {
        MainActivity activity = launch();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Status answers the ordinal of the Type enum, not the constant itself.
        assertEquals(UnityTool.Type.WIFI.ordinal(), UnityTool.Status());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(UnityTool.Type.NONE.ordinal(), UnityTool.Status());

        // No active network at all also counts as NONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(UnityTool.Type.NONE.ordinal(), UnityTool.Status());
    }

    @Test
    public void quitGoesThroughTheChannelExitAndFinishesTheGame() {
        MainActivity activity = launch();
        UnityTool.onGameQuit();
        // After the looper runs, the channel exit has been confirmed and the activity is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("GameCenterService").contains("exit confirmed"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseByJavaReachesTheEngine() {
        launch().PauseByJava();
        // The message goes to object screen.pauseButton, method PauseByJava, with an empty
        // argument.
        assertTrue(logs("UnityPlayer").contains("screen.pauseButton.PauseByJava()"));
    }

    @Test
    public void gameEventsAreLogged() {
        launch();
        UnityTool.onGameFinish();
        UnityTool.onGamePause();
        // Both events are logged under one tag, in call order.
        assertEquals(List.of("onGameFinish", "onGamePause"), logs("UnityCallAndroid"));
    }
}
