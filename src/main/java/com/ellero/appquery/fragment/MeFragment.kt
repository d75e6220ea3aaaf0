/*
 * Builds the account screen: entries for the privacy policy, update check, sharing and rating,
 * plus a header showing the user's nickname and avatar or a login prompt. Each onResume reads the
 * stored uid and phone through SpUtil and asks the server for the user's details, keeping the
 * request so onPause can cancel it. A broadcast receiver registered in onViewCreated for
 * SettingActivity's action runs onResume again, so the header follows changes made there.
 * onDestroy unregisters that receiver.
 */
package com.ellero.appquery.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ellero.appquery.R
import com.ellero.appquery.activity.LoginActivity
import com.ellero.appquery.activity.SettingActivity
import com.ellero.appquery.activity.WebViewActivity
import com.ellero.appquery.api.ApiService
import com.ellero.appquery.api.RxSchedulers
import com.ellero.appquery.commons.Constants
import com.ellero.appquery.databinding.FragmentMeBinding
import com.ellero.appquery.model.UserModel
import com.ellero.appquery.utils.SpUtil
import com.ellero.appquery.utils.UpdataUtil
import com.ellero.appquery.utils.Utils
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xhttp2.model.ApiResult
import com.xuexiang.xhttp2.subsciber.BaseSubscriber
import com.xuexiang.xhttp2.utils.HttpUtils
import com.xuexiang.xui.widget.imageview.ImageLoader
import io.reactivex.disposables.Disposable

class MeFragment : Fragment(), View.OnClickListener {

    /**
     * Empty means logged out; both fields are reloaded from stored preferences on each resume and
     * cleared when the server rejects them.
     */
    private var uid = ""
    private var phone = ""
    // The user-info request in flight; it is cancelled on pause, and onResume asks again.
    private var request: Disposable? = null
    private lateinit var binding: FragmentMeBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.superTVShare.setLeftString(getString(R.string.text_share_app))
        binding.superTVCheck.setLeftString(getString(R.string.text_check_up))
        binding.superTVYszc.setLeftString(getString(R.string.text_privact_policy))
        binding.superTVAppraise.setLeftString(getString(R.string.text_appraise))

        binding.superTVYszc.setOnClickListener(this)
        binding.superTVCheck.setOnClickListener(this)
        binding.superTVShare.setOnClickListener(this)
        binding.imgVSetting.setOnClickListener(this)
        binding.textUser.setOnClickListener(this)
        binding.imgVHead.setOnClickListener(this)
        binding.superTVAppraise.setOnClickListener(this)

        // 注册广播
        val intentFilter = IntentFilter(SettingActivity().action)
        // The registerReceiver overload that takes flags exists from API 26; older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireContext().registerReceiver(
                broadcastReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            requireContext().registerReceiver(broadcastReceiver, intentFilter)
        }
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by equality against the bound views; a click from any other
        // view does nothing.
        when (v) {
            binding.superTVYszc -> {
                //隐私条款
                startActivity(Intent(requireContext(), WebViewActivity::class.java).apply {
                    putExtra(
                        "url",
                        getString(R.string.text_yszc_url)
                    )
                    putExtra(
                        "title",
                        getString(R.string.text_privact_policy)
                    )
                })
            }

            binding.superTVCheck -> {
                // 检查更新
                UpdataUtil.checkUp(requireActivity(), 1)
            }

            binding.superTVShare -> {
                Utils.shareText(requireActivity(), getString(R.string.text_share_app_content))
            }

            binding.imgVSetting -> {
                val intent = Intent()
                // Settings open only for a stored uid; without one the settings icon leads to
                // login.
                if (!TextUtils.isEmpty(uid)) {
                    intent.setClass(requireContext(), SettingActivity::class.java)
                } else {
                    intent.setClass(requireContext(), LoginActivity::class.java)
                }
                startActivity(intent)
            }

            binding.textUser, binding.imgVHead -> {
                // When already logged in, tapping the name or avatar does nothing.
                if (TextUtils.isEmpty(uid)) {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                }
            }

            binding.superTVAppraise -> {
                // 应用评价
                Utils.openAppStore(requireActivity())
            }
        }
    }

    /**
     * Does not read the intent; any matching broadcast just reruns the resume logic, reloading the
     * credentials and the user info.
     */
    var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 接收到广播后执行的操作
            this@MeFragment.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        uid = SpUtil.getInstance(requireContext()).getString(Constants.USER_UID)
        phone = SpUtil.getInstance(requireContext()).getString(Constants.USER_PHONE)
        getUserInfo()
    }

    /**
     * Needs both uid and phone; if either is empty it shows the login prompt and default avatar
     * and sends nothing. Otherwise it posts both as a JSON body through RxSchedulers.io_main() and
     * updates the header from the reply.
     */
    fun getUserInfo() {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(phone)) {
            binding.textUser.text = "请登陆"
            binding.imgVHead.setImageResource(R.drawable.icon_user_off)
            return
        }
        val map = mapOf(
            "phone" to phone,
            "id" to uid
        )
        request = XHttp.custom(ApiService::class.java)
            .getUserInfo(HttpUtils.getJsonRequestBody(map)).compose(RxSchedulers.io_main())
            .subscribeWith(object : BaseSubscriber<ApiResult<UserModel>>() {
                // Failures are ignored, so the header keeps whatever it showed before.
                override fun onError(e: ApiException?) {
                }

                override fun onSuccess(t: ApiResult<UserModel>?) {
                    t?.let {
                        // Any other code is treated as an invalid login: the stored uid and phone
                        // are wiped so later resumes show the prompt without a request, and the
                        // avatar is left as it was.
                        if (it.code == 200) {
                            binding.textUser.text = it.data.nick
                            // An empty avatar keeps the current image instead of loading one.
                            if (!TextUtils.isEmpty(it.data.avatar)) {
                                ImageLoader.get().loadImage(binding.imgVHead, it.data.avatar)
                            }
                        } else {
                            uid = ""
                            phone = ""
                            SpUtil.getInstance(requireContext()).putString(Constants.USER_UID, "")
                            SpUtil.getInstance(requireContext()).putString(Constants.USER_PHONE, "")
                            binding.textUser.text = "请登陆"
                        }
                    }
                }

            })
    }

    override fun onPause() {
        // Null when no request has been sent yet, as when logged out from the start.
        request?.dispose()
        super.onPause()
    }

    /**
     * Pairs with the registration in onViewCreated; the receiver stays active from view creation
     * until the fragment is destroyed, including while paused.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消注册广播
        requireContext().unregisterReceiver(broadcastReceiver)
    }

}
