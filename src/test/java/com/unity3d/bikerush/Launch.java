/*
 * Starts the app the way a device would. It reads the launcher intent from the manifest and builds
 * that activity through create, start and resume. It then lets background work run for about two
 * seconds and prints the application class, the screen, the loading text and whether a more-games
 * button is on screen.
 */
package com.unity3d.bikerush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: mvn -q test -Dtest=Launch. Robolectric, the Android host here, starts the
 * launcher activity that the manifest names, and this prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity from the manifest instead of naming MainActivity, so this
        // follows whatever the manifest declares.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Ten real 200 ms sleeps, with the main looper drained after each, let a background
        // thread's posts reach the screen before printing.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView loading = activity.findViewById(R.id.loadindg_text);
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Loading line: " + loading.getText());
        System.out.println("More-games button: " + (moreGamesButton(activity) != null ? "shown" : "absent"));
    }

    /** The more-games button that MainActivity adds to its content, or null. */
    static Button moreGamesButton(Activity activity) {
        // Returns the first Button that is a direct child of the content view; nested buttons are
        // not searched.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof Button) {
                return (Button) content.getChildAt(i);
            }
        }
        return null;
    }
}
