package com.app.common_mg.inters;

/**
 * Receives every analytics event the SDK sends, with its params as one string.
 */
public interface FSharkEventListener {
    void onEvent(String eventName, String eventData);
}
