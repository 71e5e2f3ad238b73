package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's UnityPlayerActivity (com.unity3d.player, shipped with a Unity
 * export, not on Maven Central). It is a plain Activity: it runs no engine and draws nothing, so
 * the game shell's subclasses, which override its lifecycle methods, can be created and run.
 */
public class UnityPlayerActivity extends Activity {
}
