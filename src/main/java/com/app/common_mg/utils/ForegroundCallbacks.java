/*
 * Turns activity lifecycle events into app-wide foreground and background notices for the
 * registered listeners. Each pause posts a delayed check on the main looper and each resume
 * cancels it. Only a pause with no resume within CHECK_DELAY flips foreground to false and fires
 * onBecameBackground, and the next resume then fires onBecameForeground. All state lives in the
 * one instance that init registers.
 */
package com.app.common_mg.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台切换监听. Registered once per Application. The app counts as gone to the background when no
 * activity is resumed CHECK_DELAY ms after the last pause, so moving between its own screens is not
 * reported. It starts in the foreground, since init is called from a running activity.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    public static final long CHECK_DELAY = 500;

    private static ForegroundCallbacks instance;
    private static Application mApp;

    private boolean foreground = true;
    private boolean paused = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The last posted check, kept so the next pause or resume can cancel it; at most one is
     * pending at a time.
     */
    private Runnable check;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * A new instance is created and registered only when the Application differs from the stored
     * one; repeated calls with the same Application return the existing instance.
     */
    public static ForegroundCallbacks init(Application application) {
        if (mApp != application) {
            mApp = application;
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Read before foreground is set, so only the first resume after a reported background
        // notifies the listeners.
        boolean wasBackground = !foreground;
        foreground = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        if (wasBackground) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Both flags are needed: foreground prevents a second background notice, and
                // paused is false if an activity resumed in the meantime.
                if (foreground && paused) {
                    foreground = false;
                    for (Listener listener : listeners) {
                        listener.onBecameBackground();
                    }
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
