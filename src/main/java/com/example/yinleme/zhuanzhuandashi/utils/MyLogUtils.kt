/*
 * Thin wrappers over Android debug logging; testLog always uses the tag "testLog".
 */
package com.example.yinleme.zhuanzhuandashi.utils

import android.util.Log

object MyLogUtils {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun testLog(msg: String) {
        Log.d("testLog", msg)
    }
}
