// Stand-in for XHttp2 (com.xuexiang.xhttp2): requests over OkHttp, Retrofit, Gson and RxJava 2.
package com.xuexiang.xhttp2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xhttp2.cache.model.CacheMode;
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.model.ApiResult;
import com.xuexiang.xhttp2.utils.TypeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class XHttp {
    private XHttp() {
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, false);
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url, true);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public static <T> T custom(Class<T> service) {
        return new Retrofit.Builder().baseUrl(XHttpSDK.baseUrl).client(XHttpSDK.CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service);
    }

    static HttpUrl resolve(String url) {
        HttpUrl base = HttpUrl.parse(XHttpSDK.baseUrl);
        HttpUrl u = base != null ? base.resolve(url) : HttpUrl.parse(url);
        if (u == null) throw new IllegalArgumentException("bad url: " + url);
        return u;
    }

    public static final class HttpRequest {
        private final String url;
        private final boolean post;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private boolean sync;
        private boolean main;
        private CacheMode cacheMode;
        private String cacheKey;

        HttpRequest(String url, boolean post) {
            this.url = url;
            this.post = post;
        }

        public HttpRequest params(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public HttpRequest syncRequest(boolean sync) {
            this.sync = sync;
            return this;
        }

        public HttpRequest onMainThread(boolean main) {
            this.main = main;
            return this;
        }

        /**
         * The mode set here and the key set by cacheKey are stored but never read by call or
         * execute, so every request goes to the network and nothing is cached, unlike XHttp2,
         * which caches responses by mode and key.
         */
        public HttpRequest cacheMode(CacheMode mode) {
            cacheMode = mode;
            return this;
        }

        public HttpRequest cacheKey(String key) {
            cacheKey = key;
            return this;
        }

        public <T> void execute(SimpleCallBack<T> callBack) {
            Type type = ((ParameterizedType) callBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Runnable r = () -> {
                try {
                    @SuppressWarnings("unchecked") T data = (T) call(type);
                    XHttpSDK.deliver(main, () -> callBack.onSuccess(data));
                } catch (ApiException e) {
                    XHttpSDK.deliver(main, () -> callBack.onError(e));
                }
            };
            if (sync) r.run();
            else new Thread(r).start();
        }

        // Null data completes without an item (RxJava forbids null); BaseSubscriber turns that into onSuccess(null).
        @SuppressWarnings("unchecked")
        public <T> Observable<T> execute(Type type) {
            Observable<T> o = Observable.create(e -> {
                T data = (T) call(type);
                if (data != null) e.onNext(data);
                e.onComplete();
            });
            if (!sync) o = o.subscribeOn(Schedulers.io());
            if (main) o = o.observeOn(AndroidSchedulers.mainThread());
            return o;
        }

        public <T> Observable<List<T>> execute(TypeUtils.ListType<T> type) {
            return execute((Type) type);
        }

        private Object call(Type type) throws ApiException {
            HttpUrl u = resolve(url);
            Request.Builder b = new Request.Builder();
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> p : params.entrySet()) form.add(p.getKey(), String.valueOf(p.getValue()));
                b.url(u).post(form.build());
            } else {
                HttpUrl.Builder ub = u.newBuilder();
                for (Map.Entry<String, Object> p : params.entrySet()) ub.addQueryParameter(p.getKey(), String.valueOf(p.getValue()));
                b.url(ub.build());
            }
            ApiResult<?> result;
            try (Response resp = XHttpSDK.CLIENT.newCall(b.build()).execute()) {
                if (!resp.isSuccessful()) throw new ApiException(resp.message(), resp.code());
                result = new Gson().fromJson(resp.body().string(), TypeToken.getParameterized(ApiResult.class, type).getType());
            } catch (ApiException e) {
                throw e;
            } catch (Exception e) {
                throw new ApiException(String.valueOf(e.getMessage()), -1);
            }
            if (result == null) throw new ApiException("empty response", -1);
            if (!result.isSuccess()) throw new ApiException(result.getMsg(), result.getCode());
            return result.getData();
        }
    }

    public static final class DownloadRequest {
        private final String url;
        private String savePath;
        private String saveName;

        DownloadRequest(String url) {
            this.url = url;
        }

        public DownloadRequest savePath(String path) {
            savePath = path;
            return this;
        }

        public DownloadRequest saveName(String name) {
            saveName = name;
            return this;
        }

        public void execute(DownloadProgressCallBack<?> cb) {
            new Thread(() -> {
                XHttpSDK.deliver(true, cb::onStart);
                File f = new File(savePath, saveName);
                try (Response resp = XHttpSDK.CLIENT.newCall(new Request.Builder().url(resolve(url)).build()).execute()) {
                    if (!resp.isSuccessful()) throw new ApiException(resp.message(), resp.code());
                    ResponseBody body = resp.body();
                    long total = body.contentLength();
                    long done = 0;
                    File dir = f.getParentFile();
                    if (dir != null) dir.mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(f)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            long d = done, t = total > 0 ? total : d;
                            XHttpSDK.deliver(true, () -> cb.update(d, t, false));
                        }
                    }
                    long d = done, t = Math.max(1, Math.max(total, done));
                    XHttpSDK.deliver(true, () -> cb.update(d, t, true));
                    XHttpSDK.deliver(true, () -> cb.onComplete(f.getAbsolutePath()));
                } catch (Exception e) {
                    ApiException ae = e instanceof ApiException ? (ApiException) e : new ApiException(String.valueOf(e.getMessage()), -1);
                    XHttpSDK.deliver(true, () -> cb.onError(ae));
                }
            }).start();
        }
    }
}
