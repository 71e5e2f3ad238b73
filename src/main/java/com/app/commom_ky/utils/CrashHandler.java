/*
 * Installs itself as the JVM-wide default uncaught-exception handler, remembering whichever
 * handler was set before. On a crash it writes the full stack trace through CrashUtils. It then
 * sends the throwable's one-line text through SDKDanaClient. Finally it hands the same thread and
 * throwable to the earlier handler.
 */
package com.app.commom_ky.utils;

import android.content.Context;

import com.app.commom_ky.dana.SDKDanaClient;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * SDK crash hook: keeps the crash text (CrashUtils), reports an apperror event, then passes the
 * crash on to the handler installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler mInstance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        if (mInstance == null) {
            synchronized (CrashHandler.class) {
                if (mInstance == null) {
                    mInstance = new CrashHandler();
                }
            }
        }
        return mInstance;
    }

    /**
     * Installs the hook once; later calls do nothing.
     */
    public void init(Context context) {
        // Without this check, a second init would store this instance as its own previous handler,
        // and uncaughtException would call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while saving or reporting is caught, even an Error, so the call to the
        // earlier handler below is still reached.
        try {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            CrashUtils.saveCrashText(writer.toString());
            SDKDanaClient.sendCrashData(throwable.toString());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Null when no handler was set before init; the crash then ends here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
