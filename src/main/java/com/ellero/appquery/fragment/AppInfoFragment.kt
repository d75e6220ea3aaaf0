/*
 * Hosts a view pager that holds a single page, an ApkQueryFragment, and keeps its tab strip
 * hidden. onCreateView inflates the binding, and onViewCreated then fills it. The pager adapter is
 * built on the child fragment manager and this fragment's lifecycle. The tab mediator reads a
 * title by page position, so titles and fragments must stay equal in length and order.
 */
package com.ellero.appquery.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ellero.appquery.R
import com.ellero.appquery.adapter.PageFragmentAdapter
import com.ellero.appquery.databinding.FragmentAppInfoBinding
import com.google.android.material.tabs.TabLayoutMediator

class AppInfoFragment : Fragment() {
    /**
     * Set in onCreateView and used in onViewCreated, so it must not be read before the view
     * exists.
     */
    private lateinit var binding: FragmentAppInfoBinding
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAppInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The strip stays hidden, though the mediator below still creates and names its one tab.
        binding.tabLayout.visibility = View.GONE
        // A view made again (back stack, pager) starts its page lists afresh.
        titles.clear()
        fragments.clear()
        titles.add(getString(R.string.tab_name_android))
        fragments.add(ApkQueryFragment())
        val adapter = PageFragmentAdapter(childFragmentManager, lifecycle, fragments)
        binding.viewPager.adapter = adapter
        // Each tab takes its label from titles at the same index as its page in fragments.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

}
