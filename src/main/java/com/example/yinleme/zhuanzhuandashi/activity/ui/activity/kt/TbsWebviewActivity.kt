/*
 * Shows a local file in a WebView, with the "title" extra as the screen title and the "path" extra
 * loaded as a file URL.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.os.Bundle
import android.webkit.WebView
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.base.BasePresent

/** Shows the document of the "path" extra; the platform WebView reads the file. */
class TbsWebviewActivity : BaseActivity<BasePresent>() {

    override fun createPresenter(): BasePresent = BasePresent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tbs_webview)
        initTitle(intent.getStringExtra("title"))
        val web = findViewById<WebView>(R.id.activity_tbs_webview_web)
        web.settings.allowFileAccess = true
        web.loadUrl("file://" + intent.getStringExtra("path"))
    }
}
