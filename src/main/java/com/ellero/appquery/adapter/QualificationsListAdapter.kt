/*
 * Binds each QualificationsModel to an item_qualifications row: a poster image from thumb and four
 * text fields.
 */
package com.ellero.appquery.adapter

import com.ellero.appquery.R
import com.ellero.appquery.model.QualificationsModel
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

class QualificationsListAdapter : BaseRecyclerAdapter<QualificationsModel>() {

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_qualifications
    }

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: QualificationsModel?) {
        holder.image(R.id.imgV_poster, item?.thumb)
        holder.text(R.id.text_title, item?.title)
        // The t field fills the text_zhouqi view, and the description field fills text_jieshao on
        // the next line.
        holder.text(R.id.text_zhouqi, item?.t)
        holder.text(R.id.text_jieshao, item?.description)
        holder.text(R.id.text_subtitle, item?.subtitle)
    }

}
