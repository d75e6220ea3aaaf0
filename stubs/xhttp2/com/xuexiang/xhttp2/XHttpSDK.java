// Stand-in for XHttp2 (com.xuexiang.xhttp2): the SDK settings, handing on to OkHttp.
package com.xuexiang.xhttp2;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class XHttpSDK {
    static Application app;
    static int successCode;
    static String tag;
    static String baseUrl = "";

    static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(chain -> {
        Response r = chain.proceed(chain.request());
        if (tag != null) Log.d(tag, chain.request().method() + " " + chain.request().url() + " -> " + r.code());
        return r;
    }).build();

    private XHttpSDK() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static void setSuccessCode(int code) {
        successCode = code;
    }

    public static int getSuccessCode() {
        return successCode;
    }

    /**
     * Logs only each request's method, URL and status code, while XHttp2's debug mode adds an HTTP
     * logging interceptor that prints more.
     */
    public static void debug(String logTag) {
        tag = logTag;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    static void deliver(boolean main, Runnable r) {
        if (main) new Handler(Looper.getMainLooper()).post(r);
        else r.run();
    }
}
