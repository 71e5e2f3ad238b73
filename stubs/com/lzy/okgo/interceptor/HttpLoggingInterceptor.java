// Stand-in for OkGo (com.lzy.okgo), which the registry does not serve: logs each request and reply (line, headers,
// body) at BODY, nothing at NONE.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    /**
     * Only NONE and BODY exist here, while OkGo's Level also has BASIC and HEADERS.
     */
    public enum Level {NONE, BODY}

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);
        StringBuilder text = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url()).append('\n').append(request.headers());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            text.append(buffer.readUtf8());
        }
        logger.log(colorLevel, text.toString());
        Response response = chain.proceed(request);
        // Bodies are logged as text whatever their type, while OkGo skips bodies that are not
        // plain text.
        logger.log(colorLevel, "<-- " + response.code() + ' ' + response.request().url() + '\n' + response.headers() + response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
