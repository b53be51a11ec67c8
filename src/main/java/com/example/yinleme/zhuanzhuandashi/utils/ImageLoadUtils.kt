package com.example.yinleme.zhuanzhuandashi.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.blankj.utilcode.util.ConvertUtils
import java.io.File

object ImageLoadUtils {

    /** Shows a file path, File, drawable id or Drawable; the placeholder when it can't be read. */
    @JvmStatic
    fun loadImage(any: Any?, imageView: ImageView?, placeholderRes: Int) {
        when (any) {
            is Drawable -> imageView?.setImageDrawable(any)
            is Int -> imageView?.setImageResource(any)
            else -> {
                val bitmap = decode(any)
                if (bitmap != null) imageView?.setImageBitmap(bitmap) else imageView?.setImageResource(placeholderRes)
            }
        }
    }

    /** Shows an image file with rounded corners of radiusDp; the placeholder when it can't be read. */
    @JvmStatic
    fun loadRoundedCornersImage(file: File?, imageView: ImageView?, placeholderRes: Int, radiusDp: Int) {
        val bitmap = decode(file)
        if (bitmap == null || imageView == null) {
            imageView?.setImageResource(placeholderRes)
            return
        }
        val drawable = RoundedBitmapDrawableFactory.create(imageView.resources, bitmap)
        drawable.cornerRadius = ConvertUtils.dp2px(radiusDp.toFloat()).toFloat()
        imageView.setImageDrawable(drawable)
    }

    private fun decode(any: Any?): Bitmap? = when (any) {
        is File -> BitmapFactory.decodeFile(any.path)
        is String -> BitmapFactory.decodeFile(any.removePrefix("file://"))
        else -> null
    }
}
