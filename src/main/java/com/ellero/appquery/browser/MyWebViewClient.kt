/*
 * Decides how a WebView handles each navigation. URLs on one fixed host are reloaded in place with
 * an extra header, and bslbuy links open QualificationsInfoActivity with the parsed id. http and
 * file URLs load normally, while intent links and other schemes go to a matching installed
 * activity. Each non-web case returns true, so the WebView never tries to load it itself.
 */
package com.ellero.appquery.browser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ellero.appquery.activity.QualificationsInfoActivity
import com.ellero.appquery.commons.Constants
import java.net.URISyntaxException

class MyWebViewClient(val context: Context) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {

            // The host is matched anywhere in the URL. The page is reloaded with an extra header
            // whose key depends on the Android release string, and returning true stops the
            // original load.
            if (url.contains("https://wx.tenpay.com")) {
                val extraHeaders = HashMap<String, String>()
                if (Build.VERSION.RELEASE != "4.4.3" && Build.VERSION.RELEASE != "4.4.4") {
                    extraHeaders["Referer"] = "ww.vendor.example"
                } else {
                    extraHeaders["Referer "] = "ww.vendor.example"
                }

                view?.loadUrl(url, extraHeaders)
                return true
            }
            /**
             * bslbuy://?id=            企业证书
             */
            if (url.contains("bslbuy://?id=")) {

                val list = url.split("id=")
                if (list.isNotEmpty()) {
                    val intent = Intent(context, QualificationsInfoActivity::class.java)
                    // The id ends at the next parameter. One that is not a number gives -1, which
                    // the detail page rejects with 没有此商品.
                    intent.putExtra(Constants.ZS_ID, list[1].substringBefore('&').toIntOrNull() ?: -1)
                    context.startActivity(intent)
                }
                return true
            }

            // 如果是网页协议
            if (url.startsWith("http") || url.startsWith("file")) {
                // Leaves the decision to the default client, which lets the WebView load the page.
                return super.shouldOverrideUrlLoading(view, url)
            }
            // 如果是intent协议
            if (url.startsWith("intent://")) {
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE) // 必须
                    // Clearing the component and selector, together with the browsable category,
                    // makes Android resolve the intent among browsable activities only.
                    intent.component = null
                    intent.selector = null // 必须
                    // 这个Intent没有包含一个有效的系统目标
                    val resolves = context.packageManager.queryIntentActivities(intent, 0)
                    // If no activity matches, nothing is launched, and a malformed URI is only
                    // logged; either way true is returned.
                    if (resolves.isNotEmpty()) {
                        context.startActivity(intent)
                    }
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
                return true
            }
            //如果是系统跳转协议
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val resolveInfo =
                context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            // Launch only when some activity accepts the VIEW intent; a launch failure is ignored.
            if (resolveInfo != null) {
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }

            }
            return true
        }
        // Reached only when url is null.
        return super.shouldOverrideUrlLoading(view, url as String?)
    }
}
