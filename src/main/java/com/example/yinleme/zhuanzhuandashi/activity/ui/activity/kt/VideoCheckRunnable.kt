package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.widget.ImageView
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.bean.VideoFileBean
import java.io.File

/** Checks a video file and makes its thumbnail off the main thread, then shows it in the row. */
class VideoCheckRunnable(
    private val item: VideoFileBean?,
    private val imageView: ImageView?,
    private val activity: FindVideoActivity
) : Runnable {
    override fun run() {
        val path = item?.path
        val bitmap = if (path != null && File(path).isFile) {
            ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND)
        } else null
        activity.runOnUiThread {
            if (bitmap != null) imageView?.setImageBitmap(bitmap) else imageView?.setImageResource(R.drawable.video)
        }
    }
}
