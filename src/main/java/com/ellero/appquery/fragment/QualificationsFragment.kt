/*
 * Fetches product categories from "api/appdis/gtype" once the view exists, then builds a ViewPager
 * with one ListFragment page and one tab per category. An extra entry with id 0, labelled "全部", is
 * put first, so classList and fragments share indexes and each tab reads its label from classList
 * at its own position. Results arrive on the main thread, where the pager and tabs are set up. A
 * failed request only shows a toast and leaves the pager empty.
 */
package com.ellero.appquery.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ellero.appquery.adapter.PageFragmentAdapter
import com.ellero.appquery.databinding.FragmentQualificationsBinding
import com.ellero.appquery.model.ProductClass
import com.google.android.material.tabs.TabLayoutMediator
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xhttp2.subsciber.BaseSubscriber
import com.xuexiang.xhttp2.utils.TypeUtils
import com.xuexiang.xui.utils.XToastUtils

class QualificationsFragment : Fragment() {
    /**
     * Set in onCreateView; reading it before that throws.
     */
    private lateinit var binding: FragmentQualificationsBinding
    private val fragments = ArrayList<Fragment>()
    private var classList = ArrayList<ProductClass>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentQualificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getData()
    }

    fun getData() {
        // syncRequest(false) makes the call asynchronous, and onMainThread(true) delivers
        // callbacks on the main thread so they can touch the views; the body is parsed as a List
        // of ProductClass.
        XHttp.get("api/appdis/gtype").syncRequest(false).onMainThread(true)
            .execute(TypeUtils.getListType(ProductClass::class.java)).subscribeWith(object : BaseSubscriber<List<ProductClass>>() {

                override fun onSuccess(t: List<ProductClass>?) {
                    // On a null or empty list nothing is set up, so the pager gets no adapter and
                    // no tabs appear; nor after the fragment has left its activity.
                    if (t.isNullOrEmpty() || !isAdded) return
                    // With three server categories this gives four pages, with the id 0 page at
                    // position 0.
                    val pc = ProductClass().apply {
                        id = 0
                        catename = "全部"
                    }
                    // A view made again (back stack, pager) loads again, so both lists start afresh.
                    classList.clear()
                    fragments.clear()
                    classList.add(pc)
                    classList.addAll(t)
                    // Same order as classList, so fragments[i] is the page for classList[i].
                    classList.forEach {
                        fragments.add(ListFragment().newInstance(it.id))
                    }
                    // The child fragment manager and this fragment's lifecycle make the pages
                    // belong to this fragment rather than to the activity.
                    val adapter = PageFragmentAdapter(childFragmentManager, lifecycle, fragments)
                    binding.viewPager.adapter = adapter
                    // Attached after the adapter is set; the tab count follows the adapter.
                    TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                        tab.text = classList[position].catename
                    }.attach()

                }

                override fun onError(e: ApiException?) {
                    XToastUtils.toast("请求失败")
                }
            })


    }
}
