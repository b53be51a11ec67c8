package com.example.yinleme.zhuanzhuandashi

import com.blankj.utilcode.util.SPUtils
import com.example.yinleme.zhuanzhuandashi.standin.Analytics
import com.example.yinleme.zhuanzhuandashi.standin.BackendServer

/**
 * Robolectric keeps objects and statics between tests of one run: this puts back what a fresh
 * install has (the server's records and reports, the analytics events, the guest's use count and
 * App's limits). Call it first in each test class's @Before.
 */
object TestSupport {
    fun reset() {
        BackendServer.fileList().data!!.data.forEach { BackendServer.delFile(it.id) }
        BackendServer.shares.clear()
        BackendServer.taskReports.clear()
        BackendServer.member = false
        Analytics.events.clear()
        SPUtils.getInstance().clear()
        App.mianfeiwenjian = 0
        App.youkecishu = 3
        App.OtherFreePage = 5
        App.VipDayCiShu = 0
    }
}
