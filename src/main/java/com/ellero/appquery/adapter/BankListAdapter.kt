/*
 * Binds each BankInfo to an item_bank row showing its name, its address and its code. A copy
 * button on the row puts that code on the clipboard.
 */
package com.ellero.appquery.adapter

import android.view.View
import com.ellero.appquery.R
import com.ellero.appquery.model.BankInfo
import com.ellero.appquery.utils.Utils
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

class BankListAdapter : BaseRecyclerAdapter<BankInfo>() {

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_bank
    }

    override fun bindData(holder: RecyclerViewHolder, position: Int, item: BankInfo?) {
        holder.text(R.id.text_title, item?.name)
        // City and address are joined with no separator between them.
        holder.text(R.id.text_address, "地址："+item?.city+item?.address)
        holder.text(R.id.text_code, "联行号/CNAPS代码："+item?.code)
        holder.getView<View>(R.id.button_copy).setOnClickListener {
            // The item is captured when the row is bound, so the click copies the code of the
            // entry that row showed at bind time.
            Utils.copyTextToClipboard(holder.context, item!!.code)
        }
    }
}
