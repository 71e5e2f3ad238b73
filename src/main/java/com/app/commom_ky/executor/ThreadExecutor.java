/*
 * Runs a Runnable however the implementation chooses, such as AccountWriteExecutor's single
 * background thread.
 */
package com.app.commom_ky.executor;

public interface ThreadExecutor {

    void execute(Runnable runnable);
}
