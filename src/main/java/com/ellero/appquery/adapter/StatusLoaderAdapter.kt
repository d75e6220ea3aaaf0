/*
 * Supplies the view that StatusLoader shows for each status code. It creates or reuses a
 * StatefulLayout and switches that layout to the matching state.
 */
package com.ellero.appquery.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.ellero.appquery.R
import com.xuexiang.xui.widget.statelayout.StatefulLayout
import com.xuexiang.xui.widget.statelayout.StatusLoader

class StatusLoaderAdapter : StatusLoader.Adapter {
    override fun getView(
        holder: StatusLoader.Holder?,
        convertView: View?,
        status: Int
    ): View {
        // A convertView that is already a StatefulLayout is reused as it is. Only a newly created
        // one gets the template, the disabled animation and the white background.
        var statefulLayout: StatefulLayout? = convertView as? StatefulLayout
        if (statefulLayout == null) {
            statefulLayout = StatefulLayout(holder!!.context)
            // 关闭自动动画
            statefulLayout.setAnimationEnabled(false)
            statefulLayout.attachTemplate()
            statefulLayout.setBackgroundColor(
                ContextCompat.getColor(
                    holder.context,
                    R.color.white
                )
            )
        }
        // 1 加载中，2 内容，3 错误，4 空，5 离线
        statefulLayout.setVisibility(if (status == 2) View.GONE else View.VISIBLE)

        // Status 2 has no case, so for content the layout is only hidden. Any code outside 1 to 5
        // leaves the layout visible in whatever state it showed last.
        when (status) {
            1 -> statefulLayout.showLoading()

            // The error and offline states receive the holder's retry listener, so retrying from
            // them is handled by the holder.
            3 -> statefulLayout.showError(holder!!.retryListener)

            4 -> statefulLayout.showEmpty()

            5 -> statefulLayout.showOffline(holder!!.retryListener)
        }
        return statefulLayout
    }
}
