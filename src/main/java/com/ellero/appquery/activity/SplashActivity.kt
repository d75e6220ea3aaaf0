/*
 * Acts as the launch screen. While a stored integer flag is 0, it shows a consent dialog that
 * cannot be cancelled; otherwise it goes straight on. Agreeing writes 1 to the flag and takes the
 * same route as later launches. Both routes end in intentMain, which switches to MainActivity one
 * second later through a main-thread Handler that onDestroy clears.
 */
package com.ellero.appquery.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.ellero.appquery.R
import com.ellero.appquery.commons.Constants
import com.ellero.appquery.utils.SpUtil
import com.ellero.appquery.utils.Utils
import com.xuexiang.xui.widget.button.ButtonView

class SplashActivity : AppCompatActivity() {
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread. It is kept as a
     * field so onDestroy can drop its pending work.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // A value of 0 shows the dialog; any other value, such as the 1 written on agreement,
        // skips it.
        if (SpUtil.getInstance(this).getInt(Constants.APP_FIRST) == 0){
            showDialog()
        }else{
            intentMain()
        }
    }

    fun showDialog(){
        val dialog: AlertDialog = AlertDialog.Builder(this).create()
        val view: View = View.inflate(this, R.layout.dialog_updata, null)
        dialog.setTitle(getString(R.string.text_privact_policy))

        val text = getString(R.string.text_explain)
        val policyKeyword = "《隐私政策》"
        // The clickable range runs from the keyword's first occurrence to that index plus the
        // keyword's length, so only those characters open the policy page.
        val i = text.indexOf(policyKeyword)
        val ssb = SpannableStringBuilder(text)
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                Utils.openUrl(this@SplashActivity,"https://policy.example/ys.html")
            }
        }, i, i + policyKeyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        dialog.setView(view)
        // The back key and outside taps cannot close the dialog, so it is left only through the
        // two buttons.
        dialog.setCancelable(false)
        dialog.show()

        val textContent: TextView = view.findViewById(R.id.text_content)
        textContent.visibility = View.VISIBLE
        textContent.text = ssb
        // Without LinkMovementMethod, the ClickableSpan would be drawn but would not respond to
        // taps.
        textContent.movementMethod = LinkMovementMethod.getInstance()
        val buttonDisagree: ButtonView = view.findViewById(R.id.button1)
        buttonDisagree.visibility = View.VISIBLE
        val buttonAgree: ButtonView = view.findViewById(R.id.button2)
        // Declining closes the screen without storing anything, so the dialog appears again on the
        // next launch.
        buttonDisagree.setOnClickListener {
            finish()
        }
        buttonAgree.setOnClickListener {
            // The flag is stored before leaving so that later launches take the else branch in
            // onCreate.
            SpUtil.getInstance(this).putInt(Constants.APP_FIRST,1)
            dialog.dismiss()
            intentMain()
        }
    }

    fun intentMain(){
        mHandler.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing removes the splash from the back stack, so pressing back in MainActivity
            // does not return here.
            finish()
        }, 1000)
    }

    override fun onDestroy() {
        // A null token removes every pending callback, so the delayed launch cannot fire after
        // this activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
