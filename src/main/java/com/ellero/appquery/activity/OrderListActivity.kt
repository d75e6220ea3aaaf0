/*
 * Extends BaseActivity by overriding its two hooks: the wrapped content view and the StatusLoader
 * adapter.
 */
package com.ellero.appquery.activity

import android.view.View
import com.xuexiang.xui.widget.statelayout.StatusLoader

class OrderListActivity : BaseActivity() {
    override fun getWrapView(): View {
        TODO("Not yet implemented")
    }

    override fun getStatusLoaderAdapter(): StatusLoader.Adapter {
        TODO("Not yet implemented")
    }

}
