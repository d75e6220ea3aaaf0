/*
 * A WebView that configures itself the same way from every constructor, so instances built in code
 * and instances inflated from a layout behave alike. It turns on JavaScript, lets scripts open
 * windows, sets UTF-8 as the default text encoding and routes navigation through MyWebViewClient.
 */
package com.ellero.appquery.browser

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebView

class CustomWebView : WebView {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Runs after super has built the WebView, so its settings are ready to change.
     */
    private fun init() {
        this.settings.javaScriptEnabled = true
        this.settings.defaultTextEncodingName = "UTF-8"
        this.settings.javaScriptCanOpenWindowsAutomatically = true
        //添加WebViewClient
        webViewClient = MyWebViewClient(context)
    }


    override fun loadUrl(url: String) {
        super.loadUrl(url)

    }

    private fun syncCookies(url: String) {
        val cookieManager = CookieManager.getInstance()
        val cookies = cookieManager.getCookie(url)
        //判断cookies的内容
        if (!TextUtils.isEmpty(cookies)) {
            cookieManager.setCookie(url, cookies)
        }
    }
}
