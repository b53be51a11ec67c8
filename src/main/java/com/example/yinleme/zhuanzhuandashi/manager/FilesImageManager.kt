package com.example.yinleme.zhuanzhuandashi.manager

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils

/** File types by extension: their icons, which the preview screen shows, and their MIME types. */
class FilesImageManager private constructor() {

    /** The icon of a file type; moshi 1 is the list, 2 the grid, which share one set of icons. */
    fun getFileImage(context: Context?, fileType: String, moshi: Int): Drawable {
        val type = fileType.lowercase()
        val id = when {
            type == "pdf" -> R.drawable.pdf
            type == "doc" || type == "docx" -> R.drawable.word
            type == "xls" || type == "xlsx" -> R.drawable.excel
            type == "ppt" || type == "pptx" -> R.drawable.ppt
            isOf(image, type) -> R.drawable.jpg
            isOf(video, type) -> R.drawable.video
            isOf(yasuo, type) -> R.drawable.zip
            else -> R.drawable.weizhi
        }
        return ContextCompat.getDrawable(context ?: Utils.getApp(), id)!!
    }

    /** Documents that the document preview screen shows. */
    fun isYulanType(fileType: String): Boolean =
        fileType.lowercase() in listOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt")

    /** False for the image-output conversions, whose zips go to the image previewer. */
    fun isNoYulan2(handleType: String?): Boolean =
        handleType !in listOf("pdf2jpg", "pdf2img", "pdfextractimage", "extractimage", "word2img", "ppt2img", "excel2img")

    /** The MIME type a file is shared as. */
    fun getType(name: String?): String {
        val type = MyUtils.getFileType(name).lowercase()
        return when {
            type == "pdf" -> "application/pdf"
            type == "txt" -> "text/plain"
            isOf(image, type) -> "image/*"
            isOf(video, type) -> "video/*"
            isOf(yasuo, type) -> "application/zip"
            else -> "*/*"
        }
    }

    companion object {
        const val image = "jpg,jpeg,png,gif,bmp,webp"
        const val video = "mp4,3gp,avi,mkv,mov,wmv,flv,m4v"
        const val yasuo = "zip,rar,7z"

        private val instance = FilesImageManager()

        /** Whether the extension is one of a list's (image, video or yasuo), whole and in any case. */
        @JvmStatic
        fun isOf(list: String, fileType: String): Boolean = list.split(",").contains(fileType.lowercase())

        @JvmStatic
        fun getInstance(): FilesImageManager = instance
    }
}
