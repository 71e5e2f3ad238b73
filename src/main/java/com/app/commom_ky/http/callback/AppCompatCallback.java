package com.app.commom_ky.http.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.ResponseBody;

/**
 * Parses the reply, a plain JSON envelope {"ret":..,"msg":..,"data":{..}}, into the entity class.
 * A reply that is not JSON of that shape throws here and so reaches onError with no body, which
 * the repository reports as -2.
 */
public abstract class AppCompatCallback<T> extends AbsCallback<T> {
    private final Class<T> clazz;

    public AppCompatCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return new Gson().fromJson(body.string(), clazz);
    }
}
