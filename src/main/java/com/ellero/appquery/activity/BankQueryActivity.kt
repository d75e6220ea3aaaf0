package com.ellero.appquery.activity

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ellero.appquery.adapter.BankListAdapter
import com.ellero.appquery.adapter.StatusLoaderAdapter
import com.ellero.appquery.databinding.ActivityBankQueryBinding
import com.ellero.appquery.model.BankInfo
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xhttp2.subsciber.BaseSubscriber
import com.xuexiang.xhttp2.utils.TypeUtils
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.statelayout.StatusLoader
import io.reactivex.disposables.Disposable

class BankQueryActivity: BaseActivity() {

    private lateinit var binding: ActivityBankQueryBinding

    private var bankName: String = ""

    private var page = 1

    private var list: ArrayList<BankInfo> = ArrayList()

    private val adapter = BankListAdapter()

    // The request in flight; a new search cancels it, so its answer never mixes into the new list.
    private var request: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBankQueryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.imgBtBack.setOnClickListener { finish() }


        val searchAutoComplete = binding.searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        searchAutoComplete.textSize = 16f

        binding.searchView.setIconifiedByDefault(false)

        binding.buttonQuery.setOnClickListener {
            // A blank query is ignored, so the current results and page stay as they are.
            if (TextUtils.isEmpty(binding.searchView.query.toString())) return@setOnClickListener
            // A new search starts again from page 1. It re-enables load-more because a short page
            // from the previous search may have switched it off.
            request?.dispose()
            page = 1
            bankName = binding.searchView.query.toString()
            binding.refreshLayout.setEnableLoadMore(true)
            list.clear()
            adapter.clear()
            getData()
        }


        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener {
            // Load-more fetches the next page for the same bankName, which is only updated when
            // the query button is clicked.
            page ++
            getData()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter  = adapter

    }

    fun getData() {
        // The request uses the name stored at the last query click, not the current text in the
        // search box, encoded so that it stays one parameter.
        request = XHttp.get("api/bank/search?name=${Uri.encode(bankName)}&page=$page")
            .syncRequest(false)
            .onMainThread(true)
            .execute<List<BankInfo>>(TypeUtils.getListType(BankInfo::class.java))
            .subscribeWith(object :
                BaseSubscriber<List<BankInfo>>() {
                override fun onError(e: ApiException?) {
                    // The load-more footer is finished on error too, or it would keep spinning. A
                    // failed next page is asked for again by the next load-more.
                    if (page > 1) page--
                    binding.refreshLayout.finishLoadMore()
                }

                override fun onSuccess(t: List<BankInfo>?) {
                    if (t != null) {
                        list.addAll(t)
                        adapter.loadMore(t)
                        // a short page means there is nothing more to load
                        if (t.size < 10) {
                            XToastUtils.toast("没有更多数据了")
                            binding.refreshLayout.setEnableLoadMore(false)
                        }
                    }
                    // Finished on every success, including a null body that adds nothing.
                    binding.refreshLayout.finishLoadMore()
                }
            })
    }

    /**
     * This is the view the status loader wraps for loading, empty and error states.
     */
    override fun getWrapView(): View {
        return binding.refreshLayout
    }

    override fun getStatusLoaderAdapter(): StatusLoader.Adapter {
        return StatusLoaderAdapter()
    }
}
