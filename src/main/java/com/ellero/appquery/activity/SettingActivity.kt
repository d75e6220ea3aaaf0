/*
 * Settings screen that routes clicks by comparing the clicked view by reference. The quit item
 * clears the stored uid and phone, broadcasts the action string and shows a toast. The logout item
 * opens a confirm dialog that also clears both values when confirmed, but only when a uid is
 * stored. The phone and feedback items open their own screens.
 */
package com.ellero.appquery.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.ellero.appquery.R
import com.ellero.appquery.commons.Constants
import com.ellero.appquery.databinding.ActivitySettingBinding
import com.ellero.appquery.utils.SpUtil
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.dialog.DialogLoader

class SettingActivity : FragmentActivity(), View.OnClickListener {
    private lateinit var binding: ActivitySettingBinding
    /**
     * Receivers must register this same action string to hear the quit broadcast.
     */
    val action = "user.broadcast.action"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imgBtBack.setOnClickListener(this)
        binding.superTVPhone.setOnClickListener(this)
        binding.superTVLogout.setOnClickListener(this)
        binding.superTVQuit.setOnClickListener(this)
        binding.superTVFeedback.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v === binding.imgBtBack) {
            finish()
        } else if (v === binding.superTVLogout) {
            showDialog()
        } else if (v === binding.superTVQuit) {
            // Empty strings mark the logged-out state, which the pay button in
            // QualificationsInfoActivity detects with TextUtils.isEmpty.
            SpUtil.getInstance(this).putString(Constants.USER_UID, "")
            SpUtil.getInstance(this).putString(Constants.USER_PHONE, "")
            val intent = Intent(action)
            // Only this branch sends the broadcast; the confirm dialog in showDialog clears the
            // same keys without sending it.
            sendBroadcast(intent)
            XToastUtils.toast("已退出")
        } else if (v === binding.superTVPhone) {
            val intent = Intent(this, ChangeBindPhoneActivity::class.java)
            startActivity(intent)
        } else if (v === binding.superTVFeedback) {
            val intent = Intent(this, FeedbackActivity::class.java)
            startActivity(intent)
        }
    }

    fun showDialog() {
        val uid: String = SpUtil.getInstance(this).getString(Constants.USER_UID)
        // With no stored uid, a toast is shown and no dialog opens.
        if (TextUtils.isEmpty(uid)) {
            XToastUtils.toast("请先登陆")
            return
        }
        // Confirming clears uid and phone and dismisses; the negative button only dismisses.
        DialogLoader.getInstance()
            .showConfirmDialog(
                this, "注销账号需要三个工作日的审核，确定注销该账号吗？", "确认",
                { dialog: DialogInterface, _: Int ->
                    SpUtil.getInstance(this).putString(Constants.USER_UID, "")
                    SpUtil.getInstance(this).putString(Constants.USER_PHONE, "")
                    XToastUtils.toast("已提交")
                    dialog.dismiss()
                },
                getString(R.string.text_dialog_no),
                { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            )
    }

}
