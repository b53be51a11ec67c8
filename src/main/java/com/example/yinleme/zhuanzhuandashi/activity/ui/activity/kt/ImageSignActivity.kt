/*
 * Inflates the image-sign layout through view binding, sizes the status-bar spacer to the device's
 * status bar, and closes the screen from the back button.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.os.Bundle
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.base.BasePresent
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityImageSignBinding
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils

/** The image-sign layout, bound through ActivityImageSignBinding. */
class ImageSignActivity : BaseActivity<BasePresent>() {

    lateinit var binding: ActivityImageSignBinding

    override fun createPresenter(): BasePresent = BasePresent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageSignBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The spacer takes the status bar's height so the content starts below it.
        binding.layoutStatusHeight.layoutParams.height = MyUtils.getStatusBarHeight(this)
        binding.activityImageSignBack.setOnClickListener { finish() }
    }
}
