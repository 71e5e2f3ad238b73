/*
 * Carries per-request cache time, retry count and cache mode, and each setter returns this, so
 * several settings can be chained in one expression.
 */
package com.app.commom_ky.http.util;

import com.lzy.okgo.cache.CacheMode;

public class RequestConfig {

    /**
     * Defaults give a cache time of 0, three retries and CacheMode.NO_CACHE.
     */
    private long cacheTime = 0;
    private int retryCount = 3;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public long getCacheTime() {
        return cacheTime;
    }

    public RequestConfig setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public RequestConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public RequestConfig setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
