package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View

/** The free-page notice's other button: it leads to the VIP hint. */
internal class PdfCompressActivityListener1(private val activity: PdfCompressActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showVipHintDialog(activity.type)
    }
}
