/*
 * Shows a title and detail text in a full-width panel pinned to the top of the screen, closed by
 * touching outside it. Null or empty arguments leave the layout's own text in place.
 */
package com.ellero.appquery.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.ellero.appquery.R

class PermissionDetailedDialog(
    context: Context,
    title: String?,
    detailed: String?
) : Dialog(context, android.R.style.Theme_Light_Panel) {

    init {
        val detailedView = LayoutInflater.from(context).inflate(R.layout.dialog_permission_detailed,null)
        val textTitle = detailedView.findViewById<TextView>(R.id.title)
        val textDetailed = detailedView.findViewById<TextView>(R.id.detailed)

        if (!title.isNullOrEmpty()){
            textTitle.text = title
        }

        if (!detailed.isNullOrEmpty()){
            textDetailed.text = detailed
        }

        // Window sizing is set before setContentView. FILL_PARENT is the older name of
        // MATCH_PARENT, so the panel spans the screen width and wraps its content height.
        window!!.let {
            it.setGravity(Gravity.TOP)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.FILL_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = lp
        }
        //点击空白处关闭
        this.setCanceledOnTouchOutside(true)
        this.setContentView(detailedView)


    }
}
