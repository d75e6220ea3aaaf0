package com.ellero.appquery

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ellero.appquery.activity.MainActivity
import com.ellero.appquery.activity.SplashActivity
import com.google.android.material.tabs.TabLayout
import com.xuexiang.xui.widget.button.ButtonView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start here, with Robolectric as its host: `mvn -B test -Dtest=AppStart`. Starts the
 * API server stand-in, runs SplashActivity from the manifest, agrees to the first-start dialog and
 * prints the screen it reached. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val server = TestEnv.connect()
        println("API server stand-in at ${server.baseUrl}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val consent = ShadowDialog.getLatestDialog() as AlertDialog
        println("first start: ${consent.findViewById<TextView>(R.id.text_content)!!.text}")
        consent.findViewById<ButtonView>(R.id.button2)!!.performClick()
        TestEnv.waitFor("MainActivity") { shadowOf(splash).nextStartedActivity != null }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tabText).text }
        println("reached ${main.javaClass.simpleName}, tabs: $titles")
        TestEnv.waitFor("update check") { ShadowDialog.getLatestDialog() !== consent }
        val update = ShadowDialog.getLatestDialog() as AlertDialog
        println("update check: ${shadowOf(update).title} - ${update.findViewById<TextView>(android.R.id.message)?.text}")
    }
}
