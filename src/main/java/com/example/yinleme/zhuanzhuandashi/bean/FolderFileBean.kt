/*
 * Pairs a File with a selection flag; the file starts null.
 */
package com.example.yinleme.zhuanzhuandashi.bean

import java.io.File

class FolderFileBean {
    var file: File? = null
    var isSelect = false
}
