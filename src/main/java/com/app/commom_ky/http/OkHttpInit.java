/*
 * Builds the OkHttp client that OkGo uses for its requests and installs it with cache, retry and
 * cache-mode settings from RequestConfig. An optional interceptor sends every call to another
 * host, a logging interceptor prints bodies only in test builds, and TLS uses the platform's
 * default trust manager.
 */
package com.app.commom_ky.http;

import android.app.Application;

import com.app.commom_ky.http.util.RequestConfig;
import com.app.commom_ky.http.util.SSLSocketFactoryCompat;
import com.app.commom_ky.utils.MetaUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.security.KeyStore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpInit {
    /**
     * Any exception during setup jumps to the catch before OkGo.init runs, leaving OkGo
     * uninitialized while init still returns normally. One example is HttpUrl.get rejecting a
     * malformed switchUrl.
     */
    public static void init(Application application, String switchUrl) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // With SWITCK_URL set, every request goes to its scheme, host and port; path and query are kept.
            if (switchUrl != null) {
                final HttpUrl target = HttpUrl.get(switchUrl);
                builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build()).build()));
            }
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor("sklog");
            // Any non-null TEST_TYPE meta-data value turns on full body logging; without it, the
            // interceptor prints nothing.
            if(MetaUtils.getMetaValue(application,"TEST_TYPE") != null){
                httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            }else{
                httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
            }
            httpLoggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(httpLoggingInterceptor);
            // 30000 ms gives read, write and connect each a 30-second limit.
            builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
            builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
            builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
            // the platform's default trust store validates server certificates
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The first trust manager returned is taken as the X509 one, and that same instance is
            // passed both to SSLSocketFactoryCompat and to OkHttp.
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            builder.sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager);
            RequestConfig config = new RequestConfig();
            OkGo.getInstance().init(application).setOkHttpClient(
                    builder.build())
                    .setCacheTime(config.getCacheTime())
                    .setRetryCount(config.getRetryCount())
                    .setCacheMode(config.getCacheMode());
        }catch ( Exception ex){
            // A setup failure is only printed here, and the caller gets no sign of it.
            ex.printStackTrace();
        }
    }
}
