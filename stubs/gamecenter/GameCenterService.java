/*
 * Stand-in for the channel's game-center service (sign-in with real-name check, exit confirmation,
 * "more games" page), which can't be had here. No player is verified unless a test sets an age;
 * exit confirms at once; the more-games page is only logged.
 */
package gamecenter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class GameCenterService {
    public static final int NOT_VERIFIED = -1;
    private static final String TAG = "GameCenterService";
    private static int verifiedAge = NOT_VERIFIED;

    public static void init(Application application) {
        Log.i(TAG, "init " + application.getPackageName());
    }

    /** The player's age from the real-name check, or NOT_VERIFIED. */
    public static int getVerifiedAge() {
        return verifiedAge;
    }

    /** For tests only: the age the real-name check answers from now on. */
    public static void setVerifiedAge(int age) {
        verifiedAge = age;
    }

    /** The player confirms at once; onConfirmed then runs. */
    public static void exit(Runnable onConfirmed) {
        Log.i(TAG, "exit confirmed");
        onConfirmed.run();
    }

    public static void openMoreGames(Context context) {
        Log.i(TAG, "openMoreGames " + context.getPackageName());
    }
}
