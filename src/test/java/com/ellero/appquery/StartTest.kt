/*
 * Covers SplashActivity's first-start consent dialog and MainActivity's tabs and update download,
 * with TestEnv.connect pointing the app at the shared ApiServer before each test. connect also
 * sets the server's advertised version to 2, and the tests expect each new MainActivity to answer
 * with an update dialog. They then press dialog buttons and use TestEnv.waitFor for what arrives
 * later: the started MainActivity, the installer intent or a toast. failedDownloadSaysSo runs a
 * second server instead and stops it once its dialog is up.
 */
package com.ellero.appquery

import android.Manifest
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.ellero.appquery.activity.MainActivity
import com.ellero.appquery.activity.SplashActivity
import com.ellero.appquery.utils.SpUtil
import com.ellero.appquery.utils.UpdataUtil
import com.google.android.material.tabs.TabLayout
import com.xuexiang.xhttp2.XHttpSDK
import com.xuexiang.xui.widget.button.ButtonView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
class StartTest {
    /**
     * Kept so a test can change the version number the server reports.
     */
    private lateinit var server: com.ellero.appquery.server.ApiServer

    @Before
    fun setUp() {
        server = TestEnv.connect()
    }

    private fun consent() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun firstStartAsksConsentThenOpensMain() {
        val refused = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // button1 refuses consent, which must finish the splash activity.
        consent().findViewById<ButtonView>(R.id.button1)!!.performClick()
        assertTrue(refused.isFinishing)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = consent()
        // The consent text holds exactly one ClickableSpan. Clicking it starts an intent whose
        // EXTRA_INTENT carries the policy page, as a chooser intent does.
        val text = dialog.findViewById<TextView>(R.id.text_content)!!
        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).single().onClick(text)
        val policy = shadowOf(splash).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://policy.example/ys.html", policy.dataString)
        // button2 accepts, which stores the first-start flag as 1. MainActivity is started later,
        // so the test waits for it rather than reading it at once.
        dialog.findViewById<ButtonView>(R.id.button2)!!.performClick()
        assertEquals(1, SpUtil.getInstance(splash).getInt("isFirst"))
        TestEnv.waitFor("MainActivity") { shadowOf(splash).nextStartedActivity != null }

        // With the flag stored, no new consent dialog may appear, because the latest dialog is
        // still the old one, and MainActivity is started anyway.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        TestEnv.waitFor("MainActivity again") { shadowOf(again).nextStartedActivity?.component?.className == MainActivity::class.java.name }
    }

    @Test
    fun mainShowsTabsAndDownloadsNewerVersion() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        // Each tab uses a custom view with its own text and icon.
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!! }
        assertEquals(listOf("市场查询", "资质办理", "应用信息", "我的"), titles.map { it.findViewById<TextView>(R.id.tabText).text })
        titles.forEach { assertNotNull(it.findViewById<ImageView>(R.id.tabIcon).drawable) }
        val pager = main.findViewById<ViewPager2>(R.id.viewPage)
        // Swiping between pages is off, so only tab clicks change the page.
        assertTrue(!pager.isUserInputEnabled)
        tabs.getTabAt(3)!!.view.performClick()
        assertEquals(3, pager.currentItem)

        // connect set the server's version to 2, which the app must treat as newer and answer with
        // an update dialog.
        TestEnv.waitFor("update dialog") { ShadowDialog.getLatestDialog() != null }
        val update = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("版本更新", shadowOf(update).title)
        // Storage permission is granted before pressing the button. FileProvider's static root
        // cache is cleared because it would still name the folders of an earlier test.
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        TestEnv.forgetFileProviderRoots()
        val button = update.findViewById<ButtonView>(R.id.button2)!!
        assertEquals("更新", button.text)
        button.performClick()
        // peek leaves the intent in place for the read on the next line.
        TestEnv.waitFor("installer") { shadowOf(main).peekNextStartedActivity() != null }
        val install = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.ellero.appquery.fileprovider", install.data!!.authority)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The downloaded file holds the bytes of the server's files/app.apk route, one line of
        // text repeated 128 times.
        val apk = File(main.externalCacheDir, "sjzs.apk")
        assertTrue(apk.readText().startsWith("APK placeholder"))
        assertEquals("下载完成", button.text)
        assertEquals(View.VISIBLE, update.findViewById<View>(R.id.progressBar)!!.visibility)
    }

    @Test
    fun failedDownloadSaysSo() {
        // A separate server on a free port, set as base URL directly rather than through connect.
        // Its vno field starts at 2, so the update dialog still appears.
        val gone = com.ellero.appquery.server.ApiServer(0)
        XHttpSDK.setBaseUrl(gone.baseUrl)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestEnv.waitFor("update dialog") { ShadowDialog.getLatestDialog() != null }
        // The server builds the download URL from its own base URL plus files/app.apk, so stopping
        // it after the dialog appears makes the download fail.
        gone.stop()
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val button = ShadowDialog.getLatestDialog().findViewById<ButtonView>(R.id.button2)!!
        button.performClick()
        TestEnv.waitForToast("下载失败")
        assertEquals("重新下载", button.text)
    }

    @Test
    fun updateCheckShowsDialogOnlyForNewerVno() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestEnv.waitFor("update dialog") { ShadowDialog.getLatestDialog() != null }
        val first = ShadowDialog.getLatestDialog()
        // At version 1 no dialog may follow. An absence cannot be waited for, so the looper runs a
        // fixed 1.5 seconds for the answer to arrive.
        server.setVno(1)
        UpdataUtil.checkUp(main, 0)
        TestEnv.runLooperFor(1500)
        assertSame(first, ShadowDialog.getLatestDialog())
        assertNull(ShadowToast.getTextOfLatestToast())
        // At version 2 the check must open a dialog that is a different object from the first, and
        // neither check may toast.
        server.setVno(2)
        UpdataUtil.checkUp(main, 1)
        TestEnv.waitFor("second update dialog") { ShadowDialog.getLatestDialog() !== first }
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
