/*
 * Tracks the process Application and an ordered list of live activities through lifecycle
 * callbacks registered in init. Creating, starting or resuming an activity moves it to the end of
 * the list, and destroying it removes it, so getTopActivity reads the most recently active one
 * from the end. Both fields are static and shared by every caller. Until init runs, getApp and
 * getTopActivity both return null.
 */
package com.app.commom_ky.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the Application and the live activities, the last started or resumed one on top. An
 * activity that already exists when init runs joins on its next start or resume.
 */
public class ActivityStack {
    private static Application mApp;
    private static final List<Activity> mActivities = new ArrayList<>();

    public static void init(Application application) {
        // Repeating init with the same Application returns here, so a second set of callbacks is
        // not registered.
        if (mApp == application) {
            return;
        }
        mApp = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only destruction takes an activity out; a paused or stopped one keeps its place.
                mActivities.remove(activity);
            }
        });
    }

    /**
     * Removing before adding keeps each activity in the list at most once. Removing an absent one
     * does nothing, so the first event for an activity just appends it.
     */
    private static void moveToTop(Activity activity) {
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public static Application getApp() {
        return mApp;
    }

    public static Activity getTopActivity() {
        // Null when nothing is tracked, e.g. before init or after every activity is destroyed.
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }
}
