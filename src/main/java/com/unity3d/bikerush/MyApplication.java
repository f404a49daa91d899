/*
 * At process start, before any activity, initializes the AlsaTra application layer and then
 * otherClass with this application.
 */
package com.unity3d.bikerush;

import android.app.Application;

import com.alsatra.gusdk.AlsaTraApplication;
import com.alsatra.othersdk.otherClass;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AlsaTraApplication.initApp(this, "alsatra161", "");
		otherClass.getInstance().init(this);
	}
}
