/*
 * Calls the WebViewClient of a WebViewActivity directly with various URLs and checks whether it
 * handles each one and where it sends it. One page address is reloaded with a Referer header, and
 * a custom scheme opens QualificationsInfoActivity with the id from its query. intent: links and
 * other schemes start an app the package manager can resolve, and are consumed even when none can.
 * Ordinary page and asset addresses are left to the WebView.
 */
package com.ellero.appquery.browser

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.webkit.WebView
import com.ellero.appquery.R
import com.ellero.appquery.activity.QualificationsInfoActivity
import com.ellero.appquery.activity.WebViewActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebLinksTest {
    /**
     * Set up anew for each test instance, so each test gets its own activity and client.
     */
    private val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
        .putExtra("title", "订单").putExtra("url", "https://appserver.example/")
    private val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    private val web = activity.findViewById<WebView>(R.id.webView)
    private val client = shadowOf(web).webViewClient
    /**
     * True means the client handled the URL itself.
     */
    private fun link(url: String) = client.shouldOverrideUrlLoading(web, url)

    @Test fun inPageLinks() {
        // This address must be reloaded in the same WebView with a Referer header added.
        val pay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1"
        assertTrue(link(pay))
        assertEquals(pay, shadowOf(web).lastLoadedUrl)
        assertEquals("ww.vendor.example", shadowOf(web).lastAdditionalHttpHeaders["Referer"])

        // The id query value becomes the zs_id extra, and other parameters are ignored.
        assertTrue(link("bslbuy://?id=7"))
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(QualificationsInfoActivity::class.java.name, detail.component!!.className)
        assertEquals(7, detail.getIntExtra("zs_id", 0))
        assertTrue(link("bslbuy://?id=8&from=share"))
        assertEquals(8, shadowOf(activity).nextStartedActivity.getIntExtra("zs_id", 0))
        // An empty or non-numeric id still opens the page with zs_id -1, which differs from the
        // default 0 given to getIntExtra.
        for (unknown in listOf("bslbuy://?id=", "bslbuy://?id=abc")) {
            assertTrue(link(unknown))
            assertEquals(-1, shadowOf(activity).nextStartedActivity.getIntExtra("zs_id", 0))
        }

        // Same-site and asset pages are left to the WebView, and nothing is started.
        assertFalse(link("https://appserver.example/page2"))
        assertFalse(link("file:///android_asset/p.html"))
        assertNull(shadowOf(activity).nextStartedActivity)

        // Registers an activity that answers VIEW links with the walletpay scheme and the DEFAULT
        // and BROWSABLE categories, so the links below resolve to it.
        val wallet = ComponentName("com.example.wallet", "com.example.wallet.Pay")
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(wallet)
            addIntentFilterForActivity(wallet, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("walletpay")
            })
        }
        assertTrue(link("intent://pay/?n=1#Intent;scheme=walletpay;package=com.example.wallet;end")) // no ";end": a malformed link
        // The intent: form must start the app with its scheme put back in place, giving this data
        // string.
        assertEquals("walletpay://pay/?n=1", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(link("walletpay://pay/?n=2"))
        assertEquals("walletpay://pay/?n=2", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test fun linksWithoutAnAppAreConsumed() {
        // With no matching app, every form is still consumed and nothing is started.
        assertTrue(link("intent://pay/#Intent;scheme=nowhere;package=com.example.none;end")) // no ";end": a malformed link
        assertTrue(link("nowhere://pay"))
        assertTrue(link("intent://pay#Intent;scheme=nowhere")) // no ";end": a malformed link
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
