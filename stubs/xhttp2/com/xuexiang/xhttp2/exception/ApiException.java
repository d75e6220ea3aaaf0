// Stand-in for XHttp2 (com.xuexiang.xhttp2): a failed request, with the server's code and msg.
package com.xuexiang.xhttp2.exception;

public class ApiException extends Exception {
    private final int code;

    public ApiException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
