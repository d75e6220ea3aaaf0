/*
 * Initialises the XUI widget library and the XHttp client when the process starts, then, after
 * XHttpSDK.init, sets the client's success code, debug log tag and base URL.
 */
package com.ellero.appquery

import android.app.Application

import com.xuexiang.xhttp2.XHttpSDK
import com.xuexiang.xui.XUI

class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        //在Application onCreate初始化XUI
        XUI.init(this)
        XHttpSDK.init(this)
        //server要求的业务成功码
        XHttpSDK.setSuccessCode(200)
        //设置是否打印日志，详细的日志信息
        XHttpSDK.debug("XHttp")
        //设置基础的url
        XHttpSDK.setBaseUrl("http://appserver.example/")

    }
}
