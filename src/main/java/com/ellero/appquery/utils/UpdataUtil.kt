/*
 * Checks the server for a newer app version, shows a non-cancelable update dialog, then downloads
 * and installs the APK. checkUp fetches an UpdataModel; when its vno exceeds the installed version
 * code and it has a url, the url and message go into the shared apkUrl and content fields and
 * upDialog shows them. The dialog's button calls permissionHandle, and only a true result starts
 * downLoad. downLoad drives the progressBar and button2 that upDialog stored on this object, so
 * upDialog must run before it.
 */
package com.ellero.appquery.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ellero.appquery.R
import com.ellero.appquery.dialog.PermissionDetailedDialog
import com.ellero.appquery.model.UpdataModel
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.callback.DownloadProgressCallBack
import com.xuexiang.xhttp2.callback.SimpleCallBack
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.button.ButtonView
import java.io.File

object UpdataUtil {
    /**
     * Set by upDialog; reading it before the first upDialog call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDialog: AlertDialog

    /**
     * Both views come from the newest update dialog and are changed by the download callbacks.
     */
    lateinit var button2: ButtonView
    lateinit var progressBar: ProgressBar


    /**
     * Kept so upDialog can dismiss the explanation left open by a permission request.
     */
    var permissionDetailedDialog: PermissionDetailedDialog? = null

    /**
     * Filled by checkUp; upDialog returns without a dialog while apkUrl is empty.
     */
    var apkUrl = ""
    var content = ""
    /**
     * flag 1 marks a check the user started: only then are failure and up-to-date toasts shown.
     */
    fun checkUp(activity: Activity, flag: Int) {
        // Asynchronous request whose callbacks run on the main thread, so dialogs can be built
        // directly inside them.
        XHttp.get("api/appdis/appdis/").syncRequest(false).onMainThread(true).execute(object : SimpleCallBack<UpdataModel>() {
            override fun onError(e: ApiException?) {
                // Only a check the user asked for reports its failure.
                if (flag == 1) XToastUtils.toast("请求失败")
            }

            override fun onSuccess(response: UpdataModel?) {
                // An activity left before the answer came can show no dialog.
                if (response != null && !activity.isDestroyed) {
                    // Example: server vno 12 against installed code 11 with a non-empty url opens
                    // the dialog; vno 11 with flag 1 toasts instead. A null vno throws here.
                    if (response.vno!! > Utils.getVersionCode(activity) && !TextUtils.isEmpty(response.url)) {
                        apkUrl = response.url.toString()
                        content = response.msg.toString()
                        upDialog(activity)
                    } else if (flag == 1) {
                        XToastUtils.toast("当前为最新版本")
                    }
                }
            }
        })
    }

    // 权限处理
    fun permissionHandle(activity: Activity, storeCode: Int, settingCode: Int): Boolean {
        // Android 13 and later check READ_MEDIA_IMAGES; earlier versions request both external
        // storage permissions but check only the write one.
        val permissions: Array<String>
        val permissionKey: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            permissionKey = Manifest.permission.READ_MEDIA_IMAGES
        } else {
            permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            permissionKey = Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        var granted = ContextCompat.checkSelfPermission(
            activity,
            permissionKey
        ) == PackageManager.PERMISSION_GRANTED
        if (!granted) {
            // A stored flag with no rationale to show is taken as a lasting refusal, so only the
            // app's settings screen is left.
            val permissionAsked = SpUtil.getInstance(activity)
                .getString("permission_storage_key")
            // 跳专门的权限配置界面去修改APP权限
            if (!TextUtils.isEmpty(permissionAsked) && !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // 提示一个AlertDialog，指导到应用信息界面修改应用权限
                val builder = AlertDialog.Builder(activity)
                builder.setMessage("需要您开启存储（照片和视频）权限")
                builder.setNegativeButton("取消", null)
                builder.setPositiveButton("去开启") { _, _ ->
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    // The return from settings reaches the activity's onActivityResult with
                    // settingCode; nothing here rechecks the permission.
                    activity.startActivityForResult(intent, settingCode)
                }
                val mAlertDialog = builder.create()
                mAlertDialog.show()
                // Dialog buttons exist only after show(), so their text colors are set afterwards.
                mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(activity, R.color.color_button1))
                mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(activity, R.color.color_button1))
            } else {

                // 记录该权限已申请过，无需再提示
                if (TextUtils.isEmpty(permissionAsked)) {
                    SpUtil.getInstance(activity).putString("permission_storage_key", "1")
                }

                // 申请授权
                permissionDetailedDialog = PermissionDetailedDialog(activity, "权限使用说明", activity.getString(R.string.text_storage_explain))
                // The explanation stays open over the system prompt until upDialog's next call
                // dismisses it.
                permissionDetailedDialog!!.show()
                // The answer arrives in the activity's onRequestPermissionsResult with storeCode,
                // while this call still returns false.
                ActivityCompat.requestPermissions(activity, permissions, storeCode)
            }
        } else {
            granted = true
        }
        // True only when the permission was already held on entry; both request paths return
        // false.
        return granted
    }
    //版本更新弹窗
    fun upDialog(activity: Activity) {

        // Clears a leftover permission explanation before the new dialog appears.
        permissionDetailedDialog?.dismiss()

        if (TextUtils.isEmpty(apkUrl)) {
            return
        }
        // Each call replaces mDialog, button2 and progressBar, so download callbacks change the
        // newest dialog's views.
        mDialog = AlertDialog.Builder(activity).create()
        val view = View.inflate(activity, R.layout.dialog_updata, null)
        mDialog.setTitle("版本更新")


        mDialog.setMessage(content)
        mDialog.setView(view)
        // Back presses and outside taps cannot close it, so the dialog stays until the app closes
        // it.
        mDialog.setCancelable(false)
        mDialog.show()

        button2 = view.findViewById(R.id.button2)
        progressBar = view.findViewById(R.id.progressBar)

        progressBar.progressTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                activity,
                R.color.color_button1
            )
        )

        button2.text = "更新"
        button2.setOnClickListener {
            // 100 and 200 are passed as storeCode and settingCode; a false result leaves the
            // button ready for another tap.
            if (permissionHandle(activity, 100, 200)) {
                downLoad(activity)
            }
        }
    }

    // 下载（带进度条）
    fun downLoad(activity: Activity) {
        // 保存路径
        val savePath: String? = activity.externalCacheDir?.absolutePath
        // Saves under a fixed file name in the app's external cache directory.
        XHttp.downLoad(apkUrl)
            .savePath(savePath)
            .saveName("sjzs.apk")
            .execute(object : DownloadProgressCallBack<String>() {
                override fun onStart() {
                    progressBar.visibility=View.VISIBLE
                    button2.text="下载中"

                }

                override fun update(downLoadSize: Long, totalSize: Long, done: Boolean) {
                    // Whole percent from bytes: 5,242,880 of 10,485,760 gives 50.
                    val percent = downLoadSize * 100 / totalSize
                    progressBar.isIndeterminate=false//防止从第一弹弹到第二次的时候又不确定了，从回0

                    progressBar.progress=percent.toInt()
                }

                // path is the saved file, which is handed straight to installAPK.
                override fun onComplete(path: String) {
                    button2.text="下载完成"
                    Utils.installAPK(activity, File(path))
                }

                override fun onError(e: ApiException) {
                    // The click listener stays, so the button asks again.
                    button2.text = "重新下载"
                    XToastUtils.toast("下载失败")
                }

            })

    }
}
