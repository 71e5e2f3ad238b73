package com.app.commom_ky.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 账号文件读写: one background thread, so file tasks run in the order they are given.
 */
public class AccountWriteExecutor implements ThreadExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
