/*
 * Stand-in for the Unity engine's player activity: the engine can't be had here. It only makes a
 * UnityPlayer its content view, as the game's activity expects.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
    }
}
