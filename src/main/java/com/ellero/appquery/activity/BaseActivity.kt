/*
 * Base activity with a lazily built status layer, which switches a view chosen by the subclass
 * between loading, content, error, empty and custom states, plus a modal loading dialog.
 * Subclasses supply the wrapped view and the status adapter. The first show call builds the holder
 * from them, so getWrapView must return a ready view by then. Tapping retry on the status layer
 * goes back to the loading state through onLoadRetry.
 */
package com.ellero.appquery.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.statelayout.StatusLoader
import java.io.Serializable

abstract class BaseActivity : FragmentActivity() {
    protected var mHolder: StatusLoader.Holder? = null
    /**
     * Only the latest dialog is kept. Calling loadingDialog twice replaces the reference, and
     * loadingDismiss then closes only the last one.
     */
    private var mMaterialDialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    protected open fun loadingDialog() {
        mMaterialDialog = MaterialDialog.Builder(this)
            .limitIconToDefaultSize()
            .content("加载中，请稍后...")
            .progress(true, 0)
            .progressIndeterminateStyle(false)
            .show()
    }

    protected open fun loadingDismiss() {
        mMaterialDialog?.dismiss()
    }

    // the typed getSerializableExtra overload only exists from API 33 on, where this throws if the
    // extra is missing
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T : Serializable> getSerializable(activity: Activity, name: String, clazz: Class<T>): T = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        activity.intent.getSerializableExtra(name, clazz)!! else activity.intent.getSerializableExtra(name) as T

    protected abstract fun getStatusLoaderAdapter(): StatusLoader.Adapter

    protected abstract fun getWrapView(): View?

    override fun onDestroy() {
        super.onDestroy()
    }

    protected open fun initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            // The holder is built once and reused. Wrapping waits for the first show call rather
            // than onCreate, so a subclass can set its content view first.
            mHolder = StatusLoader.from(getStatusLoaderAdapter()).wrap(getWrapView())
                .withRetry { v: View -> onLoadRetry(v) }
        }
    }

    protected open fun onLoadRetry(view: View?) {
        showLoading()
    }

    protected open fun showLoading() {
        initLoadingStatusViewIfNeed()
        mHolder!!.showLoading()
    }

    protected open fun showContent() {
        initLoadingStatusViewIfNeed()
        mHolder!!.showLoadSuccess()
    }

    protected open fun showError() {
        initLoadingStatusViewIfNeed()
        mHolder!!.showLoadFailed()
    }

    protected open fun showEmpty() {
        initLoadingStatusViewIfNeed()
        mHolder!!.showEmpty()
    }

    protected open fun showCustom() {
        initLoadingStatusViewIfNeed()
        mHolder!!.showCustom()
    }
}
