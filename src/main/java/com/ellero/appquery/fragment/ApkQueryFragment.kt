/*
 * Lists installed non-system apps in a two-column grid, most recently updated first, with a search
 * box that filters by label. When the view is created, it shows the loading state and gathers app
 * data from PackageManager in a BackgroundTask. When that finishes, it stores the result in
 * appBeanList, sorts it, refreshes the adapter and shows the content. Searches read appBeanList
 * and give the adapter a filtered copy without changing the list. Tapping an item copies its
 * displayable fields into a new AppInfo and opens AppInfoActivity with it as the app_info extra.
 */
package com.ellero.appquery.fragment

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.pm.PackageInfoCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.ellero.appquery.activity.AppInfoActivity
import com.ellero.appquery.adapter.ApkListAdapter
import com.ellero.appquery.adapter.StatusLoaderAdapter
import com.ellero.appquery.databinding.FragmentAppQueryBinding
import com.ellero.appquery.model.AppInfo
import com.ellero.appquery.utils.BackgroundTask
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import com.xuexiang.xui.widget.statelayout.StatusLoader
import java.io.File
import java.text.DecimalFormat
import java.util.Locale

/**
 * 查询版本
 *
 */
class ApkQueryFragment : BaseFragment(), RecyclerViewHolder.OnItemClickListener<AppInfo> {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: FragmentAppQueryBinding

    /**
     * Holds the last result of getInstalledPackages; entries are copied into the list that
     * getAllAppInfo returns.
     */
    private var packageInfos: List<PackageInfo> = ArrayList()
    //包含所有app信息的集合
    internal var appBeanList = ArrayList<AppInfo>()
    /**
     * One adapter instance serves both the full list and every filtered result; refresh replaces
     * what it shows.
     */
    internal var apkListAdapter = ApkListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAppQueryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(),2)
        binding.recyclerView.adapter = apkListAdapter

        apkListAdapter.setOnItemClickListener(this)

        // The loading state stays until onPostExecute calls showContent; getWrapView names the
        // view it covers.
        showLoading()
        //加载数据
        object : BackgroundTask(requireActivity()) {
            // Built off the main thread, and made appBeanList only on it, where the search reads it.
            private var apps = ArrayList<AppInfo>()

            override fun doInBackground() {
                apps = getAllAppInfo(requireContext(), true)
            }

            override fun onPostExecute() {
                appBeanList = apps
                // 将乱序排列的数据 排序
                if (appBeanList.size > 1)
                    // Newest update first; the size check skips sorting lists with zero or one
                    // entry.
                    appBeanList.sortByDescending { it.lastUpdateTime }
                apkListAdapter.refresh(appBeanList)

                showContent()// 显示列表
            }
        }.execute()

        //-----------下面代码是搜索框选中输入框-------------
        val textView = binding.searchView.findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
        textView.textSize = 16f
        binding.searchView.setIconifiedByDefault(false)
        //设置搜索文本监听
        binding.searchView.setOnQueryTextListener(object :SearchView.OnQueryTextListener{
            //当点击搜索按钮时触发该方法
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submission to SearchView's default handling, since
                // filtering already happens on each change.
                return false
            }

            //当搜索内容改变时触发该方法
            override fun onQueryTextChange(newText: String?): Boolean {
                // Typing before the data arrives does nothing, and clearing the text restores the
                // full list.
                if (appBeanList.size > 0) {
                    if (!TextUtils.isEmpty(newText) ) {
                        filter(newText)
                    } else {
                        apkListAdapter.refresh(appBeanList)
                    }
                }
                return false
            }

        })
    }


    /**
     * 获取手机上装的应用
     * @param ctx
     * @param isFilterSystem true时不包含系统应用
     */
    internal fun getAllAppInfo(ctx: Context, isFilterSystem: Boolean): ArrayList<AppInfo> {
        val pManager = ctx.packageManager
        val apps = ArrayList<AppInfo>()
        // Flags 0 asks for no optional fields; the result is also kept in packageInfos.
        packageInfos = pManager.getInstalledPackages(0)
        for (p in packageInfos) {
            val model = AppInfo()
            model.uid = p.applicationInfo.uid
            model.icon = p.applicationInfo.loadIcon(pManager)
            model.lastUpdateTime = p.lastUpdateTime

            //计算单位
            val length: Long = File(p.applicationInfo.sourceDir).length()
            val size: Long = length / 1024 / 1024
            val df = DecimalFormat("0.00")
            model.size = if (size > 0) {
                df.format(length / 1024.0 / 1024) + "MB"
            } else {
                df.format(length / 1024.0) + "KB"
            }


            model.label = pManager.getApplicationLabel(p.applicationInfo).toString()
            model.package_name = p.applicationInfo.packageName
            // A null or empty versionName is shown as 无.
            if (TextUtils.isEmpty(p.versionName)) {
                model.versionName = "无"
            } else {
                model.versionName = p.versionName
            }
            model.versionCode = PackageInfoCompat.getLongVersionCode(p)
            // ApplicationInfo has minSdkVersion only from API 24, so older devices keep the value
            // AppInfo starts with.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                model.minSdkVersion = p.applicationInfo.minSdkVersion
            }
            model.targetSdkVersion = p.applicationInfo.targetSdkVersion
            // The model is fully built before this test, so system apps are dropped only here, and
            // only when isFilterSystem is true.
            if ((p.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                // 系统应用
                if (isFilterSystem) {
                    continue
                }
            }
            apps.add(model)
        }
        return apps
    }

    override fun onItemClick(itemView: View, item: AppInfo?, position: Int) {
        // The new AppInfo carries only the text and number fields; icon, uid and lastUpdateTime
        // are not copied. A null item gives the string null for text fields and 0 for numbers.
        val info = AppInfo()
        val intent = Intent(requireContext(), AppInfoActivity::class.java)
        info.size = item?.size.toString()
        info.versionName = item?.versionName.toString()
        info.label = item?.label.toString()
        info.targetSdkVersion = item?.targetSdkVersion?: 0
        info.minSdkVersion = item?.minSdkVersion?: 0
        info.versionCode = item?.versionCode?: 0
        info.package_name = item?.package_name.toString()
        intent.putExtra("app_info", info)
        startActivity(intent)
    }

    override fun getRefresh() {
    }

    override fun getWrapView(): View {
        return binding.recyclerView
    }

    /**
     * A new adapter is created on each call.
     */
    override fun getStatusLoaderAdapter(): StatusLoader.Adapter? {
        return StatusLoaderAdapter()
    }


    /**
     * Case-insensitive substring match on label. The !! relies on onQueryTextChange passing only
     * non-empty text, and the adapter gets a new list, so appBeanList stays whole.
     */
    fun filter(text: String?) {
        val filtered = ArrayList<AppInfo>()
        val size = appBeanList.size
        for (i in 0 until size) {
            if (appBeanList[i].label.lowercase().contains(text!!.lowercase(Locale.getDefault()))) {
                filtered.add(appBeanList[i])
            }
        }
        //更新recyclerView
        apkListAdapter.refresh(filtered)
    }
}
