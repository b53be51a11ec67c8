package com.example.yinleme.zhuanzhuandashi.bean

/** The server's answer to the file count: code 1 on success, data the files finished today. */
class FileCountBean(var code: Int, var data: Int)
