/*
 * Drives the settings, change-phone, feedback and web-page screens under Robolectric, with the app
 * pointed at the local ApiServer before each test. The tests click views, then check the latest
 * toast, the next started activity, the uid stored in SpUtil and the count of logout broadcasts.
 * loginAs logs a phone in through the server and stores the uid the app reads as its logged-in
 * state. Steps that wait on a server answer use TestEnv.waitFor or waitForToast. Checks made in
 * the app alone read the toast at once.
 */
package com.ellero.appquery

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ellero.appquery.activity.*
import com.ellero.appquery.utils.SpUtil
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read again on every access, so each assert sees what was last stored under userUid; loginAs
     * writes the same key.
     */
    private val uid get() = SpUtil.getInstance(app).getString("userUid")
    /**
     * Counts all broadcasts with the logout action that the application sent during the test, so
     * the value only grows within a test.
     */
    private val loggedOutBroadcasts get() = shadowOf(app).broadcastIntents.count { it.action == "user.broadcast.action" }

    @Before fun setUp() { TestEnv.connect() }

    /**
     * Fills both fields and presses the change button. A null code, which lastCode returns when
     * the server holds no pending code for that phone, leaves the code field empty.
     */
    private fun change(a: ChangeBindPhoneActivity, phone: String, code: String?) {
        a.findViewById<EditText>(R.id.edit_new_phone).setText(phone)
        a.findViewById<EditText>(R.id.edit_phone_code).setText(code)
        a.findViewById<View>(R.id.button_change).performClick()
    }

    @Test fun settingsRowsCancellationAndLogout() {
        val a = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        a.findViewById<View>(R.id.superTV_phone).performClick()
        assertEquals(ChangeBindPhoneActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.findViewById<View>(R.id.superTV_feedback).performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        a.findViewById<View>(R.id.superTV_logout).performClick()
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast())
        TestEnv.loginAs("13700440001")
        // Once logged in, the row opens a confirmation AlertDialog. Its positive button submits,
        // and the answer arrives on another thread, hence waitForToast before checking that the
        // uid was cleared.
        a.findViewById<View>(R.id.superTV_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestEnv.waitForToast("已提交")
        assertEquals("", uid)

        // Logs in again because the cancellation cleared the uid. The count of 1 below covers both
        // the cancellation and the quit.
        TestEnv.loginAs("13700440001")
        a.findViewById<View>(R.id.superTV_quit).performClick()
        assertEquals("已退出", ShadowToast.getTextOfLatestToast())
        assertEquals("", uid)
        assertEquals(1, loggedOutBroadcasts)
    }

    @Test fun changeBoundPhone() {
        TestEnv.loginAs("13700440002")
        val a = Robolectric.buildActivity(ChangeBindPhoneActivity::class.java).setup().get()
        // The hint masks the middle four digits of the stored 11-digit phone, so 13700440002
        // becomes 137****0002.
        assertEquals("短信将发送到137****0002的手机", a.findViewById<TextView>(R.id.text_tishi).text.toString())
        // The cookie is set for the captcha page's URL. The server records the Cookie header of
        // every request whose path starts with api/appdis/sendveri, and smsCookie reads it back.
        TestEnv.sendWithPictureCode(a, "ab12", "captcha_sid=52c1")
        val send = a.findViewById<TextView>(R.id.btn_send)
        // Waits for the countdown label; from then on the send button must be disabled.
        TestEnv.waitFor("countdown") { send.text == "60秒" }
        assertEquals("captcha_sid=52c1", TestEnv.server.smsCookie())
        assertFalse(send.isEnabled)
        // The server's changemobile route checks the code sent to the user's current mobile, so
        // the code is taken from the old number, not the new one.
        change(a, "13700440003", TestEnv.server.lastCode("13700440002"))
        TestEnv.waitForToast("修改成功，请重新登陆")
        assertEquals("", uid)
        assertEquals(1, loggedOutBroadcasts)
    }

    @Test fun changePhoneChecksAndErrorAnswers() {
        val a = Robolectric.buildActivity(ChangeBindPhoneActivity::class.java).setup().get()
        TestEnv.sendWithPictureCode(a, "ab12") // logged out: the server refuses the empty id
        TestEnv.waitForToast("用户和图形验证码不能为空")
        // A refused send must leave the send button enabled.
        assertTrue(a.findViewById<View>(R.id.btn_send).isEnabled)

        TestEnv.loginAs("13700440004")
        val b = Robolectric.buildActivity(ChangeBindPhoneActivity::class.java).setup().get()
        // These checks happen in the app before any request, so their toasts are read at once.
        change(b, "", "123456")
        assertEquals("请填写新的手机号码", ShadowToast.getTextOfLatestToast())
        change(b, "13700440005", "")
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast())
        // loginAs used up this phone's code, and the server's codes run from 100000 to 999999, so
        // 000000 cannot match and a wrong-code answer comes back; no logout may follow.
        change(b, "13700440005", "000000")
        TestEnv.waitForToast("验证码错误")
        assertEquals(0, loggedOutBroadcasts)

        TestEnv.connectToClosedPort()
        TestEnv.sendWithPictureCode(b, "ab12")
        TestEnv.waitForToast("请求失败")
        // Clears the earlier request-failure toast, which has the same text, so the next wait only
        // ends on a new toast.
        ShadowToast.reset()
        change(b, "13700440005", "123456")
        TestEnv.waitForToast("请求失败")
        assertNotEquals("", uid)
    }

    @Test fun feedback() {
        val a = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val content = a.findViewById<ViewGroup>(R.id.edit_content).getChildAt(0) as EditText
        a.findViewById<View>(R.id.button_submit).performClick()
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast())
        content.setText("查询很快")
        a.findViewById<View>(R.id.button_submit).performClick()
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
    }

    @Test fun webPage() {
        val intent = Intent(app, WebViewActivity::class.java).putExtra("title", "隐私政策").putExtra("url", "file:///android_asset/p.html")
        val a = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("隐私政策", a.findViewById<TextView>(R.id.text_title).text.toString())
        assertEquals("file:///android_asset/p.html", shadowOf(a.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        assertFalse(a.isFinishing)
        intent.removeExtra("url")
        assertTrue(Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().isFinishing)
    }
}
