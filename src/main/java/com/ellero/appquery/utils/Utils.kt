/*
 * Collects stateless Android helpers: signing-certificate fingerprints, hex formatting, clipboard,
 * file, share and dial intents, asset and cookie loading, and phone-number masking. The signature
 * path starts in getSignatureInfo(activity, packageName, flag), which picks the PackageManager API
 * for the running SDK level. It passes the first certificate to getSignatureInfo(signature, flag),
 * which parses it as X.509 and hands digests to bytesToHex or byte2HexFormatted. The object keeps
 * no state, so calls need no order. Several helpers report success or failure only through
 * XToastUtils toasts, not return values.
 */
package com.ellero.appquery.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.content.FileProvider
import com.ellero.appquery.R
import com.xuexiang.xui.utils.XToastUtils
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import java.util.regex.Pattern

object Utils {
    /**
     * Returns the formatted first certificate of packageName, or "" when the package is not found
     * or it has no certificate. Digest and certificate exceptions are not caught here and reach
     * the caller.
     */
    @Throws(NoSuchAlgorithmException::class, CertificateException::class)
    fun getSignatureInfo(activity: Activity, packageName: String, flag: Int): String {
        var info = ""
        try {
            val packageManager = activity.packageManager
            // API 33 and later need the PackageInfoFlags overload, which takes the flag as a long.
            if (SDK_INT >= Build.VERSION_CODES.TIRAMISU ) { // Android 13 (API 33) 及以上
                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong()))
                val signInfo = packageInfo.signingInfo
                val signatures = signInfo.signingCertificateHistory
                if (signatures.size > 0) {
                    val sign = signatures[0]
                    info = getSignatureInfo(sign, flag)
                }
            } else if (SDK_INT >= Build.VERSION_CODES.P) {
                // API 28 to 32 use the int-flag overload, and read signingInfo just as the branch
                // above does.
                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                val signInfo = packageInfo.signingInfo
                val signatures = signInfo.signingCertificateHistory
                if (signatures.size > 0) {
                    val sign = signatures[0]
                    info = getSignatureInfo(sign, flag)
                }
            } else {
                // Before API 28 only GET_SIGNATURES and packageInfo.signatures exist.
                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                val signatures = packageInfo.signatures
                if (signatures.size > 0) {
                    val sign = signatures[0]
                    info = getSignatureInfo(sign, flag)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package gives the same empty result as a package with no signature.
            e.printStackTrace()
            return ""
        }
        return info
    }

    /**
     * The flag picks the output. 1 gives MD5 as lowercase unseparated hex, 2 gives SHA1 and 4
     * gives SHA256 as uppercase colon-separated hex, and 3 gives the public-key modulus text. Any
     * other flag yields "". All digests are taken over certificate.encoded.
     */
    @Throws(NoSuchAlgorithmException::class, CertificateException::class)
    fun getSignatureInfo(signature: Signature, flag: Int): String {
        val info: String
        val rawCert = signature.toByteArray()
        val input: InputStream = ByteArrayInputStream(rawCert)
        val certificate = CertificateFactory.getInstance("X509")
            .generateCertificate(input) as X509Certificate
        if (flag == 1) {
            val md5: MessageDigest = MessageDigest.getInstance("MD5")
            val digest: ByteArray = md5.digest(certificate.encoded)
            info = bytesToHex(digest)
        } else if (flag == 2) {
            val sha1: MessageDigest = MessageDigest.getInstance("SHA1")
            val digest: ByteArray = sha1.digest(certificate.encoded)
            info = byte2HexFormatted(digest)
        } else if (flag == 3) {
            // The key's string form is stripped of whitespace and commas and lowercased, so
            // "modulus" and "publicexponent" can be found. The +8 skips the seven letters of
            // "modulus" plus the one character after it.
            val key = removeWhitespace(certificate.publicKey.toString()).replace(",", "").lowercase()
            info = key.substring(key.indexOf("modulus") + 8, key.indexOf("publicexponent"))
        } else if (flag == 4) {
            val sha256: MessageDigest = MessageDigest.getInstance("SHA256")
            val digest: ByteArray = sha256.digest(certificate.encoded)
            info = byte2HexFormatted(digest)
        } else {
            info = ""
        }
        return info
    }

    /**
     * Builds uppercase, colon-separated hex, e.g. bytes 0x0A, 0xFF become "0A:FF".
     */
    fun byte2HexFormatted(arr: ByteArray): String {
        val str = StringBuilder()
        for (b in arr) {
            // Masking with 0xff turns negative bytes into 0..255, so -1 becomes "ff" rather than a
            // sign-extended value. A single digit such as "a" is padded to "0a" on the next line.
            val h = Integer.toHexString(b.toInt() and 0xff)
            if (h.length == 1) str.append("0")
            str.append(h.uppercase(Locale.getDefault()) + ":")
        }
        // 去掉末尾多余的冒号
        str.deleteCharAt(str.length - 1)
        return str.toString()
    }

    /**
     * Builds lowercase hex with no separators, e.g. 0x0A, 0xFF become "0aff". %02x pads each byte
     * to two digits.
     */
    private fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }

    /**
     * Removes whitespace characters, e.g. "a b\tc" becomes "abc".
     */
    fun removeWhitespace(text: String): String {
        val p = Pattern.compile("\\s*|\t|\r|\n")
        val m = p.matcher(text)
        return m.replaceAll("")
    }

    /**
     * 复制内容到剪切板
     *
     * @param context
     * @param text
     */
    fun copyTextToClipboard(context: Context, text: CharSequence) {
        // The success toast is shown before the clip is set.
        XToastUtils.toast("复制成功")
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboardManager.setPrimaryClip(clip)
    }

    /**
     * Reads this app's own versionCode from its PackageInfo.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionCode(context: Context): Int {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return packageInfo.versionCode
    }

    /**
     * From API 24 the APK is passed as a content URI from the "<package>.fileprovider" authority
     * with a read grant. Older versions pass a file URI and start a new task. On API 24 and later
     * f must be non-null, or f!! throws.
     */
    fun installAPK(context: Context, f: File?) {
        val intent = Intent(Intent.ACTION_VIEW)
        if (SDK_INT >= Build.VERSION_CODES.N) {
            // Assigning flags replaces any earlier flags on the intent. The read grant lets the
            // installer open the content URI.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            val provider = context.packageName + ".fileprovider"
            val uri =
                FileProvider.getUriForFile(context.applicationContext, provider, f!!) // 使用 FileProvider，避免 file:// URI 暴露到应用之外
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(
                Uri.fromFile(f),
                "application/vnd.android.package-archive"
            )
        }
        context.startActivity(intent)
    }

    /**
     * The chooser with an empty title lets the user pick which app opens the URL.
     */
    fun openUrl(context: Activity, url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        context.startActivity(Intent.createChooser(intent, ""))

    }

    /**
     * Tries the market: scheme first. If no activity resolves it, opens the web store URL from
     * resources instead.
     */
    fun openAppStore(activity: Activity) {
        val uri = Uri.parse("market://details?id=" + activity.packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            openUrl(activity, activity.getString(R.string.app_store_url))
        }
    }

    // 创建文件并写入内容
    fun createTextFile(dir: File, fileName: String?, content: String) {
        // Overwrites any existing file of that name. Toasts "已保存" after the write, and "保存失败" on
        // IOException.
        val file = File(dir, fileName)
        try {
            FileOutputStream(file).use { fos ->
                fos.write(content.toByteArray())
                XToastUtils.toast("已保存")
            }
        } catch (e: IOException) {
            XToastUtils.toast("保存失败")
        }
    }

    /**
     * Same flow as createTextFile but takes a full path. FileWriter encodes with the platform
     * default charset.
     */
    fun writeTxtFile(filePath: String?, content: String?) {
        try {
            val file = File(filePath)
            FileWriter(file).use { fileWriter ->
                BufferedWriter(fileWriter).use { writer ->
                    writer.write(content)
                    XToastUtils.toast("已保存")
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            XToastUtils.toast("保存失败")
        }
    }

    /**
     * 分享文件
     *
     * @param activity 上下文对象
     * @param file     要分享的文件
     * @param fileType 文件类型
     */
    fun shareFile(activity: Activity, file: File, fileType: String) {
        // The file must lie under a path configured for the "<package>.fileprovider" authority, or
        // getUriForFile throws IllegalArgumentException.
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                activity,
                activity.packageName + ".fileprovider",
                file
            )
        )
        shareIntent.type = fileType
        activity.startActivity(Intent.createChooser(shareIntent, "Share via..."))
    }

    /**
     * Sends plain text through a chooser so the user picks the target app.
     */
    fun shareText(activity: Activity, content: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, content)
        shareIntent.type = "text/plain"
        activity.startActivity(Intent.createChooser(shareIntent, "Share via..."))
    }

    /**
     * Sizes one buffer from available(), reads into it and decodes it as UTF-8. Returns null on
     * IOException.
     */
    fun loadJSONFromAsset(context: Context, fileName: String): String? {
        var json: String? = null
        try {
            val input: InputStream = context.assets.open(fileName)
            val size = input.available()
            val buffer = ByteArray(size)
            input.read(buffer)
            input.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }
        return json
    }

    /**
     * Opens a network connection, so it must run off the main thread. Returns the Set-Cookie
     * header value, or null when the header is absent or an IOException occurs.
     */
    fun getCookies(urlString: String?): String? {
        var cookies: String? = null
        var connection: HttpURLConnection? = null
        try {
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            cookies = connection.getHeaderField("Set-Cookie")
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Disconnects in finally, so the connection is released on both success and failure.
            connection?.disconnect()
        }
        return cookies
    }

    /**
     * An 11-character number keeps characters 0–2 and 7–10, e.g. "13812345678" becomes
     * "138****5678". Any other length is returned unchanged.
     */
    fun hidePhoneNumber(phoneNumber: String): String? {
        // 检查手机号码是否有效
        if (phoneNumber.length == 11) {
            // 使用substring方法获取前三位和后四位
            val prefix = phoneNumber.substring(0, 3)
            val suffix = phoneNumber.substring(7)
            return "$prefix****$suffix"
        }
        return phoneNumber
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed.
     */
    fun openCall(context: Context, phoneNumber: String) {
        val uri = Uri.parse("tel:$phoneNumber")
        context.startActivity(Intent(Intent.ACTION_DIAL, uri))
    }
}
