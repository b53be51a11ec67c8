package com.example.yinleme.zhuanzhuandashi.utils

import android.content.Context
import android.os.Environment
import com.blankj.utilcode.util.Utils
import net.lingala.zip4j.ZipFile
import java.io.File
import java.text.DecimalFormat

object MyUtils {

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** The text after the last dot of a file name; empty when there is none. */
    @JvmStatic
    fun getFileType(name: String?): String = name?.substringAfterLast('.', "") ?: ""

    @JvmStatic
    fun FormetFileSize(size: Long): String {
        val df = DecimalFormat("0.00")
        return when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> df.format(size / 1024.0) + "KB"
            size < 1024 * 1024 * 1024 -> df.format(size / 1048576.0) + "MB"
            else -> df.format(size / 1073741824.0) + "GB"
        }
    }

    /** The folder where signed and saved images go, ending in "/". */
    @JvmStatic
    fun getSaveImagePath(): String {
        val dir = File(Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "save")
        dir.mkdirs()
        return dir.path + "/"
    }

    /** Extracts a zip into the folder; throws when it can't. */
    @JvmStatic
    fun unZipFiles(zip: File, path: String) {
        ZipFile(zip).extractAll(path)
    }

    /** The extraction used below Android 7. */
    @JvmStatic
    fun upZipFile(zip: File, path: String) {
        unZipFiles(zip, path)
    }
}
