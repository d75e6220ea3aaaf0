/*
 * Sets up a four-tab main screen: a ViewPager2 hosts four fragments, and TabLayoutMediator builds
 * each tab's custom view from the icon and title at the same position. Swiping is disabled, so
 * pages change only through tab taps. After setup an update check starts, and both result
 * callbacks rerun UpdataUtil.permissionHandle with request codes 100 and 200, starting the
 * download when it returns true.
 */
package com.ellero.appquery.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.ellero.appquery.R
import com.ellero.appquery.adapter.PageFragmentAdapter
import com.ellero.appquery.fragment.AppInfoFragment
import com.ellero.appquery.fragment.AppStoreFragment
import com.ellero.appquery.fragment.MeFragment
import com.ellero.appquery.fragment.QualificationsFragment
import com.ellero.appquery.utils.UpdataUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MainActivity : FragmentActivity() {
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    /**
     * fragments, titles and icons are parallel lists: index i in each describes the same tab, so
     * all three must be filled in the same order and count.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    private val icons = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPage)

        titles.add(getString(R.string.tab_name_scxq))
        titles.add(getString(R.string.tab_name_zz))
        titles.add(getString(R.string.tab_name_info))
        titles.add(getString(R.string.tab_name_me))

        icons.add(R.drawable.icon_store_selector)
        icons.add(R.drawable.icon_zizhi_selector)
        icons.add(R.drawable.icon_app_selector)
        icons.add(R.drawable.icon_user_selector)

        fragments.add(AppStoreFragment())
        fragments.add(QualificationsFragment())
        fragments.add(AppInfoFragment())
        fragments.add(MeFragment())

        val fragmentAdapter =
            PageFragmentAdapter(supportFragmentManager, lifecycle, fragments)
        viewPager.adapter = fragmentAdapter
        viewPager.isUserInputEnabled = false


        // The first matching state wins, so the selected state must come before the empty array,
        // which matches any state; reversed, every tab label would show color_background.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        val colors = intArrayOf(
            ContextCompat.getColor(this, R.color.color_button1),
            ContextCompat.getColor(this, R.color.color_background)
        )
        val colorStateList = ColorStateList(states, colors)


        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val view = LayoutInflater.from(this).inflate(R.layout.item_tab, null)
            val img = view.findViewById<ImageView>(R.id.tabIcon)
            val tv = view.findViewById<TextView>(R.id.tabText)
            // position runs 0 to 3 here; position 1, for example, gets icon_zizhi_selector and
            // tab_name_zz.
            img.setImageResource(icons[position])
            tv.text = titles[position]
            tv.setTextColor(colorStateList)
            tab.customView = view
        }.attach()

        UpdataUtil.checkUp(this, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200 and 100 match the codes handed to permissionHandle, so returning by either path
        // repeats the same check before downLoad.
        if (requestCode == 200) {
            if (UpdataUtil.permissionHandle(this, 100, 200)) {
                UpdataUtil.downLoad(this)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            if (UpdataUtil.permissionHandle(this, 100, 200)) {
                UpdataUtil.downLoad(this)
            }
        }
    }
}
