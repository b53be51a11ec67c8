/*
 * Models the server's finished-file list response: a code, then nullable data wrapping the mData
 * rows that FilesListAdapter4 binds one per item.
 */
package com.example.yinleme.zhuanzhuandashi.bean

/** The server's list of finished files. */
class FilesListBean(var code: Int, var data: Data?) {

    /**
     * The outer data is nullable, so callers must null-check before reaching these rows.
     */
    class Data(var data: MutableList<mData>) {

        /** One finished file; createtime is in seconds. */
        data class mData(
            var id: Int = 0,
            var file_key: String? = null,
            var new_file_name: String = "",
            var new_file_size: Long = 0,
            var createtime: Long = 0,
            var handle_type: String? = null,
            var isread: Int = 0,
            var status: String? = null,
            var server: String? = null,
            var fileurl: String? = null,
            var downloadurl: String? = null
        )
    }
}
