/*
 * Confirm-button handler for the page-limit hint. It resumes the guest path: local compression for
 * the two media titles, otherwise the progress dialog and then getService.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View

internal class PdfCompressActivityListener2(private val activity: PdfCompressActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        when {
            activity.title_2 == "视频压缩" || activity.title_2 == "图片压缩" -> {
                activity.locationYaSuo()
            }
            else -> {
                activity.showDialog()
                activity.getService()
            }
        }
    }

}
