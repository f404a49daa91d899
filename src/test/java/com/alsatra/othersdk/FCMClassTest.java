/*
 * Drives MainActivity under Robolectric with the channel's age check and the local clock pinned,
 * and checks the FCMClass play-time limiter through its static fields and the "fcmsdk" preferences
 * it writes. Each test sets the verified age and the hour, launches, then moves the paused main
 * looper forward a second at a time to fire the timer. It then reads the day record (exit flag,
 * minutes, seconds), the latest alert dialog or the spend flag. A day record is keyed by today's
 * date, and the spend total sits under "price".
 */
package com.alsatra.othersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alsatra.gusdk.AlsaTra;
import com.unity3d.bikerush.MainActivity;

import gamecenter.GameCenterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The real-name check and the play-time limits, as MainActivity and payClass start them. */
@RunWith(RobolectricTestRunner.class)
public class FCMClassTest {
    /**
     * pinHour changes the JVM-wide default zone, so the starting one is kept here and put back in
     * tearDown.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // The limiter keeps its preferences handles in static fields: point them at this test's app.
        FCMClass.sp = null;
        FCMClass.editor = null;
        // NOT_VERIFIED is -1 and shiMing passes age < 18, so each test starts with the limits on.
        GameCenterService.setVerifiedAge(GameCenterService.NOT_VERIFIED);
        // Noon lies outside the 22-to-8 curfew, so only the curfew test sees that dialog.
        pinHour(12);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        GameCenterService.setVerifiedAge(GameCenterService.NOT_VERIFIED);
    }

    /** Sets the default time zone so that the local hour is the given one. */
    private static void pinHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Adding 36 keeps the sum positive under Java's signed %, and the final -12 puts the
        // offset in -12..11: for hour 7 at 20 UTC, (-13 + 36) % 24 - 12 = 11, and 20 + 11 wraps
        // round to 7.
        int offset = ((hour - utcHour) % 24 + 36) % 24 - 12;
        TimeZone.setDefault(new SimpleTimeZone(offset * 3600 * 1000, "pinned"));
    }

    private static SharedPreferences records() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("fcmsdk", Context.MODE_PRIVATE);
    }

    private static String today() {
        // Formatted in the default zone, so the key follows the pinned clock.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Starts MainActivity and runs what its start posted, the timer's first second among it. */
    private static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric's main looper is paused, so tasks posted during start only run here.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void runTimer(int seconds) {
        // Moves the looper's fake clock forward and runs each delayed task that comes due, so one
        // second gives one timer tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog has been shown since the last reset.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void unverifiedPlayerIsCountedWhileResumedAndPauseKeepsTheSeconds() {
        ActivityController<MainActivity> controller = launch();
        assertTrue(FCMClass.running);
        assertTrue(AlsaTra.home);
        // Turning the limits on once more keeps a single count.
        FCMClass.getInstance().toAge(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared after start so the count below holds only the three ticks.
        FCMClass.seconds = 0;
        runTimer(3);
        assertEquals(3, FCMClass.seconds);

        controller.pause();
        assertFalse(FCMClass.running);
        // Pause writes the day record: exit flag 0, minute field 0, three counted seconds.
        assertEquals("0,0,3", records().getString(today(), null));
        runTimer(5);
        // No tick runs while paused.
        assertEquals(3, FCMClass.seconds);

        FCMClass.seconds = 0;
        controller.resume();
        // Resume reloads the count from the record, replacing the zero set above.
        assertEquals(3, FCMClass.seconds);
        runTimer(2);
        // 3 restored plus 2 ticked; no limit is reached, so no dialog shows.
        assertEquals(5, FCMClass.seconds);
        assertNull(latestDialogMessage());
    }

    @Test
    public void verifiedAdultHasNoLimits() {
        GameCenterService.setVerifiedAge(18);
        // Starts from a stopped, zeroed limiter so any count seen comes from this launch.
        FCMClass.running = false;
        FCMClass.seconds = 0;
        launch();
        runTimer(10);
        assertEquals(0, FCMClass.seconds);
        assertNull(records().getString(today(), null));
        // 500 would pass the 200 spend threshold seen in the last test, yet with the limits off
        // the flag stays down.
        FCMClass.getInstance().PricesNum(500);
        assertFalse(FCMClass.isNum);
    }

    @Test
    public void dailyLimitShowsTheDialogAndItsButtonEndsTheGame() {
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so week is 0 on Sunday and 1..5 from
        // Monday to Friday.
        int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        boolean weekday = week > 0 && week < 6;
        // 5400 s is 90 minutes on weekdays and 10800 s is 180 minutes at weekends.
        int limit = weekday ? 5400 : 10800;
        String minutes = weekday ? "90" : "180";
        MainActivity activity = launch().get();

        // One below the limit: the next tick reaches it with no dialog, the tick after passes it.
        FCMClass.seconds = limit - 1;
        runTimer(1);
        assertNull(latestDialogMessage());
        runTimer(1);
        // Passing the limit writes exit flag 1, the minute limit and limit + 1 seconds, and stops
        // the timer.
        assertEquals("1," + minutes + "," + (limit + 1), records().getString(today(), null));
        assertEquals("你好，你的累积游戏时长已经超过" + minutes + "分钟，请退出游戏", latestDialogMessage());
        assertFalse(FCMClass.running);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button ends the game by finishing MainActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordWithExitFlagShowsTheDialogAtTheNextStart() {
        records().edit().putString(today(), "1,90,5500").commit();
        launch();
        // 5500 is past the weekday limit and the flag is 1, so the dialog shows at launch; the
        // expected 90 is the record's middle field, whatever the weekday.
        assertEquals("你好，你的累积游戏时长已经超过90分钟，请退出游戏", latestDialogMessage());
    }

    @Test
    public void curfewRunsFromTenAtNightToEightInTheMorning() {
        // 22 and 7 fall in the curfew while 8 and 21 do not, so the window is from 22:00 up to but
        // not including 08:00.
        int[] hours = {22, 7, 8, 21};
        boolean[] curfew = {true, true, false, false};
        for (int i = 0; i < hours.length; i++) {
            pinHour(hours[i]);
            // Clears the last round's dialog so that a null below means this launch showed none.
            ShadowAlertDialog.reset();
            launch();
            runTimer(1);
            if (curfew[i]) {
                assertEquals("你好，现在是晚间10点-早晨8点，请退出游戏", latestDialogMessage());
                // The curfew tick saves a record with flag, minutes and seconds all zero.
                assertEquals("0,0,0", records().getString(today(), null));
            } else {
                assertNull("hour " + hours[i], latestDialogMessage());
            }
        }
        // The last session began at 21 and meets the curfew when the clock passes ten.
        pinHour(22);
        // A single tick at the new hour is enough for the session that is still running to show
        // the curfew dialog.
        runTimer(1);
        assertEquals("你好，现在是晚间10点-早晨8点，请退出游戏", latestDialogMessage());
    }

    @Test
    public void spendOverTwoHundredIsKeptAcrossPauseAndResume() {
        // Starts the saved spend total at zero.
        records().edit().putString("price", "0").commit();
        ActivityController<MainActivity> controller = launch();
        assertFalse(FCMClass.isNum);
        FCMClass.getInstance().PricesNum(200);
        assertFalse(FCMClass.isNum);
        FCMClass.getInstance().PricesNum(1);
        // The flag only rises once the total passes 200: 200 alone keeps it down, and 200 + 1 =
        // 201 raises it.
        assertTrue(FCMClass.isNum);

        controller.pause();
        // Pause saves the running total as a string under "price".
        assertEquals("201", records().getString("price", null));
        FCMClass.isNum = false;
        controller.resume();
        // Resume rebuilds the flag from the saved 201.
        assertTrue(FCMClass.isNum);
    }
}
