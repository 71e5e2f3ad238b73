package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's UnityPlayer (com.unity3d.player, shipped with a Unity export,
 * not on Maven Central). There is no game to receive messages: UnitySendMessage logs each one
 * and keeps it in a list that runs and tests can read.
 */
public class UnityPlayer {
    private static final String TAG = "UnityPlayer";

    private static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + methodName + "(" + message + ")");
        sentMessages.add(new String[]{gameObject, methodName, message});
    }

    /**
     * Every message sent so far, oldest first, each as {gameObject, methodName, message}.
     */
    public static List<String[]> getSentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<>(sentMessages);
        }
    }
}
