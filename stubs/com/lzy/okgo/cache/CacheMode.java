// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve: the cache modes this project names.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
