package com.example.yinleme.zhuanzhuandashi.manager

import android.content.Context

/** Tells which variant of the app this is, from its package name. */
object AdUtils {
    @JvmStatic
    fun isZZYSMaJia(context: Context): Boolean = context.packageName == "com.example.yinleme.ysds"

    @JvmStatic
    fun isPDFMaJia(context: Context): Boolean = context.packageName == "com.example.yinleme.zhuanzhuandashi"
}
