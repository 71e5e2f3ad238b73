// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve: a callback whose body is the reply text.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
