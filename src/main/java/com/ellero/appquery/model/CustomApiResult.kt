/*
 * Maps a server envelope of errorCode, errorInfo, timeStamp and result onto XHttp's ApiResult, so
 * the library's getCode, getMsg, getData and isSuccess read these fields. Each setter returns
 * this, so calls can be chained.
 */
package com.ellero.appquery.model

import com.xuexiang.xhttp2.model.ApiResult

class CustomApiResult<T> : ApiResult<T>() {
    /**
     * 错误码: 0成功,其他失败
     */
    private var errorCode: Int = 0

    /**
     * 信息
     */
    private var errorInfo: String? = null

    /**
     * 时间戳
     */
    private var timeStamp: Long = 0L

    /**
     * 返回的结果
     */
    private var result: T? = null


    public override fun getCode(): Int {
        return errorCode
    }

    public override fun getMsg(): String {
        // Throws NullPointerException when errorInfo is null.
        return errorInfo!!
    }

    public override fun getData(): T? {
        return result
    }

    /**
     * Writes the same field as setResult, so getData and getResult always return the same value.
     */
    public override fun setData(data: T): CustomApiResult<T> {
        this.result = data
        return this
    }

    fun getErrorCode(): Int {
        return errorCode
    }

    fun setErrorCode(errorCode: Int): CustomApiResult<T> {
        this.errorCode = errorCode
        return this
    }

    fun getErrorInfo(): String? {
        return errorInfo
    }

    fun setErrorInfo(errorInfo: String?): CustomApiResult<T> {
        this.errorInfo = errorInfo
        return this
    }

    fun getTimeStamp(): Long {
        return timeStamp
    }

    fun setTimeStamp(timeStamp: Long): CustomApiResult<T> {
        this.timeStamp = timeStamp
        return this
    }

    fun getResult(): T? {
        return result
    }

    fun setResult(result: T): CustomApiResult<T> {
        this.result = result
        return this
    }

    /**
     * 是否请求成功了
     */
    override fun isSuccess(): Boolean {
        // Any nonzero code is reported as failure.
        return errorCode == 0
    }

    override fun toString(): String {
        // Labels itself ApiResult and puts even the numbers in quotes.
        return ("ApiResult{"
                + "errorCode='" + errorCode + '\''
                + ", errorInfo='" + errorInfo + '\''
                + ", timeStamp='" + timeStamp + '\''
                + ", result=" + result
                + '}')
    }

}
