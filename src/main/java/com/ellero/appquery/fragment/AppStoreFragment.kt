/*
 * Lets the user narrow a choice through three levels of classes fetched from the server, then
 * fetches and shows the HTML content for the chosen last-level id. getData loads the children of
 * one parent id for a level, stores them in that level's list, fills the matching spinner through
 * setData, and requests the next level for the first child. One call at level 0 therefore cascades
 * down to level 2 and sets queryId. Picking in a spinner restarts the cascade from the level below
 * it. openWebView sends queryId and shows the decoded reply in the web view.
 */
package com.ellero.appquery.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import com.ellero.appquery.activity.BankQueryActivity
import com.ellero.appquery.adapter.SelectedColorAdapter
import com.ellero.appquery.databinding.FragmentAppStoreBinding
import com.ellero.appquery.model.ClassModel
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.cache.model.CacheMode
import com.xuexiang.xhttp2.callback.SimpleCallBack
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xhttp2.subsciber.BaseSubscriber
import com.xuexiang.xhttp2.utils.TypeUtils
import com.xuexiang.xui.utils.XToastUtils

/**
 * Three chained spinners: stores, first classes and last classes, at level 0, 1 and 2. Each list
 * keeps its spinner's order, so a selected position indexes straight into it.
 */
class AppStoreFragment : Fragment() {
    private  lateinit var binding: FragmentAppStoreBinding
    val stores = ArrayList<ClassModel>()
    val firsts = ArrayList<ClassModel>()
    val lasts = ArrayList<ClassModel>()
    /**
     * Id of the chosen last-level class, which the query button sends. It is 0 until a level-2
     * list arrives.
     */
    var queryId = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAppStoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonQuery.setOnClickListener {
            openWebView(queryId)
        }
        binding.buttonBankQuery.setOnClickListener {
            startActivity(Intent(requireActivity(),BankQueryActivity::class.java))
        }
        binding.spinnerStore.onItemSelectedListener = object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Reloads level 1, and through the cascade level 2, for the picked store. lasts
                // and queryId keep their old values until the level-2 reply arrives.
                getData(stores[position].id,1)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.spinnerFirstClass.onItemSelectedListener = object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                getData(firsts[position].id,2)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.spinnerLastClass.onItemSelectedListener = object :AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The last level only records the id and starts no request.
                queryId = lasts[position].id
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Parent id 0 loads the stores and begins the cascade down to level 2.
        getData(0,0)
    }

    /**
     * Example: getData(0,0) fills stores, then calls getData(stores[0].id,1), which fills firsts,
     * then getData(firsts[0].id,2), which fills lasts and sets queryId to lasts[0].id. The cache
     * key depends only on the parent id, so two levels sharing a parent id would share one cache
     * entry.
     */
    fun getData(id:Int,level:Int){
        XHttp.get("api/appdis/getbypid?pid="+id).cacheMode(CacheMode.CACHE_REMOTE_DISTINCT)
            .cacheKey("CACHE_KEY_$id")
            .syncRequest(false)
            .onMainThread(true)
            .execute<List<ClassModel>>(TypeUtils.getListType(ClassModel::class.java))
            .subscribeWith(object :BaseSubscriber<List<ClassModel>>(){
            override fun onSuccess(t: List<ClassModel>?) {
                // A null or empty reply leaves that level and every level below it unchanged.
                // Errors are ignored in the same way, and so is a reply that comes after the
                // fragment has left its activity.
                if(t!=null&&t.size>0&&isAdded){
                    // A level outside 0 to 2 stores nothing and requests nothing, and setData
                    // ignores it too.
                    if(level==0){
                        stores.clear()
                        stores.addAll(t)
                        getData(t[0].id,1)
                    }else if(level==1){
                        firsts.clear()
                        firsts.addAll(t)
                        getData(t[0].id,2)
                    }else if(level==2){
                        lasts.clear()
                        lasts.addAll(t)
                        queryId = t[0].id
                    }
                    // Runs after the list has been replaced, so spinner positions line up with the
                    // new list entries.
                    setData(level,t)
                }
            }
            override fun onError(e: ApiException?) {
            }
        })
    }

    /**
     * Builds a fresh adapter from the names in list order, so position i in the spinner is
     * list[i]. It relies on the view and context being present, which the isAdded check in getData
     * guards.
     */
    fun setData(level:Int,list:List<ClassModel>){
        val values = ArrayList<String>()
        for (value in list) {
          values.add(value.name)
        }
        if(level==0){
            val adapter = SelectedColorAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                values,
                binding.spinnerStore
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerStore.adapter = adapter
        }else if(level==1){
            val adapter = SelectedColorAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                values,
                binding.spinnerFirstClass
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerFirstClass.adapter = adapter
        }else if(level==2){
            val adapter = SelectedColorAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                values,
                binding.spinnerLastClass
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.spinnerLastClass.adapter = adapter
        }
    }

    /**
     * The reply's content is Base64 text. When decoded, it is the HTML shown in the web view.
     */
    fun openWebView(id:Int){
        XHttp.get("api/appdis/getauthcontent?id="+id)
            .syncRequest(false)
            .onMainThread(true)
            .execute(object : SimpleCallBack<ClassModel>() {
                override fun onSuccess(t: ClassModel?) {
                    // A null reply or empty content shows a message instead and leaves the web
                    // area as it was.
                    if (t != null&&!TextUtils.isEmpty(t.content)) {
                        binding.lineZizhi.visibility = View.VISIBLE
                        // String(ByteArray) decodes with the platform default charset, which is
                        // UTF-8 on Android.
                        // loadData would take it as URL-encoded ASCII, so it is handed over as text.
                        binding.webView.loadDataWithBaseURL(null, String(Base64.decode(t.content, Base64.DEFAULT)), "text/html", "UTF-8", null)
                    }else{
                        XToastUtils.toast("没有查询到结果")
                    }
                }
                override fun onError(e: ApiException?) {
                    // A failed request shows a message and leaves any page already shown in place.
                    XToastUtils.toast("请求失败")
                }
            })
    }
}
