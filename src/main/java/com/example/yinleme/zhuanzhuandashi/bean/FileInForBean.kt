package com.example.yinleme.zhuanzhuandashi.bean

/** One row of the batch screen; status 0 waiting, 1 uploading, 3 converting, 4 downloading, 2 done, -1 failed. */
class FileInForBean(var name: String?, var path: String?, var size: Long?) {
    var progress = 0
    var status = 0
    var newSize: Long? = null
}
