package com.ellero.appquery.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.xuexiang.xui.widget.statelayout.StatusLoader

/**
 * Like BaseActivity: the status holder is built from the subclass's adapter and wrapped view the
 * first time a state is shown.
 */
abstract class BaseFragment : Fragment() {
    protected var mHolder: StatusLoader.Holder? = null

    abstract fun getRefresh()

    protected abstract fun getWrapView(): View?

    protected abstract fun getStatusLoaderAdapter(): StatusLoader.Adapter?

    protected open fun initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            mHolder = StatusLoader.from(getStatusLoaderAdapter()).wrap(getWrapView())
                .withRetry { showLoading() }
        }
    }

    protected open fun showLoading() {
        initLoadingStatusViewIfNeed()
        mHolder!!.showLoading()
    }

    protected open fun showContent() {
        initLoadingStatusViewIfNeed()
        mHolder!!.showLoadSuccess()
    }
}
