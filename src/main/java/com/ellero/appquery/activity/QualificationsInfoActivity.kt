/*
 * Shows one product fetched by the id passed in the intent, lets the user pick a platform and a
 * quantity, and starts payment in a web view. onCreate reads the id, wires listeners, shows the
 * loading state and calls getData. On success getData stores the model and calls initView, which
 * fills plats and the price. The shared fields price and num drive the pay button text, and uid
 * (read when the pay button is clicked) plus the spinner's selected index feed both order paths.
 * One payment path sends a request whose response is loaded as a URL; the other loads a locally
 * built order URL directly.
 */
package com.ellero.appquery.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.ellero.appquery.R
import com.ellero.appquery.adapter.StatusLoaderAdapter
import com.ellero.appquery.commons.Constants
import com.ellero.appquery.databinding.ActivityQualificationsInfoBinding
import com.ellero.appquery.model.Plat
import com.ellero.appquery.model.QualificationsModel
import com.ellero.appquery.utils.SpUtil
import com.ellero.appquery.utils.Utils
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.callback.SimpleCallBack
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.imageview.ImageLoader
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner
import com.xuexiang.xui.widget.statelayout.StatusLoader

class QualificationsInfoActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityQualificationsInfoBinding
    /**
     * Set from the intent extra, with -1 when it is absent; only values above zero lead to a
     * request.
     */
    var zsId = 0
    private var price = 0.0
    var info: QualificationsModel = QualificationsModel()
    /**
     * Spinner positions map directly onto indices of this list, and the selected entry's id
     * becomes the gid of an order.
     */
    var plats = ArrayList<Plat>() // 平台名称，端口支持
    /**
     * Quantity to buy; it starts at 1 and the decrement button never takes it below 1.
     */
    private var num = 1
    private var uid: String = ""  // 用户uid

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQualificationsInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        zsId = intent.getIntExtra(Constants.ZS_ID, -1)     //接收intent的值

        binding.imgBtBack.setOnClickListener { this.finish() }

        binding.buttonPay.setOnClickListener {
            // Read again on every click, so a login finished in LoginActivity is seen on the next
            // tap.
            uid = SpUtil.getInstance(this).getString(Constants.USER_UID)
            if (TextUtils.isEmpty(uid)) {
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            } else {
                showDialog()
            }
        }
        binding.btnDecrement.setOnClickListener(this)
        binding.btnIncrement.setOnClickListener(this)

        binding.superTVKefu.leftTextView.setTypeface(null, Typeface.BOLD)  //设置字体粗体
        binding.superTVKefu.setOnClickListener {
            val dialog: AlertDialog = AlertDialog.Builder(this).create()
            val view: View = View.inflate(this, R.layout.dialog_image, null)
            dialog.setView(view)
            dialog.show()

            val image: ImageView = view.findViewById(R.id.image)  //根据id得到ImageView的对象
            ImageLoader.get().loadImage(image, getString(R.string.wx_kefu_image))

            view.findViewById<TextView>(R.id.text_kefu_phone).setOnClickListener {
                Utils.openCall(this, getString(R.string.kefu_phone))
            }
        }

        // getData's callbacks later switch this loading state to content or error.
        showLoading()
        if (zsId > 0) {
            getData()
        } else {
            // A missing or non-positive id closes the screen before any request is made.
            XToastUtils.toast("没有此商品")
            finish()
        }

    }

    override fun getWrapView(): View {
        return binding.lineAll
    }

    override fun getStatusLoaderAdapter(): StatusLoader.Adapter {
        return StatusLoaderAdapter()
    }

    fun getData() {
        XHttp.get("api/appdis/g?id=${zsId}")
            .syncRequest(false)
            .onMainThread(true)  // 请求回调运行于主线程
            .execute(object : SimpleCallBack<QualificationsModel>() {
                override fun onSuccess(response: QualificationsModel?) {
                    // Content is shown even when the response is null, in which case the views
                    // keep their layout defaults.
                    showContent()
                    response?.let {
                        info = it
                        initView()
                    }
                }

                override fun onError(e: ApiException) {
                    showError()
                }
            })
    }

    fun initView() {
        // introduce 为 Base64 编码的 HTML; loadData would take the decoded text as URL-encoded
        // ASCII, so it is handed over as text with its charset.
        binding.webView.loadDataWithBaseURL(
            null,
            String(Base64.decode(info.introduce, Base64.DEFAULT)),
            "text/html",
            "UTF-8",
            null
        )
        binding.textTitle2.text = info.title
        binding.textSubtitle.text = info.subtitle
        binding.textZhouqi.text = info.t
        ImageLoader.get().loadImage(binding.imgVPoster, info.thumb)
        // Appends rather than replaces, so platNames below is built in the same order as plats.
        plats.addAll(info.plat)

        // With no platforms the spinner gets no items and price stays 0.0.
        if (plats.size == 0) {
            return
        }
        val platNames: MutableList<String> = ArrayList()
        for (plat in plats) {
            platNames.add(plat.title)
        }
        binding.spinnerStore.setItems(platNames)
        binding.spinnerStore.setOnItemSelectedListener { _: MaterialSpinner?, position: Int, _: Long, _: Any? ->
            price = plats[position].price
            binding.textUnitPrice.text = "${price}元/件"
            // Uses the current quantity, e.g. price 12.5 with num 3 gives "支付37.5元".
            binding.buttonPay.text = "支付${price * num}元"
        }
        // The first platform is the default selection until the spinner reports another one.
        price = plats[0].price
        binding.textUnitPrice.text = "${price}元/件"
        binding.buttonPay.text = "支付${price}元"

    }

    fun showDialog() {
        val dialog: AlertDialog = AlertDialog.Builder(this).create()
        val view: View = View.inflate(this, R.layout.dialog_pay, null)
        dialog.setView(view)
        dialog.show()

        val mLineAlipay: LinearLayout = view.findViewById(R.id.line_alipay)  //根据id得到LinearLayout的对象
        mLineAlipay.setOnClickListener {
            // This path builds the order URL locally with type 2 and loads it without a prior
            // request.
            val gid: Int = plats[binding.spinnerStore.selectedIndex].id
            pullPay(
                "http://shop.example/api/appdis/makeorder?uid=${uid}&gid=${gid}&type=2&x=${num}",
                2
            )
            dialog.dismiss()
        }
        val mLineWeChat: LinearLayout = view.findViewById(R.id.line_wechat)  //根据id得到LinearLayout的对象
        mLineWeChat.setOnClickListener {
            // Type 3 goes through getPay, where the server supplies the URL to load.
            getPay(3)
            dialog.dismiss()
        }

    }

    /**
     * Posts the uid, the selected platform's id, the type and the quantity; the response body is
     * used as the payment URL.
     */
    fun getPay(type: Int) {
        val gid: Int = plats[binding.spinnerStore.selectedIndex].id
        XHttp.post("api/appdis/makeorder")   //post请求
            .params("uid", uid)
            .params("gid", gid)
            .params("type", type)
            .params("x", num)
            .syncRequest(false)
            .onMainThread(true)  // 请求回调运行于主线程
            .execute(object : SimpleCallBack<String>() {
                override fun onSuccess(response: String?) {
                    if (response != null) {
                        pullPay(response, type)
                    } else {
                        XToastUtils.toast("请求失败")
                    }

                }

                override fun onError(e: ApiException) {
                    XToastUtils.toast("请求失败")
                }
            })
    }

    // 拉起支付
    fun pullPay(url: String, type: Int) {
        // The loading dialog stays up while the page loads; onPause dismisses it.
        loadingDialog()
        // Type 3 loads into webView, replacing the introduction page; any other type uses
        // customWeb.
        if (type == 3) {
            binding.webView.loadUrl(url)
        } else {
            binding.customWeb.loadUrl(url)
        }
    }

    override fun onClick(v: View) {
        if (v === binding.btnDecrement) {
            if (num != 1) {
                num--
            }
        } else if (v === binding.btnIncrement) {
            ++num
        }
        // Runs for either button, e.g. price 10.0 and num 2 give "支付20.0元".
        binding.buttonPay.text = "支付${price * num}元"
        binding.textQuantity.text = num.toString()
    }

    override fun onPause() {
        loadingDismiss()
        super.onPause()
    }

    override fun onDestroy() {
        // customWeb is destroyed here before the superclass teardown.
        binding.customWeb.destroy()
        super.onDestroy()
    }


}
