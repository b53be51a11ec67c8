package com.example.yinleme.zhuanzhuandashi.manager

import android.content.Context
import com.example.yinleme.zhuanzhuandashi.standin.Analytics

class YouMengManager private constructor() {

    /** Sends the "VIP hint shown" event with the handle type it was shown for. */
    fun sendVipHint(context: Context, type: String?) {
        Analytics.onEvent(context, "vip_hint", type)
    }

    companion object {
        private val instance = YouMengManager()

        @JvmStatic
        fun getInstance(): YouMengManager = instance
    }
}
