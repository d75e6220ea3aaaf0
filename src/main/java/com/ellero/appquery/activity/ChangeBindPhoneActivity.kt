/*
 * Moves the account to a new phone number in two steps. First, a captcha dialog sends its answer
 * and session cookie to request an SMS code. Second, a form submits the new number with that code.
 * The user id and current phone are read from SpUtil in onCreate and used by the later requests. A
 * successful SMS request starts a 60-second countdown on the send button. A successful change
 * blanks the stored id and phone, sends a broadcast and tells the user to log in again.
 */
package com.ellero.appquery.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.CookieManager
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.ellero.appquery.R
import com.ellero.appquery.api.ApiService
import com.ellero.appquery.api.RxSchedulers
import com.ellero.appquery.browser.CustomWebView
import com.ellero.appquery.commons.Constants
import com.ellero.appquery.databinding.ActivityChangeBindPhoneBinding
import com.ellero.appquery.utils.SpUtil
import com.ellero.appquery.utils.Utils
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xhttp2.model.ApiResult
import com.xuexiang.xhttp2.subsciber.BaseSubscriber
import com.xuexiang.xhttp2.utils.HttpUtils
import com.xuexiang.xui.utils.CountDownButtonHelper
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog

class ChangeBindPhoneActivity: FragmentActivity() {

    private lateinit var binding: ActivityChangeBindPhoneBinding
    private lateinit var mCountDownHelper: CountDownButtonHelper


    private var uid: String = ""
    private var phone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeBindPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // uid is sent with both requests; phone only fills the masked hint text below.
        uid = SpUtil.getInstance(this).getString(Constants.USER_UID)
        phone = SpUtil.getInstance(this).getString(Constants.USER_PHONE)

        binding.btnSend.setOnClickListener {
            showDialog()
        }

        // Counts down from 60 seconds. The listener rewrites the button text on each tick and
        // shows a resend label when the countdown finishes.
        mCountDownHelper = CountDownButtonHelper(binding.btnSend, 60)
        mCountDownHelper.setOnCountDownListener(object : CountDownButtonHelper.OnCountDownListener {
            override fun onCountDown(time: Int) {
                binding.btnSend.text = "${time}秒"
            }

            override fun onFinished() {
                binding.btnSend.text = "重新发送"
            }

        })

        binding.imgBtBack.setOnClickListener { finish() }

        binding.textTishi.text = "短信将发送到${Utils.hidePhoneNumber(phone)}的手机"
        binding.buttonChange.setOnClickListener {
            // This local shadows the stored phone field, and the new number is what goes to the
            // server.
            val phone = binding.editNewPhone.text.toString()
            val code = binding.editPhoneCode.text.toString()

            // Only empty fields are rejected here; no format check is made on the number or the
            // code.
            if (TextUtils.isEmpty(phone)) {
                XToastUtils.toast("请填写新的手机号码")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(code)) {
                XToastUtils.toast("请填写验证码")
                return@setOnClickListener
            }
            changePhone(phone, code)
        }
    }

    fun showDialog() {
        val customView = MaterialDialog.Builder(this).customView(R.layout.dialog_image_code, true)
            .positiveText("确定")
            .negativeText("取消")
            .onPositive { dialog, _ ->
                val contentLayout = dialog.customView
                val editText = contentLayout?.findViewById<EditText>(R.id.edit_code)
                val code = editText?.text.toString()
                // An empty captcha answer returns without sending anything.
                if (TextUtils.isEmpty(code)) return@onPositive

                // the captcha session cookie, set once its page has loaded, goes with the SMS request
                val cookieManager = CookieManager.getInstance()
                // The cookie is looked up for the URL the web view currently shows, so it can be
                // null if that page has not loaded.
                val cookie = cookieManager.getCookie(contentLayout?.findViewById<CustomWebView>(R.id.webView)?.url)
                sendSMS(code, cookie)
            }.show().customView

        val webView = customView?.findViewById<CustomWebView>(R.id.webView)
        // The page is loaded after show() so that the custom view exists. The user types the
        // captcha shown there into the edit_code field.
        webView?.loadUrl("https://captcha.example/captcha.html")
    }

    fun sendSMS(imgCode: String, cookie: String?) {
        val map = mapOf<String, String>(
            "id" to uid,
            "code" to imgCode
        )
        // The JSON body carries uid and the captcha answer. The cookie is passed to
        // ApiService.sendSMS as a separate argument.
        XHttp.custom(ApiService::class.java)
            .sendSMS("api/appdis/sendveribyid", HttpUtils.getJsonRequestBody(map), cookie)
            .compose(RxSchedulers.io_main())
            .subscribeWith(object : BaseSubscriber<ApiResult<List<String>>>(){
                override fun onSuccess(t: ApiResult<List<String>>?) {
                    t?.let {
                        // Only code 200 starts the countdown. Any other code shows the server's
                        // message and leaves the countdown idle.
                        if (it.code == 200) {
                            mCountDownHelper.start()
                        } else {
                            XToastUtils.toast(it.msg)
                        }
                    }
                }

                override fun onError(e: ApiException?) {
                    XToastUtils.toast("请求失败")
                }

            })
    }

    fun changePhone(newPhone: String, code: String) {
        // veri carries the SMS code the user typed, and uid names the account whose number
        // changes.
        val map = mapOf<String, String>(
            "phone" to newPhone,
            "uid" to uid,
            "veri" to code
        )

        XHttp.custom(ApiService::class.java)
            .changePhone(HttpUtils.getJsonRequestBody(map))
            .compose(RxSchedulers.io_main())
            .subscribeWith(object : BaseSubscriber<ApiResult<List<String>>>() {
                override fun onSuccess(t: ApiResult<List<String>>?) {
                    t?.let {
                        if (it.code == 200) {
                            // Both keys are blanked, so later SpUtil reads find no stored id or
                            // phone.
                            SpUtil.getInstance(this@ChangeBindPhoneActivity).putString(Constants.USER_UID, "")
                            SpUtil.getInstance(this@ChangeBindPhoneActivity).putString(Constants.USER_PHONE, "")
                            val intent = Intent(SettingActivity().action)
                            sendBroadcast(intent)
                            XToastUtils.toast("修改成功，请重新登陆")
                        } else {
                            XToastUtils.toast(it.msg)
                        }
                    }
                }

                override fun onError(e: ApiException?) {
                    XToastUtils.toast("请求失败")
                }

            })
    }

    override fun onDestroy() {
        // Cancelling stops further ticks that would write to the button of a destroyed screen.
        mCountDownHelper.cancel()
        super.onDestroy()
    }
}
