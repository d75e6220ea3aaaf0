package com.ellero.appquery.api

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @ClassName: RxSchedulers
 * @Description: rxjava 线程调度器
 */
object RxSchedulers {

    /**
     * 指定在io线程请求
     * 然后指定在主线程回调
     */
    fun <T> io_main(): ObservableTransformer<T,T> {
        // Apply with compose(): upstream work runs on the io pool and subscribers receive items on
        // the Android main thread.
        return ObservableTransformer {
            it.subscribeOn(Schedulers.io())   //指定 Subscribe()（订阅）发生的线程
                .observeOn(AndroidSchedulers.mainThread())//指定 Subscriber的回调发生在主线程
        }
    }
}
