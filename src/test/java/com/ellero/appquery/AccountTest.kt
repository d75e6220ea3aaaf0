/*
 * Robolectric tests of logging in by phone and SMS code, and of the Me tab, which follows the
 * login state kept in SpUtil under userUid and userPhone. Each test first connects the app to the
 * ApiServer from TestEnv. It then drives views by id and checks the intents started, the toasts
 * shown and the stored preferences. Asynchronous results are awaited with TestEnv.waitFor and
 * waitForToast.
 */
package com.ellero.appquery

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.ellero.appquery.activity.LoginActivity
import com.ellero.appquery.activity.MainActivity
import com.ellero.appquery.activity.SettingActivity
import com.ellero.appquery.activity.WebViewActivity
import com.ellero.appquery.server.ApiServer
import com.ellero.appquery.utils.SpUtil
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var server: ApiServer
    private val phone = "13800001234"

    @Before
    fun setUp() {
        server = TestEnv.connect()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next activity
     * started after the one read before.
     */
    private fun started(a: android.app.Activity) = shadowOf(a).nextStartedActivity

    /**
     * Fills the code, sets the agreement checkbox and taps login. The phone field keeps whatever
     * the caller set.
     */
    private fun tapLogin(login: LoginActivity, code: String, ticked: Boolean) {
        login.findViewById<EditText>(R.id.edit_phone_code).setText(code)
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = ticked
        login.findViewById<View>(R.id.button_login).performClick()
    }

    @Test
    fun meTabFollowsLogin() {
        // With the server's vno at 1, the update check below ends in a toast and shows no dialog.
        server.setVno(1)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Tab 3 shows the Me page, whose views exist only once the page is built, hence the wait.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.view.performClick()
        TestEnv.waitFor("Me tab") { main.findViewById<View>(R.id.text_user) != null }
        val user = main.findViewById<TextView>(R.id.text_user)
        assertEquals("请登陆", user.text)
        // While logged out, the name, the head image and the settings icon each open
        // LoginActivity.
        for (id in listOf(R.id.text_user, R.id.imgV_head, R.id.imgV_setting)) {
            main.findViewById<View>(id).performClick()
            assertEquals(LoginActivity::class.java.name, started(main).component!!.className)
        }

        main.findViewById<View>(R.id.superTV_check).performClick()
        TestEnv.waitForToast("当前为最新版本")
        assertNull(ShadowDialog.getLatestDialog())
        main.findViewById<View>(R.id.superTV_share).performClick()
        val share = started(main).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(main.getString(R.string.text_share_app_content), share.getStringExtra(Intent.EXTRA_TEXT))
        main.findViewById<View>(R.id.superTV_yszc).performClick()
        val policy = started(main)
        assertEquals(WebViewActivity::class.java.name, policy.component!!.className)
        assertEquals("https://policy.example/ys.html", policy.getStringExtra("url"))
        // Rating is tapped twice. With nothing resolving the market intent, it falls back to a web
        // page wrapped in a chooser. Once a store app resolves it, the market intent itself is
        // started.
        val rate = main.findViewById<View>(R.id.superTV_appraise)
        rate.performClick()
        assertEquals("https://store.example/app", started(main).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.packageName))
        val store = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store.app"; name = "Store" } }
        shadowOf(main.packageManager).addResolveInfoForIntent(market, store)
        rate.performClick()
        assertEquals(market.data, started(main).data)

        // After login, the resume reloads the page. The nick uses the phone's last four digits:
        // 13800001234 gives 用户1234.
        TestEnv.loginAs(phone)
        controller.pause().resume()
        TestEnv.waitFor("nick") { user.text == "用户1234" }
        main.findViewById<View>(R.id.imgV_setting).performClick()
        assertEquals(SettingActivity::class.java.name, started(main).component!!.className)
        // The settings screen is built separately. Quitting there clears the login, which the
        // still-open Me tab reflects.
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.superTV_quit).performClick()
        TestEnv.waitFor("logged out") { user.text == "请登陆" }

        // Stores a uid the server does not know. On resume, both stored values are cleared and the
        // logged-out label is shown.
        val sp = SpUtil.getInstance(main)
        sp.putString("userUid", "99999")
        sp.putString("userPhone", phone)
        controller.pause().resume()
        TestEnv.waitFor("unknown user logged out") { sp.getString("userUid").isEmpty() }
        assertEquals("", sp.getString("userPhone"))
        assertEquals("请登陆", user.text)

        // Stores the unknown uid again, then runs the lifecycle on to destroy, expecting
        // answersAfter to collect no Throwable.
        sp.putString("userUid", "99999")
        sp.putString("userPhone", phone)
        assertEquals(listOf<Throwable>(), TestEnv.answersAfter { controller.pause().resume().pause().stop().destroy() })
    }

    @Test
    fun loginBySmsCode() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val terms = login.findViewById<TextView>(R.id.text_yhxy)
        // Each clickable span in the terms text opens WebViewActivity. The urls are collected in
        // span order: the user agreement before the privacy policy.
        val links = (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).map {
            it.onClick(terms)
            started(login).also { i -> assertEquals(WebViewActivity::class.java.name, i.component!!.className) }.getStringExtra("url")
        }
        assertEquals(listOf("https://policy.example/yhxy.html", "https://policy.example/ys.html"), links)

        login.findViewById<View>(R.id.btn_send).performClick()
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast())
        login.findViewById<EditText>(R.id.edit_phone).setText(phone)
        // The picture code's cookie must reach the SMS request, as smsCookie shows. The send
        // button then disables and counts down from 60 seconds.
        TestEnv.sendWithPictureCode(login, "ab12", "captcha_sid=7f3a")
        val send = login.findViewById<TextView>(R.id.btn_send)
        TestEnv.waitFor("countdown") { !send.isEnabled }
        assertEquals("60秒", send.text)
        assertEquals("captcha_sid=7f3a", server.smsCookie())

        // Logs in with the code the server last issued for this phone. Success finishes the
        // activity and stores the phone and a non-empty uid.
        tapLogin(login, server.lastCode(phone)!!, true)
        TestEnv.waitFor("login closes") { login.isFinishing }
        val sp = SpUtil.getInstance(login)
        assertEquals(phone, sp.getString("userPhone"))
        assertFalse(sp.getString("userUid").isEmpty())
    }

    @Test
    fun loginAndSendCheckTheirInput() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.edit_phone).setText("13900005678")
        // The checkbox is checked before the fields. An unticked box with a code gives the
        // agreement toast; a ticked box with an empty code gives the empty-field toast.
        tapLogin(login, "123456", false)
        assertEquals("请勾选同意用户协议", ShadowToast.getTextOfLatestToast())
        tapLogin(login, "", true)
        assertEquals("手机号或验证码不能为空", ShadowToast.getTextOfLatestToast())
        // An empty picture code sends nothing. After a second of looper time, the server holds no
        // code for the number and the button stays enabled.
        TestEnv.sendWithPictureCode(login, "")
        TestEnv.runLooperFor(1000)
        assertNull(server.lastCode("13900005678"))
        assertTrue(login.findViewById<View>(R.id.btn_send).isEnabled)
        assertFalse(login.isFinishing)
    }

    @Test
    fun loginAndSendReportErrorAnswers() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.edit_phone).setText(phone)
        tapLogin(login, "000000", true)
        TestEnv.waitForToast("验证码错误")
        assertFalse(login.isFinishing)

        // With requests failing, send re-enables its button, login keeps the activity open, and no
        // uid is stored.
        TestEnv.connectToClosedPort()
        TestEnv.sendWithPictureCode(login, "ab12")
        TestEnv.waitForToast("请求失败")
        assertTrue(login.findViewById<View>(R.id.btn_send).isEnabled)
        tapLogin(login, "123456", true)
        TestEnv.waitForToast("登陆失败")
        assertFalse(login.isFinishing)
        assertEquals("", SpUtil.getInstance(login).getString("userUid"))
    }
}
