/*
 * Shows one installed app's details and signing fingerprints from an AppInfo passed in the intent,
 * copies single values on long press, and saves the whole report as a text file in Downloads
 * before sharing it. onCreate fills every view once, and shareAppInfo rebuilds the report partly
 * from those views, so it relies on onCreate having run to the end. Saving first goes through
 * UpdataUtil.permissionHandle with request codes 101 and 201. Results for those codes come back in
 * onRequestPermissionsResult and onActivityResult, which run the same check again. setPermission
 * is a separate XXPermissions request flow that can end in the same shareAppInfo.
 */
package com.ellero.appquery.activity

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.ellero.appquery.R
import com.ellero.appquery.adapter.StatusLoaderAdapter
import com.ellero.appquery.databinding.ActivityAppInfoBinding
import com.ellero.appquery.dialog.PermissionDetailedDialog
import com.ellero.appquery.model.AppInfo
import com.ellero.appquery.utils.SpUtil
import com.ellero.appquery.utils.UpdataUtil
import com.ellero.appquery.utils.Utils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.xuexiang.xui.utils.XToastUtils
import com.xuexiang.xui.widget.dialog.DialogLoader
import com.xuexiang.xui.widget.statelayout.StatusLoader

import java.io.File
import java.math.BigInteger

/**
 * Acts as its own click and long-click listener and dispatches by view id in onClick and
 * onLongClick.
 */
class AppInfoActivity : BaseActivity(), View.OnClickListener, View.OnLongClickListener {

    private lateinit var binding: ActivityAppInfoBinding
    /**
     * Starts as an empty AppInfo so the field is never null; onCreate replaces it with the intent
     * extra before any view reads it.
     */
    private var appBean = AppInfo()
    var permissionDetailedDialog: PermissionDetailedDialog? = null // 权限说明弹出框

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The AppInfo comes from the "app_info" extra through BaseActivity's getSerializable;
        // without it there is nothing to show, so the page toasts and closes.
        val extra = getSerializable(this, "app_info", AppInfo::class.java)
        if(extra == null){
            XToastUtils.toast("读取信息失败")
            finish()
            // finish() only schedules the close, so the return is needed to stop the rest of
            // onCreate from binding views to the empty default.
            return
        }else {
            appBean = extra
        }
        binding.imgBtBack.setOnClickListener(this)
        binding.linePackage.setOnLongClickListener(this)
        binding.lineMd5.setOnLongClickListener(this)
        binding.linePuk10.setOnLongClickListener(this)
        binding.linePuk16.setOnLongClickListener(this)
        binding.lineSha1.setOnLongClickListener(this)
        binding.lineSha256.setOnLongClickListener(this)
        // An app uninstalled since the list was built has nothing left to read, so the page closes
        // as it does without the extra.
        val applicationInfo: ApplicationInfo = try {
            packageManager.getApplicationInfo(appBean.package_name, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            XToastUtils.toast("读取信息失败")
            finish()
            return
        }
        //图标
        binding.imgVIcon.setImageDrawable(packageManager.getApplicationIcon(applicationInfo))
        //包名
        binding.textPackageName.text = appBean.package_name
        //app名称
        binding.textAppName.text = appBean.label
        //app大小
        binding.textApkSize.text = "大小：" + appBean.size
        //版本号
        binding.textVersionName.text = "版本号：" + appBean.versionName
        //VersionCode
        binding.textVersionCode.text = "Version Code：" + appBean.versionCode
        //最低兼容版本
        binding.textMinSdk.text = "最低兼容SDK：" + appBean.minSdkVersion
        //目标SDK版本
        binding.textTargetSdk.text = "目标SDK版本：" + appBean.targetSdkVersion
        //MD5
        binding.textMd5.text = Utils.getSignatureInfo(this, appBean.package_name, 1)

        // The selector-3 text is kept so the decimal view can be derived from it. It must be plain
        // hexadecimal or the BigInteger constructor throws; for example "ff" becomes "255".
        val puk16: String = Utils.getSignatureInfo(this, appBean.package_name, 3)
        //公钥16进制
        binding.textPuk16.text = puk16
        //公钥10进制
        binding.textPuk10.text = BigInteger(puk16, 16).toString()
        //SHA1
        binding.textSha1.text = Utils.getSignatureInfo(this, appBean.package_name, 2)
        //SHA256
        binding.textSha256.text = Utils.getSignatureInfo(this, appBean.package_name, 4)

        // Shares at once only when permissionHandle returns true; the result handlers below repeat
        // the same call with the same codes 101 and 201.
        binding.buttonCopy.setOnClickListener {
            if (UpdataUtil.permissionHandle(this, 101, 201)) {
                shareAppInfo()
            }
        }
    }

    fun setPermission() {
        // On a full grant, a confirm dialog appears whose positive button shares; on a permanent
        // denial, the user is offered the system permission page.
        XXPermissions.with(this)
            .permission("android.permission.READ_MEDIA_IMAGES")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {

                    // 关闭权限说明弹出框
                    if (permissionDetailedDialog != null) {
                        // The flag is written only when an explanation dialog was set, so a grant
                        // without that dialog leaves permission_storage_key untouched.
                        SpUtil.getInstance(this@AppInfoActivity)
                            .putString("permission_storage_key", "1")
                        permissionDetailedDialog?.dismiss()
                    }
                    // all is false when only part of the request was granted; then no dialog
                    // appears and nothing is shared.
                    if (all) {
                        DialogLoader.getInstance()
                            .showConfirmDialog(
                                this@AppInfoActivity,
                                getString(R.string.text_prompt),
                                getString(R.string.text_dialog_yes), { dialog: DialogInterface, _: Int ->
                                    shareAppInfo()
                                    dialog.dismiss()
                                },
                                getString(R.string.text_dialog_no),
                                { dialog: DialogInterface, _: Int ->
                                    dialog.dismiss()
                                }
                            )
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // 关闭权限说明弹出框
                    if (permissionDetailedDialog != null) {
                        permissionDetailedDialog?.dismiss()
                    }
                    // Only a permanent denial gets the settings prompt; an ordinary denial just
                    // closes the explanation dialog.
                    if (never) {
                        val builder = AlertDialog.Builder(this@AppInfoActivity)
                        builder.setMessage("保存应用信息到本地需要您开启存储（照片和视频）权限")
                        builder.setNegativeButton("取消", null)
                        // Request code 201 routes the return from the settings page to
                        // onActivityResult, which checks again and shares.
                        builder.setPositiveButton("去开启") { _: DialogInterface?, _: Int ->
                            XXPermissions.startPermissionActivity(
                                this@AppInfoActivity,
                                permissions,
                                201
                            )
                        }
                        val mDialog = builder.create()
                        mDialog.show()
                        // AlertDialog creates its buttons only when shown, so getButton must come
                        // after show() or it returns null.
                        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                            .setTextColor(
                                ContextCompat.getColor(
                                    this@AppInfoActivity,
                                    R.color.color_button1
                                )
                            )
                        mDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(
                                ContextCompat.getColor(
                                    this@AppInfoActivity,
                                    R.color.color_button1
                                )
                            )
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 201 marks the return from the permission settings page. This dismisses UpdataUtil's
        // explanation dialog, not this activity's permissionDetailedDialog field.
        if (requestCode == 201) {
            UpdataUtil.permissionDetailedDialog?.dismiss()
            if (UpdataUtil.permissionHandle(this, 101, 201)) {
                shareAppInfo()
            }
        }
    }

    /*==========权限申请==========*/
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults are not read; permissionHandle decides again whether sharing can proceed.
        if (requestCode == 101) {
            UpdataUtil.permissionDetailedDialog?.dismiss()
            if (UpdataUtil.permissionHandle(this, 101, 201)) {
                shareAppInfo()
            }
        }
    }

    /**
     * 得到被框起来的view，一般为页面的根布局
     *
     * @return 被框起来的view
     */
    override fun getWrapView(): View? {
        return binding.scrollView
    }

    /**
     * 获取状态页面配置适配器
     *
     * @return StatusLoader.Adapter
     */
    override fun getStatusLoaderAdapter(): StatusLoader.Adapter {
        return StatusLoaderAdapter()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the back button is registered for clicks, so any other id does nothing.
            R.id.imgBt_back -> finish()
        }
    }

    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            // The package name is copied from appBean; the other rows copy the text already shown,
            // including the decimal key derived in onCreate.
            R.id.line_package -> Utils.copyTextToClipboard(this, appBean.package_name)
            R.id.line_md5 -> Utils.copyTextToClipboard(this, binding.textMd5.text)
            R.id.line_puk_10 -> Utils.copyTextToClipboard(this, binding.textPuk10.text)
            R.id.line_puk_16 -> Utils.copyTextToClipboard(this, binding.textPuk16.text)
            R.id.line_sha1 -> Utils.copyTextToClipboard(this, binding.textSha1.text)
            R.id.line_sha256 -> Utils.copyTextToClipboard(this, binding.textSha256.text)
        }
        // Returning false leaves the long click unconsumed, so the view's own long-press handling
        // still runs after the copy.
        return false
    }

    fun shareAppInfo() {
        // The size and SDK lines come from the views with their labels already added in onCreate,
        // so they are appended without new labels.
        val content =
            "APP名称：" + appBean.label + "\nAPP包名：" + appBean.package_name + "\nVersion Name：" + appBean.versionName + "\nVersion Code：" + appBean.versionCode + "\n" +
                    binding.textApkSize.text + "\n" +
                    binding.textMinSdk.text + "\n" +
                    binding.textTargetSdk.text + "\n" +
                    "MD5值：\n" + binding.textMd5.text + "\n" +
                    "公钥（十进制）：\n" + binding.textPuk10.text + "\n" +
                    "公钥（十六进制）：\n" + binding.textPuk16.text + "\n" +
                    "SHA1值：\n" + binding.textSha1.text + "\n" +
                    "SHA256值：\n" + binding.textSha256.text + getString(R.string.text_app_publicize)
        // The report goes to the shared public Downloads directory rather than app-private
        // storage.
        val storageDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) //指定目录为 Downloads
        // 定义文件名. A label's characters that no file name may hold become "_", so the file
        // stays directly in Downloads.
        val fileName = appBean.label.replace(Regex("[\\\\/:*?\"<>|]"), "_") + "应用信息.txt"
        // The same storageDir and fileName build the File handed to shareFile, so the shared file
        // is the one just written; for example, the label "A/B" gives "A_B应用信息.txt".
        Utils.createTextFile(storageDir, fileName, content)

        Utils.shareFile(this, File(storageDir, fileName), "text/plain")
    }


}
