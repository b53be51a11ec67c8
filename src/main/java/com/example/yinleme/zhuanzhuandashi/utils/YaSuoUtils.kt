package com.example.yinleme.zhuanzhuandashi.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.standin.BackendServer
import com.example.yinleme.zhuanzhuandashi.standin.VideoCodec
import java.io.File
import java.io.FileOutputStream

/** Compression done on the phone: 图片压缩 re-encodes the image, 视频压缩 goes through the codec. */
object YaSuoUtils {

    /** Saves the compressed file under APP_DOWN_PATH and records it; null when the input can't be read. */
    fun compress(path: String?, title: String?, type: String): File? {
        val input = File(path ?: return null)
        val out = File(App.APP_DOWN_PATH + input.name)
        // Written beside the result first, so that an input already in APP_DOWN_PATH is read whole.
        val temp = File(out.path + ".tmp")
        if (title == "视频压缩") {
            if (!VideoCodec.compress(input, temp)) return null
        } else {
            val bitmap = BitmapFactory.decodeFile(input.path) ?: return null
            FileOutputStream(temp).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        }
        temp.renameTo(out)
        BackendServer.recordLocal(out.name, type, out.length())
        return out
    }
}
