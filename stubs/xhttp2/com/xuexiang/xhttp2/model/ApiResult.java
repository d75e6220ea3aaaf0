// Stand-in for XHttp2 (com.xuexiang.xhttp2): the server's {"code","msg","data"} wrapper.
package com.xuexiang.xhttp2.model;

import com.xuexiang.xhttp2.XHttpSDK;

public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public ApiResult<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public ApiResult<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public T getData() {
        return data;
    }

    public ApiResult<T> setData(T data) {
        this.data = data;
        return this;
    }

    public boolean isSuccess() {
        return getCode() == XHttpSDK.getSuccessCode();
    }
}
