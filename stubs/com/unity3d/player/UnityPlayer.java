/*
 * Stand-in for the Unity engine's player view (the engine is not rebuilt here): a plain dark view
 * that records the activity it was made for, as the engine does for its scripts.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class UnityPlayer extends View {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setBackgroundColor(Color.BLACK);
    }
}
