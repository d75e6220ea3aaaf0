/*
 * Robolectric tests of the installed-apps tab and the app detail screen. install registers
 * packages with ShadowPackageManager and writes a file of the given length as each apk. The list
 * and the detail screen then read size, version, update time and signature from values the test
 * set. The list test goes from MainActivity's tab through AppInfoFragment to its child page. The
 * detail tests start AppInfoActivity with an AppInfo extra under app_info and compare the shown,
 * copied and shared text with UtilsTest's values.
 */
package com.ellero.appquery

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ellero.appquery.activity.AppInfoActivity
import com.ellero.appquery.activity.MainActivity
import com.ellero.appquery.fragment.AppInfoFragment
import com.ellero.appquery.model.AppInfo
import com.ellero.appquery.utils.UtilsTest.Companion.CERT
import com.ellero.appquery.utils.UtilsTest.Companion.MD5
import com.ellero.appquery.utils.UtilsTest.Companion.MODULUS
import com.ellero.appquery.utils.UtilsTest.Companion.SHA1
import com.ellero.appquery.utils.UtilsTest.Companion.SHA256
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppInfoTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Writes bytes zero bytes as the apk at sourceDir, and its length becomes the size shown. Each
     * package gets version code 7, SDK 21 and 34, and CERT as its only signature.
     */
    private fun install(pkg: String, label: String, updated: Long, bytes: Int, version: String?, flags: Int = 0) {
        val apk = File(app.cacheDir, "$pkg.apk").apply { writeBytes(ByteArray(bytes)) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg; versionName = version; lastUpdateTime = updated; longVersionCode = 7
            signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(CERT))) }
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg; nonLocalizedLabel = label; sourceDir = apk.path; this.flags = flags
                minSdkVersion = 21; targetSdkVersion = 34
            }
        })
    }

    @Test
    fun installedAppsNewestFirstSearchAndOpen() {
        // Alpha was updated at 100 and BetaMail at 300, so BetaMail lists first. SysApp carries
        // FLAG_SYSTEM and is expected to be absent from the list.
        install("com.a.alpha", "Alpha", 100, 3000, "1.2")
        install("com.b.beta", "BetaMail", 300, 3 shl 20, null)
        install("com.s.sys", "SysApp", 500, 10, "9", ApplicationInfo.FLAG_SYSTEM)
        TestEnv.connect()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()
        lateinit var page: View
        lateinit var list: RecyclerView
        // Joins each visible row's name, size and version with "|", so a row compares as one
        // string.
        fun rows() = (0 until list.childCount).map { i ->
            listOf(R.id.text_app_name, R.id.text_apk_size, R.id.text_version_name)
                .joinToString("|") { list.getChildAt(i).findViewById<TextView>(it).text }
        }
        // Returns false until AppInfoFragment and its first child fragment both have a view, then
        // waits for rows.
        TestEnv.waitFor("app list") {
            page = main.supportFragmentManager.fragments.filterIsInstance<AppInfoFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.firstOrNull()?.view ?: return@waitFor false
            list = page.findViewById(R.id.recyclerView)
            list.childCount > 0
        }
        val all = rows()
        // 3 shl 20 is 3145728 bytes, shown as 3.00MB. 3000 bytes is 3000/1024 = 2.93KB. A null
        // versionName shows as V 无.
        assertEquals(listOf("BetaMail|大小：3.00MB|V 无", "Alpha|大小：2.93KB|V 1.2"), all.take(2))
        assertFalse(all.any { it.startsWith("SysApp") })
        val search = page.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        // Matching ignores case, so aLPH finds Alpha. An empty query restores the full list in its
        // first order.
        search.setText("aLPH")
        TestEnv.waitFor("filtered") { rows() == listOf("Alpha|大小：2.93KB|V 1.2") }
        search.setText("zzz")
        TestEnv.waitFor("no match") { rows().isEmpty() }
        search.setText("")
        TestEnv.waitFor("restored") { rows() == all }
        val outer = main.supportFragmentManager.fragments.filterIsInstance<AppInfoFragment>().single()
        val inner = outer.childFragmentManager.fragments.single()
        // Detaching and attaching the child page, then the outer fragment, rebuilds their views.
        // The list must keep every row, and the pager one page, not two.
        for (f in listOf(inner, outer)) {
            f.parentFragmentManager.beginTransaction().detach(f).commitNow()
            f.parentFragmentManager.beginTransaction().attach(f).commitNow()
        }
        TestEnv.runLooperFor(1000)
        assertEquals(all.size, inner.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertEquals(1, outer.requireView().findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount)
        // Row 1 is Alpha. The click starts AppInfoActivity with the row's AppInfo as a
        // serializable extra.
        list.getChildAt(1).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AppInfoActivity::class.java.name, next.component!!.className)
        val info = next.getSerializableExtra("app_info") as AppInfo
        assertEquals(listOf("Alpha", "com.a.alpha", "2.93KB", "1.2", 7L, 21, 34), listOf(info.label, info.package_name,
            info.size, info.versionName, info.versionCode, info.minSdkVersion, info.targetSdkVersion))
    }

    @Test
    fun detailsOfAnUninstalledAppClose() {
        // A package that was never installed cannot be read, so the activity finishes with a
        // toast.
        val gone = AppInfo().apply { label = "Gone"; package_name = "com.gone.app" }
        val intent = Intent(app, AppInfoActivity::class.java).putExtra("app_info", gone)
        assertTrue(Robolectric.buildActivity(AppInfoActivity::class.java, intent).setup().get().isFinishing)
        assertEquals("读取信息失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun appDetailsShowCertificateCopyAndShare() {
        install("com.a.alpha", "Alpha", 100, 3000, "1.2")
        val info = AppInfo().apply {
            label = "Alpha"; package_name = "com.a.alpha"; size = "2.93KB"; versionName = "1.2"
            versionCode = 7; minSdkVersion = 21; targetSdkVersion = 34
        }
        val intent = Intent(app, AppInfoActivity::class.java).putExtra("app_info", info)
        val act = Robolectric.buildActivity(AppInfoActivity::class.java, intent).setup().get()
        // The public key's modulus is shown both in base 16 and in base 10.
        val hex = MODULUS.toString(16)
        val dec = MODULUS.toString()
        val ids = listOf(R.id.text_package_name, R.id.text_app_name, R.id.text_apk_size, R.id.text_version_name,
            R.id.text_version_code, R.id.text_min_sdk, R.id.text_target_sdk, R.id.text_md5, R.id.text_sha1,
            R.id.text_sha256, R.id.text_puk_16, R.id.text_puk_10)
        assertEquals(listOf("com.a.alpha", "Alpha", "大小：2.93KB", "版本号：1.2", "Version Code：7", "最低兼容SDK：21",
            "目标SDK版本：34", MD5, SHA1, SHA256, hex, dec), ids.map { act.findViewById<TextView>(it).text.toString() })

        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // Each line's long click puts its value on the clipboard, read back as the first item of
        // the primary clip.
        for ((line, value) in listOf(R.id.line_package to "com.a.alpha", R.id.line_md5 to MD5, R.id.line_sha1 to SHA1,
                R.id.line_sha256 to SHA256, R.id.line_puk_16 to hex, R.id.line_puk_10 to dec)) {
            act.findViewById<View>(line).performLongClick()
            assertEquals(value, clipboard.primaryClip!!.getItemAt(0).text.toString())
        }
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        // Downloads inside external storage, as on a device (Robolectric keeps them apart).
        TestEnv.forgetFileProviderRoots()
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The copy button saves the details as Alpha应用信息.txt under Downloads, shows a toast, and
        // offers the same text through a chooser.
        act.findViewById<View>(R.id.button_copy).performClick()
        val text = "APP名称：Alpha\nAPP包名：com.a.alpha\nVersion Name：1.2\nVersion Code：7\n大小：2.93KB\n最低兼容SDK：21\n" +
            "目标SDK版本：34\nMD5值：\n$MD5\n公钥（十进制）：\n$dec\n公钥（十六进制）：\n$hex\nSHA1值：\n$SHA1\nSHA256值：\n$SHA256" +
            "\n\n—— 来自应用查询"
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Alpha应用信息.txt")
        assertEquals(text, file.readText())
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
        val chooser = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        // The shared item is a content Uri whose stream, read through the content resolver, holds
        // the same text as the saved file.
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(text, app.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}
