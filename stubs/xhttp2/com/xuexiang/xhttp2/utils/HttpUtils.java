// Stand-in for XHttp2 (com.xuexiang.xhttp2): request body helpers.
package com.xuexiang.xhttp2.utils;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class HttpUtils {
    private HttpUtils() {
    }

    public static RequestBody getJsonRequestBody(Object o) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(o));
    }
}
