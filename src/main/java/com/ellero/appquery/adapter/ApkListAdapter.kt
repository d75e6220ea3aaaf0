/*
 * Binds each AppInfo to an item_apk row: its label, a size line, a version line prefixed with "V
 * ", and its icon.
 */
package com.ellero.appquery.adapter

import com.ellero.appquery.R
import com.ellero.appquery.model.AppInfo
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

class ApkListAdapter : BaseRecyclerAdapter<AppInfo>() {

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_apk
    }

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: AppInfo?) {
        holder.text(R.id.text_app_name, item?.label)
        // String concatenation turns a null item or size into the text "null" after the prefix
        // rather than failing.
        holder.text(R.id.text_apk_size, "大小：" + item?.size)
        holder.text(R.id.text_version_name, "V "+item?.versionName)
        holder.image(R.id.imgV_icon, item?.icon)
    }
}
