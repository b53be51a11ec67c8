package com.example.yinleme.zhuanzhuandashi.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.blankj.utilcode.util.Utils

object MyToastUtils {
    /** Shows a short toast; from another thread it is posted to the main thread. */
    @JvmStatic
    fun showToast(msg: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post { showToast(msg) }
        }
    }
}
