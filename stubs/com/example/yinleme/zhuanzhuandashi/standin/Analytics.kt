/*
 * Stand-in for the analytics SDK behind YouMengManager, which no registry here serves. It keeps the
 * events it is sent, in order, as the SDK queues them for upload.
 */
package com.example.yinleme.zhuanzhuandashi.standin

import android.content.Context

object Analytics {
    val events = mutableListOf<String>()

    fun onEvent(context: Context, eventId: String, label: String?) {
        events.add("$eventId:$label")
    }
}
