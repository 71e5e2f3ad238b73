package com.lanriza.plugin_zt;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Test-only Remote Config: a Robolectric shadow of FirebaseRemoteConfig whose fetch succeeds at once
 * with the flags a test sets. Without it the fetch fails here (Firebase's servers are not reached).
 */
@Implements(FirebaseRemoteConfig.class)
public class ShadowRemoteConfig {
    public static final Map<String, Boolean> flags = new HashMap<>();

    @Implementation
    protected Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(true);
    }

    @Implementation
    protected boolean getBoolean(String key) {
        return flags.getOrDefault(key, false);
    }
}
