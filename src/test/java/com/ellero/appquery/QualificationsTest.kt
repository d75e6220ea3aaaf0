/*
 * Robolectric tests of the qualifications tab and the product detail screen. main, qf and tabs are
 * lazy, so each test builds MainActivity only on first use, after setUp has connected. The chain
 * then waits for the fragment and for its five category tabs. list selects a category and finds
 * its page, and the await helpers wait for a row count while the refresh layout is idle. Detail
 * tests start QualificationsInfoActivity with a zs_id extra and read price, quantity and total
 * from its views.
 */
package com.ellero.appquery

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ellero.appquery.activity.LoginActivity
import com.ellero.appquery.activity.MainActivity
import com.ellero.appquery.activity.QualificationsInfoActivity
import com.ellero.appquery.browser.CustomWebView
import com.ellero.appquery.fragment.QualificationsFragment
import com.ellero.appquery.utils.SpUtil
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.net.URL
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QualificationsTest {
    @Before fun setUp() { TestEnv.connect() }

    /**
     * Selecting tab 1 is what adds QualificationsFragment.
     */
    private val main by lazy {
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
            it.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        }
    }
    private val qf by lazy {
        TestEnv.waitFor("category tabs") { main.supportFragmentManager.fragments.any { it is QualificationsFragment && it.view != null } }
        main.supportFragmentManager.fragments.first { it is QualificationsFragment }
    }
    private val tabs by lazy {
        TestEnv.waitFor("category tabs") { qf.requireView().findViewById<TabLayout>(R.id.tabLayout).tabCount == 5 }
        qf.requireView().findViewById<TabLayout>(R.id.tabLayout)
    }

    /** The list of category tab [pos], once it shows [count] rows. */
    private fun list(pos: Int, count: Int): View {
        tabs.getTabAt(pos)!!.select()
        var view: View? = null
        TestEnv.waitFor("$count rows") {
            // ViewPager2's FragmentStateAdapter tags each page fragment f plus its item id, which
            // by default is the position, so f0 is the first category.
            view = qf.childFragmentManager.findFragmentByTag("f$pos")?.view
            view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == count
        }
        return view!!
    }

    private fun View.rows() = findViewById<RecyclerView>(R.id.recyclerView)
    private fun View.refresh() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    /**
     * RefreshState.None means no refresh or load is running, so a count read mid-load is not taken
     * as final.
     */
    private fun View.await(count: Int) =
        TestEnv.waitFor("$count rows") { rows().adapter!!.itemCount == count && refresh().state == RefreshState.None }

    @Test
    fun catalogueListsRefreshesAppendsAndOpensDetail() {
        assertEquals(listOf("全部", "软件著作权", "ICP与备案", "文化出版", "应用上架"),
            (0 until 5).map { tabs.getTabAt(it)!!.text })
        // The first page holds 10 rows. Load more appends 3 for 13, and a refresh goes back to the
        // first page's 10.
        val all = list(0, 10)
        all.await(10)
        assertTrue(all.refresh().autoLoadMore())
        all.await(13)
        assertTrue(all.refresh().autoRefresh())
        all.await(10)
        val row = all.rows().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("软件著作权登记", row.findViewById<TextView>(R.id.text_title).text)
        row.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(QualificationsInfoActivity::class.java.name, intent.component!!.className)
        // The first row's click passes its product id, 1 here, as zs_id.
        assertEquals(1, intent.getIntExtra("zs_id", -1))
    }

    @Test
    fun emptyLaterPageEndsPaging() {
        // Category 1 has 3 rows and an empty next page. Load more shows a toast and leaves 3,
        // after which autoLoadMore returns false until a refresh turns paging back on.
        val first = list(1, 3)
        first.await(3)
        assertTrue(first.refresh().autoLoadMore())
        TestEnv.waitForToast("没有更多数据了")
        first.await(3)
        assertFalse(first.refresh().autoLoadMore())
        assertTrue(first.refresh().autoRefresh())
        first.await(3)
        assertTrue(first.refresh().autoLoadMore())
        first.await(3)
    }

    @Test
    fun failedLoadMoreIsAskedAgain() {
        val all = list(0, 10)
        all.await(10)
        // A failed load more keeps the 10 rows and leaves paging on, so after reconnecting the
        // next load more still appends 3.
        TestEnv.connectToClosedPort()
        assertTrue(all.refresh().autoLoadMore())
        all.await(10)
        TestEnv.connect()
        assertTrue(all.refresh().autoLoadMore())
        all.await(13)
    }

    @Test
    fun viewMadeAgainKeepsOneSetOfTabs() {
        assertEquals(5, tabs.tabCount)
        // Detach and attach rebuild the fragment's view. The new TabLayout must again hold 5 tabs,
        // not twice that.
        main.supportFragmentManager.beginTransaction().detach(qf).commitNow()
        main.supportFragmentManager.beginTransaction().attach(qf).commitNow()
        val again = qf.requireView().findViewById<TabLayout>(R.id.tabLayout)
        TestEnv.waitFor("category tabs again") { again.tabCount > 0 }
        assertEquals(5, again.tabCount)
    }

    /**
     * Waits for the product title only for ids 1 to 98. Ids 0 and 99 are the error cases used in
     * errorAnswers.
     */
    private fun info(id: Int) = Robolectric.buildActivity(QualificationsInfoActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), QualificationsInfoActivity::class.java).putExtra("zs_id", id)).setup().get()
            .also { a -> if (id > 0 && id < 99) TestEnv.waitFor("product $id") { a.text(R.id.text_title2).isNotEmpty() } }

    private fun QualificationsInfoActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun QualificationsInfoActivity.tap(id: Int, times: Int = 1) = repeat(times) { findViewById<View>(id).performClick() }
    /**
     * Opens the platform spinner and picks the item at pos, which sets the unit price.
     */
    private fun QualificationsInfoActivity.platform(pos: Int) {
        tap(R.id.spinner_store)
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(pos)
    }
    private fun QualificationsInfoActivity.payWith(row: Int) {
        tap(R.id.button_pay)
        ShadowDialog.getLatestDialog().findViewById<View>(row).performClick()
    }

    @Test
    fun detailShowsProductAndPays() {
        val a = info(1)
        // Product 1 costs 800.0 per item. Platform 2 raises this to 1500.0, and quantity 2 gives 2
        // × 1500.0 = 3000.0.
        assertEquals(listOf("软件著作权登记", "全程代办 官方证书", "约60个工作日", "800.0元/件", "支付800.0元"),
            listOf(R.id.text_title2, R.id.text_subtitle, R.id.text_zhouqi, R.id.text_unit_price, R.id.button_pay).map { a.text(it) })
        val web = a.findViewById<CustomWebView>(R.id.webView)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("代写说明书与源代码材料"))
        a.platform(2)
        a.tap(R.id.btn_Increment)
        assertEquals(listOf("1500.0元/件", "2", "支付3000.0元"),
            listOf(R.id.text_unit_price, R.id.text_Quantity, R.id.button_pay).map { a.text(it) })

        // Paying while logged out opens LoginActivity. After loginAs, the WeChat row loads an
        // order page whose text carries the quantity, the amount and the method.
        a.tap(R.id.button_pay)
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        val user = TestEnv.loginAs("13800000006")
        a.payWith(R.id.line_wechat)
        TestEnv.waitFor("order page") { shadowOf(web).lastLoadedUrl?.startsWith(TestEnv.server.baseUrl + "order/") == true }
        val order = URL(shadowOf(web).lastLoadedUrl).readText()
        assertTrue(order, order.contains("数量：2</p><p>金额：3000.00元</p><p>支付方式：微信支付"))
        // The Alipay row instead loads a makeorder address carrying the user's uid into the second
        // web view.
        a.payWith(R.id.line_alipay)
        assertEquals("http://shop.example/api/appdis/makeorder?uid=${user.id}&gid=13&type=2&x=2",
            shadowOf(a.findViewById<CustomWebView>(R.id.customWeb)).lastLoadedUrl)

        Glide.with(a).pauseAllRequests() // keeps the service image's placeholder host unasked
        a.tap(R.id.superTV_kefu)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_kefu_phone).performClick()
        val dial = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:400-000-0000"), dial.data)
    }

    @Test
    fun quantityStaysAtLeastOneAndTotalFollowsPlatform() {
        val a = info(4)
        // Decrementing at 1 leaves 1, so the total is 6800.0. Two increments and one decrement
        // give 2, so 13600.0. Platform 1's 12800.0 × 2 gives 25600.0.
        a.tap(R.id.btn_Decrement)
        assertEquals(listOf("1", "支付6800.0元"), listOf(a.text(R.id.text_Quantity), a.text(R.id.button_pay)))
        a.tap(R.id.btn_Increment, 2)
        a.tap(R.id.btn_Decrement)
        assertEquals(listOf("2", "支付13600.0元"), listOf(a.text(R.id.text_Quantity), a.text(R.id.button_pay)))
        a.platform(1)
        assertEquals(listOf("12800.0元/件", "支付25600.0元"), listOf(a.text(R.id.text_unit_price), a.text(R.id.button_pay)))
    }

    @Test
    fun errorAnswers() {
        // Id 0 finishes the activity with a toast. Id 99 keeps it open with the status view's
        // error text visible.
        assertTrue(info(0).isFinishing)
        assertEquals("没有此商品", ShadowToast.getTextOfLatestToast())

        val missing = info(99)
        // The status view is the second child of line_all's parent, and its message is at child
        // index 1.
        val status = (missing.findViewById<View>(R.id.line_all).parent as ViewGroup).getChildAt(1) as ViewGroup
        TestEnv.waitFor("error view") { (status.getChildAt(1) as TextView).text == "加载失败" }
        assertEquals(View.VISIBLE, status.visibility)

        // A uid the server does not know makes the payment request fail with a toast.
        SpUtil.getInstance(RuntimeEnvironment.getApplication()).putString("userUid", "99999")
        info(1).payWith(R.id.line_wechat)
        TestEnv.waitForToast("请求失败")
    }
}
