/*
 * Plays the local video named by the "path" extra in a VideoView, starting at once, and titles the
 * screen with the file's name.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.os.Bundle
import android.widget.VideoView
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.base.BasePresent
import java.io.File

/** Plays the video of the "path" extra. */
class VideoYuLanActivity : BaseActivity<BasePresent>() {

    override fun createPresenter(): BasePresent = BasePresent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_yulan)
        val path = intent.getStringExtra("path")
        // A missing path gives File("").name, an empty title.
        initTitle(File(path ?: "").name)
        val video = findViewById<VideoView>(R.id.activity_video_yulan_video)
        video.setVideoPath(path)
        // start() may come before the video is prepared; VideoView begins playback once
        // preparation ends.
        video.start()
    }
}
