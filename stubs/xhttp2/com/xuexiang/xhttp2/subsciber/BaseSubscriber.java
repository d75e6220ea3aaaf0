// Stand-in for XHttp2 (com.xuexiang.xhttp2): an RxJava 2 observer with onSuccess/onError(ApiException).
package com.xuexiang.xhttp2.subsciber;

import com.xuexiang.xhttp2.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseSubscriber<T> extends DisposableObserver<T> {
    private boolean received;

    public abstract void onSuccess(T t);

    public abstract void onError(ApiException e);

    @Override
    public void onNext(T t) {
        received = true;
        onSuccess(t);
    }

    @Override
    public final void onError(Throwable e) {
        onError(e instanceof ApiException ? (ApiException) e : new ApiException(String.valueOf(e.getMessage()), -1));
    }

    // A request whose data was null completes without an item: report it as onSuccess(null).
    @Override
    public void onComplete() {
        if (!received) onSuccess(null);
    }
}
