package com.ellero.appquery

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.EditText
import androidx.core.content.FileProvider
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import com.ellero.appquery.api.ApiService
import com.ellero.appquery.model.UserModel
import com.ellero.appquery.server.ApiServer
import com.ellero.appquery.utils.SpUtil
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.XHttpSDK
import com.xuexiang.xhttp2.utils.HttpUtils
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import io.reactivex.plugins.RxJavaPlugins
import java.net.ServerSocket
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The API server stand-in on a free loopback port, and waiting for the app's answers. */
object TestEnv {
    val server = ApiServer(0)

    /** Points the app that Robolectric created for this test at the server. */
    fun connect(): ApiServer {
        XHttpSDK.setBaseUrl(server.baseUrl)
        server.setVno(2)
        return server
    }

    /** Points the app at a loopback port that nothing listens on. */
    fun connectToClosedPort() = XHttpSDK.setBaseUrl("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")

    /**
     * Presses btn_send of LoginActivity or ChangeBindPhoneActivity, types [code] in the picture-code dialog and presses 确定;
     * a [captchaCookie] is what the captcha page sets once it has loaded in the dialog.
     */
    fun sendWithPictureCode(a: Activity, code: String, captchaCookie: String? = null) {
        a.findViewById<View>(R.id.btn_send).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        if (captchaCookie != null) CookieManager.getInstance().setCookie(dialog.customView!!.findViewById<WebView>(R.id.webView).url, captchaCookie)
        dialog.customView!!.findViewById<EditText>(R.id.edit_code).setText(code)
        val ok = ArrayList<View>()
        dialog.window!!.decorView.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT)
        ok.single().performClick()
    }

    /** Runs the main looper until [done] holds; requests run on other threads meanwhile. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** FileProvider caches its roots statically, past the test whose folders they name. */
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** Runs the main looper for [millis] of wall time, so that answers on their way arrive. */
    fun runLooperFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        waitFor("$millis ms") { System.currentTimeMillis() > end }
    }

    /** Holds the server's answers while [leave] runs, then lets them arrive; returns what the callbacks threw meanwhile. */
    fun answersAfter(leave: () -> Unit): List<Throwable> {
        val thrown = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { thrown.add(it) }
        try {
            synchronized(server) { leave() }
            runLooperFor(1000)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
        return thrown
    }

    fun waitForToast(text: String) = waitFor("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    /** Logs [phone] in through the app's own login service and stores it as LoginActivity does. */
    fun loginAs(phone: String): UserModel {
        val api = XHttp.custom(ApiService::class.java)
        api.sendSMS("api/appdis/sendveri", HttpUtils.getJsonRequestBody(mapOf("phone" to phone, "code" to "ab12")), null)
            .blockingFirst()
        val body = HttpUtils.getJsonRequestBody(mapOf("phone" to phone, "veri" to server.lastCode(phone)))
        val user = api.setLogin(body).blockingFirst().data
        val sp = SpUtil.getInstance(RuntimeEnvironment.getApplication())
        sp.putString("userUid", user.id)
        sp.putString("userPhone", user.mobile)
        return user
    }
}
