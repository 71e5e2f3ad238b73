// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve: the request base. execute() sends the call
// on OkGo's client; HTTP 404 and >= 500, IO errors and a throwing convertResponse go to onError with a null body,
// every other reply is converted; a timed-out call is sent again up to the retry count.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final HttpHeaders headers = new HttpHeaders();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Entries with a null key or value are left out. */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey() != null && param.getValue() != null) this.params.put(param.getKey(), param.getValue());
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    /** The OkHttp request with url, params and body; headers and tag are added by execute. */
    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final AbsCallback<T> callback) {
        Call call;
        try {
            okhttp3.Request.Builder builder = generateRequest().tag(tag);
            for (Map.Entry<String, String> header : headers.headersMap.entrySet()) builder.header(header.getKey(), header.getValue());
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        } catch (final RuntimeException e) {
            HttpUtils.runOnUiThread(() -> callback.onError(Response.error(e)));
            return;
        }
        call.enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && !call.isCanceled() && retried < OkGo.getInstance().getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                HttpUtils.runOnUiThread(() -> callback.onError(Response.error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    final Throwable error = new IOException("HTTP " + code);
                    HttpUtils.runOnUiThread(() -> callback.onError(Response.error(error)));
                    return;
                }
                try {
                    final T body = callback.convertResponse(response);
                    HttpUtils.runOnUiThread(() -> callback.onSuccess(Response.success(body)));
                } catch (final Throwable e) {
                    HttpUtils.runOnUiThread(() -> callback.onError(Response.error(e)));
                } finally {
                    response.close();
                }
            }
        });
    }
}
