/*
 * Pairs a video's name and path with a check flag starting false.
 */
package com.example.yinleme.zhuanzhuandashi.bean

class VideoFileBean(var fileName: String?, var path: String?) {
    var isCheck = false
}
