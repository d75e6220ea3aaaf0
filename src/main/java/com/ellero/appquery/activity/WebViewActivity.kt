/*
 * Shows a page in a WebView under a title bar, both taken from the "url" and "title" extras of the
 * launching Intent.
 */
package com.ellero.appquery.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ellero.appquery.databinding.ActivityWebviewBinding

class WebViewActivity : FragmentActivity(){
    private lateinit var binding: ActivityWebviewBinding
    private var url: String=""
    private var title: String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imgBtBack.setOnClickListener {
            finish()
        }

        // Missing extras become empty strings. An empty url closes the screen before anything
        // loads, while an empty title only leaves the title text blank.
        url = intent.getStringExtra("url") ?: ""
        title = intent.getStringExtra("title") ?: ""
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        binding.textTitle.text = title
        binding.webView.loadUrl(url)
    }
}
