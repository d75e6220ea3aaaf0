/*
 * Tests the qualification query of MainActivity's first page and the bank search of
 * BankQueryActivity against the local ApiServer. pick selects a spinner entry and waits until the
 * last-class spinner lists the expected names, then lets repeated loads settle. search and
 * loadMore wait for a row count with the refresh layout idle. The main and bank properties are
 * lazy, so only the tests that use the bank activity open it, from the main one.
 */
package com.ellero.appquery

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.ellero.appquery.activity.BankQueryActivity
import com.ellero.appquery.activity.MainActivity
import com.ellero.appquery.browser.CustomWebView
import com.ellero.appquery.fragment.QualificationsFragment
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StoreQueryTest {
    @Before fun setUp() { TestEnv.connect() }

    /**
     * Built on first use, after setUp has connected; JUnit makes a new test instance, and so a new
     * activity, for each test.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private fun spinner(id: Int) = main.findViewById<Spinner>(id)
    /**
     * Null while the spinner has no adapter, so the comparison in pick keeps waiting until a list
     * arrives.
     */
    private fun items(id: Int) = spinner(id).adapter?.let { a -> (0 until a.count).map { a.getItem(it) } }

    /** Picks [pos] in spinner [id], waits until the last-class spinner lists [lasts], then lets repeated loads settle. */
    private fun pick(id: Int, pos: Int, lasts: List<String>) {
        if (pos >= 0) spinner(id).setSelection(pos)
        TestEnv.waitFor("last classes $lasts") { items(R.id.spinner_last_class) == lasts }
        TestEnv.runLooperFor(400)
    }

    @Test
    fun storeQueryShowsQualificationHtml() {
        // With a negative position nothing is selected and the id is unused, so this only waits
        // for the first load.
        pick(0, -1, listOf("网络游戏", "单机游戏"))
        assertEquals(listOf("华为应用市场", "小米应用商店", "OPPO软件商店"), items(R.id.spinner_store))
        pick(R.id.spinner_store, 2, listOf("新闻资讯", "网络文学"))
        assertEquals(listOf("新闻阅读", "金融理财"), items(R.id.spinner_first_class))
        pick(R.id.spinner_first_class, 1, listOf("支付", "记账工具"))
        // At this point the selections are store index 2, first class index 1 and last class index
        // 1.
        spinner(R.id.spinner_last_class).setSelection(1)
        main.findViewById<View>(R.id.button_query).performClick()
        val web = main.findViewById<CustomWebView>(R.id.webView)
        // The server sends the page Base64-encoded, titled with the class chain joined by " · "
        // and walked up through each parent. Finding that plain text here shows the app decoded it
        // before loading.
        TestEnv.waitFor("qualification html") { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("OPPO软件商店 · 金融理财 · 记账工具</h3><p>需提供：软件著作权证书"))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.line_zizhi).visibility)
    }

    @Test
    fun lastClassWithoutContentToastsNoResult() {
        pick(0, -1, listOf("网络游戏", "单机游戏"))
        // For a class without content the server returns an empty string rather than an encoded
        // page; the app must then toast no result and keep the result line hidden.
        pick(R.id.spinner_first_class, 2, listOf("互联网医院", "健康咨询"))
        spinner(R.id.spinner_last_class).setSelection(1)
        main.findViewById<View>(R.id.button_query).performClick()
        TestEnv.waitForToast("没有查询到结果")
        assertEquals(View.GONE, main.findViewById<View>(R.id.line_zizhi).visibility)
    }

    @Test
    fun leavingBeforeAnswersArriveIsQuiet() {
        // answersAfter holds the server's monitor, the one its synchronized handle method takes,
        // so no request is answered until the activity is destroyed. Errors the late callbacks
        // pass to RxJava's handler are collected, and none may occur.
        assertEquals(listOf<Throwable>(), TestEnv.answersAfter {
            val left = Robolectric.buildActivity(MainActivity::class.java).setup()
            left.get().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
            TestEnv.waitFor("qualifications tab") { left.get().supportFragmentManager.fragments.any { it is QualificationsFragment && it.view != null } }
            left.destroy()
        })
    }

    /**
     * Opened through MainActivity's bank button, so BankQueryActivity gets the intent the app
     * itself built.
     */
    private val bank by lazy {
        main.findViewById<View>(R.id.button_bank_query).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BankQueryActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(BankQueryActivity::class.java, intent).setup().get()
    }
    private val rows get() = bank.findViewById<RecyclerView>(R.id.recyclerView)
    private val refresh get() = bank.findViewById<SmartRefreshLayout>(R.id.refreshLayout)

    private fun search(name: String, count: Int) {
        bank.findViewById<SearchView>(R.id.searchView).setQuery(name, false)
        bank.findViewById<View>(R.id.button_query).performClick()
        // Done once the adapter has the expected rows and the refresh layout is idle again, so no
        // load is still running.
        TestEnv.waitFor("$count rows") { rows.adapter!!.itemCount == count && refresh.state == RefreshState.None }
    }

    private fun loadMore(count: Int) {
        // autoLoadMore must return false once the list is marked as having no more data, as
        // checked after the last page.
        assertTrue(refresh.autoLoadMore())
        TestEnv.waitFor("$count rows") { rows.adapter!!.itemCount == count && refresh.state == RefreshState.None }
    }

    @Test
    fun bankSearchPagesAndCopiesCode() {
        // An empty name must leave no rows and no toast.
        search("", 0)
        assertNull(ShadowToast.getTextOfLatestToast())
        // The server pages results ten at a time from (page − 1) × 10, so 23 matches come as 10,
        // 10 and 3 rows. The short last page brings the no-more-data toast.
        search("工商银行", 10)
        loadMore(20)
        assertNull(ShadowToast.getTextOfLatestToast())
        loadMore(23)
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast())
        assertFalse(refresh.autoLoadMore())
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("地址：北京市西城区金融大街1号", row.findViewById<TextView>(R.id.text_address).text.toString())
        val code = row.findViewById<TextView>(R.id.text_code).text.removePrefix("联行号/CNAPS代码：")
        row.findViewById<View>(R.id.button_copy).performClick()
        val clip = (bank.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(code.toString(), clip.getItemAt(0).text.toString())
        // The server builds each code from the bank's code, the city's cc, a four-digit branch
        // number and a check digit: the digit sum mod 10, so a sum of 47 gives 7. The test needs
        // twelve digits in all.
        assertTrue(code.matches(Regex("\\d{12}")))
    }

    @Test
    fun newBankSearchStartsAgainAtPageOne() {
        // Eleven matches give pages of 10 and 1. Searching again must restart at page one and
        // allow loading more again.
        search("中国银行", 10)
        loadMore(11)
        assertFalse(refresh.autoLoadMore())
        search("中国银行", 10)
        loadMore(11)
    }

    @Test
    fun failedLoadMoreIsAskedAgain() {
        search("工商银行", 10)
        // With the port closed the load fails and the list keeps its 10 rows. After reconnecting,
        // loading more must fetch page two rather than skip it.
        TestEnv.connectToClosedPort()
        loadMore(10)
        TestEnv.connect()
        loadMore(20)
    }
}
