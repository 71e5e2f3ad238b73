/*
 * Runs a repeating one-minute timer on the main looper. Each time it fires, it sends a heartbeat,
 * starts a resend of cached reports and schedules the next tick. Each message carries the manager
 * that scheduled it.
 */
package com.app.commom_ky.dana;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;

/**
 * Sends a heartbeat event once per cycle on the main looper and resends cached reports.
 */
public class HeartPollMgr {
    private static final int MSG_TIMEOUT = 1;
    /**
     * One minute, i.e. 60000 ms between ticks.
     */
    private static final long mCardiacCycle = DateUtils.MINUTE_IN_MILLIS; // 心跳周期

    public void start() {
        // Clearing first keeps a repeated start from running two chains of ticks.
        stop();
        loop();
    }

    private void stop() {
        // This removes every pending tick on this thread's handler, whichever manager queued it.
        sPrivateHandler.get().removeMessages(MSG_TIMEOUT);
    }

    private void loop() {
        final Message message = sPrivateHandler.get().obtainMessage(MSG_TIMEOUT, this);
        sPrivateHandler.get().sendMessageDelayed(message, mCardiacCycle);
    }

    private void onTimeOut() {
        SDKDanaClient.sendHeartBeat();
        DataReport.getInstance().checkCacheLog();
    }



    /**
     * Each calling thread gets its own Handler, but all of them post to the main looper.
     */
    private static final ThreadLocal<Handler> sPrivateHandler = new ThreadLocal<Handler>() {
        @Override
        protected Handler initialValue() {
            return new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(final Message msg) {
                    switch (msg.what) {
                        case MSG_TIMEOUT: {
                            final HeartPollMgr heartPollMgr = (HeartPollMgr) msg.obj;
                            if (heartPollMgr != null) {
                                heartPollMgr.onTimeOut();
                                // The next tick is scheduled only after the work above returns.
                                heartPollMgr.loop();
                            }
                            break;
                        }
                    }
                }

            };
        }
    };
}
