/*
 * Stand-in for the publisher SDK's application set-up (ads and billing are not rebuilt here): it
 * only logs the app id it is given.
 */
package com.alsatra.gusdk;

import android.app.Application;
import android.util.Log;

public class AlsaTraApplication {
    public static void initApp(Application application, String appId, String channel) {
        Log.i("AlsaTra", "initApp " + appId);
    }
}
