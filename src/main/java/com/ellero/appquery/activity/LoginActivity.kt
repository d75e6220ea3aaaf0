/*
 * Signs a user in with a phone number and an SMS code. The send button opens a dialog whose web
 * view loads a captcha page, and the typed image code goes with that page's cookies to sendSMS. A
 * 200 reply starts the 60-step button countdown. The login button needs the agreement checkbox and
 * both fields; setLogin posts them and, on a 200 reply with data, saves the id and mobile through
 * SpUtil and finishes. Two tappable spans in the agreement text open WebViewActivity via goIntent.
 */
package com.ellero.appquery.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.CookieManager
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.ellero.appquery.R
import com.ellero.appquery.api.ApiService
import com.ellero.appquery.api.RxSchedulers
import com.ellero.appquery.browser.CustomWebView
import com.ellero.appquery.commons.Constants
import com.ellero.appquery.databinding.ActivityLoginBinding
import com.ellero.appquery.model.UserModel
import com.ellero.appquery.utils.SpUtil
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xhttp2.model.ApiResult
import com.xuexiang.xhttp2.subsciber.BaseSubscriber
import com.xuexiang.xhttp2.utils.HttpUtils
import com.xuexiang.xui.utils.CountDownButtonHelper
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import okhttp3.RequestBody

class LoginActivity : FragmentActivity() {
    private lateinit var binding: ActivityLoginBinding
    /**
     * Created in onCreate and cancelled in onDestroy; nothing but a successful sendSMS reply
     * starts it.
     */
    private lateinit var mCountDownHelper: CountDownButtonHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.imgBtBack.setOnClickListener { finish() }

        /*区域协议*/
        val mProtocol = getString(R.string.text_yhxy)
        // Both bracketed titles must appear in text_yhxy: indexOf returns -1 when one is missing,
        // and setSpan rejects a negative start.
        val indexOfUser = mProtocol.indexOf("《用户协议》")
        val indexOfPrivacy = mProtocol.indexOf("《隐私政策》")
        val ssb = SpannableStringBuilder(mProtocol)
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = getString(R.string.text_yhxy_url)
                    val title = "用户协议"
                    goIntent(url, title)
                }
            },
            indexOfUser,
            indexOfUser + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = getString(R.string.text_yszc_url)
                    val title = getString(R.string.text_privact_policy)
                    goIntent(url, title)
                }
            },
            indexOfPrivacy,
            indexOfPrivacy + 6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textYhxy.text = ssb
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans.
        binding.textYhxy.movementMethod = LinkMovementMethod.getInstance()


        /*发送验证码*/
        binding.btnSend.setOnClickListener {
            val phone = binding.editPhone.text.toString()
            // Only emptiness is checked, so any non-empty text opens the captcha dialog.
            if (!TextUtils.isEmpty(phone)) {
                showDialog()
            } else {
                XToastUtils.toast("请填写正确的手机号")
            }
        }

        // Runs for 60 on btnSend; the listener rewrites the label with each remaining value and
        // sets a resend label when it ends.
        mCountDownHelper = CountDownButtonHelper(binding.btnSend, 60)
        mCountDownHelper.setOnCountDownListener(object : CountDownButtonHelper.OnCountDownListener {
            override fun onCountDown(time: Int) {
                binding.btnSend.text = "${time}秒"
            }

            override fun onFinished() {
                binding.btnSend.text = "重新发送"
            }
        })

        binding.buttonLogin.setOnClickListener {
            // The checkbox is tested before the fields, so an unticked box gets its own toast even
            // when both fields are empty.
            val isCheck = binding.checkbox.isChecked
            if (isCheck) {
                val phone = binding.editPhone.text.toString()
                val phoneCode = binding.editPhoneCode.text.toString()
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phoneCode)) {
                    setLogin(phone, phoneCode)
                } else {
                    XToastUtils.toast("手机号或验证码不能为空")
                }
            } else {
                XToastUtils.toast("请勾选同意用户协议")
            }
        }
    }

    fun setLogin(phone: String, phoneCode: String) {
        // These keys go out as a JSON body; the SMS code travels under "veri" here, while "code"
        // in sendSMS carries the captcha text.
        val params = mapOf("phone" to phone, "veri" to phoneCode)
        val service: ApiService = XHttp.custom(ApiService::class.java)
        val body: RequestBody = HttpUtils.getJsonRequestBody(params)
        service.setLogin(body)
            .compose(RxSchedulers.io_main())
            .subscribeWith(object : BaseSubscriber<ApiResult<UserModel>?>() {
                override fun onError(e: ApiException?) {
                    XToastUtils.toast("登陆失败")
                }

                override fun onSuccess(result: ApiResult<UserModel>?) {
                    if (result != null) {
                        // A 200 code with null data falls through to the msg toast, so this branch
                        // alone stores the user and closes the screen.
                        if (result.code == 200 && result.data != null) {
                            SpUtil.getInstance(this@LoginActivity).putString(Constants.USER_UID, result.data?.id)
                            SpUtil.getInstance(this@LoginActivity).putString(Constants.USER_PHONE, result.data?.mobile)
                            // No result is set for the caller; the stored USER_UID and USER_PHONE
                            // entries are the only output of a successful login.
                            this@LoginActivity.finish()
                        } else {
                            XToastUtils.toast(result.msg)
                        }
                    } else {
                        XToastUtils.toast("登陆失败")
                    }
                }
            })
    }

    fun showDialog() {
        // The returned customView holds both the web view and the edit_code field that the 确定
        // handler reads.
        val customView = MaterialDialog.Builder(this)
            .customView(R.layout.dialog_image_code, true)
            .positiveText("确定")
            .negativeText("取消")
            .onPositive { materialDialog: MaterialDialog, _: DialogAction ->
                val customView = materialDialog.customView
                val editText = customView?.findViewById<EditText>(R.id.edit_code)
                val code = editText?.text.toString()
                // An empty code sends nothing.
                if (!TextUtils.isEmpty(code)) {
                    // the captcha page has set its session cookie by the time 确定 is pressed
                    val cookieManager = CookieManager.getInstance()
                    // getCookie is asked for the web view's current URL and can return null when
                    // no cookie is stored, which is why sendSMS takes String?.
                    val cookies = cookieManager.getCookie(customView?.findViewById<CustomWebView>(R.id.webView)?.url)
                    sendSMS(code, cookies)
                }
            }.show().customView
        // The page loads only after show(), into the same view whose URL the 确定 handler later uses
        // for cookies.
        val webView = customView?.findViewById<CustomWebView>(R.id.webView)
        webView?.loadUrl("https://captcha-host.example/captcha.html")
    }

    fun sendSMS(code: String, cookies: String?) {
        // The phone is read from the field again at send time, so edits made while the dialog was
        // open are what gets sent.
        val params = mapOf("phone" to binding.editPhone.text.toString(), "code" to code)
        val service: ApiService = XHttp.custom(ApiService::class.java)
        val body: RequestBody = HttpUtils.getJsonRequestBody(params)
        service.sendSMS("api/appdis/sendveri", body, cookies)
            .compose(RxSchedulers.io_main())
            .subscribeWith(object : BaseSubscriber<ApiResult<List<String>>?>() {
                override fun onError(e: ApiException?) {
                    XToastUtils.toast("请求失败")
                }

                override fun onSuccess(result: ApiResult<List<String>>?) {
                    if (result != null) {
                        // Only a 200 reply starts the countdown; a null result shows no toast at
                        // all, unlike setLogin.
                        if (result.code == 200) {
                            mCountDownHelper.start()
                        } else {
                            XToastUtils.toast(result.msg)
                        }
                    }
                }
            })
    }

    fun goIntent(url: String, title: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        // Both values go under the fixed keys "url" and "title" for WebViewActivity.
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    override fun onDestroy() {
        // Cancelling stops further countdown callbacks from rewriting btnSend once the activity is
        // gone.
        mCountDownHelper.cancel()
        super.onDestroy()
    }
}
