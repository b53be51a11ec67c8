package com.example.yinleme.zhuanzhuandashi.base

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils

abstract class BaseActivity<P : BasePresent> : AppCompatActivity() {

    var mPresenter: P? = null

    private var loadingDialog: AlertDialog? = null

    abstract fun createPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = createPresenter()
    }

    /** Sizes the status spacer of layout_title, shows the title and finishes on the back view. */
    fun initTitle(title: String?) {
        findViewById<View>(R.id.layout_status_height).layoutParams.height = MyUtils.getStatusBarHeight(this)
        findViewById<View>(R.id.layout_title_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.layout_title_text).text = title
    }

    /** Shows the loading dialog; safe from any thread. */
    fun showDialog() {
        runOnUiThread {
            if (loadingDialog == null) {
                loadingDialog = AlertDialog.Builder(this).setMessage("加载中...").setCancelable(false).create()
            }
            loadingDialog?.show()
        }
    }

    /** Hides the loading dialog; safe from any thread. */
    fun dismissDialog() {
        runOnUiThread { loadingDialog?.dismiss() }
    }
}
