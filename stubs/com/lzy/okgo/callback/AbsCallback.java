// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve: the callback base. convertResponse runs on
// OkHttp's thread; onSuccess and onError run on the main thread.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Turns the raw reply into the body; a throw here goes to onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        Log.w("OkGo", "request failed", response.getException());
    }
}
