/*
 * A feedback form screen: the back button closes it, and submit checks the content field and
 * answers with a toast either way, sending nothing elsewhere.
 */
package com.ellero.appquery.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ellero.appquery.databinding.ActivityFeedbackBinding
import com.xuexiang.xui.utils.XToastUtils

class FeedbackActivity : FragmentActivity() {

    private lateinit var binding:ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.imgBtBack.setOnClickListener { finish() }

        binding.buttonSubmit.setOnClickListener {
            val content = binding.editContent.contentText
            // TextUtils.isEmpty is true only for null or zero-length text, so whitespace-only
            // input such as "  " still reaches the success toast.
            if(TextUtils.isEmpty(content)){
                XToastUtils.toast("请输入您的意见")
            }else{
                XToastUtils.toast("提交成功")
            }
        }
    }
}
