/*
 * Shows one type's qualification entries as a paged list from the "api/appdis/glist" endpoint,
 * with pull-to-refresh and load-more. onViewCreated reads the type id from the arguments, wires
 * both gestures to getData and loads page 1. getData either replaces or appends to the adapter's
 * items and keeps the list field in step. The page field is shared by both listeners and the error
 * handler, and tapping a row opens QualificationsInfoActivity.
 */
package com.ellero.appquery.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ellero.appquery.activity.QualificationsInfoActivity
import com.ellero.appquery.adapter.QualificationsListAdapter
import com.ellero.appquery.commons.Constants
import com.ellero.appquery.databinding.FragmentListBinding
import com.ellero.appquery.model.QualificationsModel
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xhttp2.subsciber.BaseSubscriber
import com.xuexiang.xhttp2.utils.TypeUtils
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.utils.XToastUtils

class ListFragment : Fragment(), RecyclerViewHolder.OnItemClickListener<QualificationsModel> {

    private var id = 0
    private val list = ArrayList<QualificationsModel>()
    private val adapter = QualificationsListAdapter()
    private lateinit var binding: FragmentListBinding
    /**
     * Last page asked for; load-more raises it before requesting and refresh sets it back to 1.
     */
    private var page = 1

    /**
     * Builds a separate fragment whose arguments carry the type id under "id", which onViewCreated
     * reads back; the instance it is called on is left unchanged.
     */
    fun newInstance(id: Int): ListFragment {
        val bundle = Bundle()
        bundle.putInt("id", id)
        val fragment = ListFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment has no arguments; arguments without an "id" key give type 0.
        id = arguments?.getInt("id")!!

        binding.refreshLayout.setOnRefreshListener {
            page = 1 // 重置为第一页
            // The end of the list may have switched load-more off; page 1 starts paging again.
            binding.refreshLayout.setEnableLoadMore(true)
            getData(id, page, 0)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            page++
            getData(id, page, 1)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        adapter.onItemClickListener = this

        getData(id, 1, 0)
    }

    /**
     * flag 0 replaces the shown items and flag 1 appends them; inside the callbacks, page means
     * this parameter unless the field is named through this@ListFragment.
     */
    fun getData(id: Int, page: Int, flag: Int) {

        XHttp.get("api/appdis/glist?type=$id&page=$page")
            .syncRequest(false)
            .onMainThread(true)
            .execute(
                TypeUtils.getListType(
                    QualificationsModel::class.java
                )
            )
            .subscribeWith(object : BaseSubscriber<List<QualificationsModel>>() {
                // Both indicators are stopped so the layout does not stay spinning after a failed
                // refresh or load-more. A failed next page is asked for again by the next load-more.
                override fun onError(e: ApiException) {
                    // Undoes the load-more increment: with page at 2 and a failed request, page
                    // goes back to 1, so the next load-more asks for page 2 again.
                    if (flag == 1) this@ListFragment.page--
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                }

                override fun onSuccess(t: List<QualificationsModel>?) {
                    if (t != null && t.isNotEmpty()) {
                        // Only an appending call past page 1 adds to the adapter; every other
                        // non-empty result clears both the list and the adapter first.
                        if (flag == 1 && page > 1) {
                            adapter.loadMore(t)
                        } else {
                            list.clear()
                            adapter.clear()
                            adapter.refresh(t)
                        }
                        list.addAll(t)
                    } else if (list.size > 0 && page > 1) {
                        XToastUtils.toast("没有更多数据了")
                        binding.refreshLayout.setEnableLoadMore(false)
                    }
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                }
            })
    }

    override fun onItemClick(itemView: View?, item: QualificationsModel?, position: Int) {
        // 跳转
        val intent =
            Intent(requireContext(), QualificationsInfoActivity::class.java).apply {
                putExtra(
                    Constants.ZS_ID,
                    item?.id
                )
            }
        startActivity(intent)
    }
}
