/*
 * Walks the whole external storage tree once and lists every file whose extension
 * FilesImageManager counts as video, shown through VideoFileAdapter1 over the same list.
 * getDataNumber, getFileNumber and getJiduTodayCishu expose the current selection, the batch size
 * and today's remaining uses. modifyNumberText and showNumberHintDialog1 update the counter and
 * warn when no more files may be picked. The OK button sends the checked rows' paths, in list
 * order, to PiLiangActivity with type "videocompress".
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.base.BasePresent
import com.example.yinleme.zhuanzhuandashi.bean.VideoFileBean
import com.example.yinleme.zhuanzhuandashi.manager.FilesImageManager
import com.example.yinleme.zhuanzhuandashi.standin.BackendServer
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils

/** Lists the videos on the phone's storage; the checked ones go on to 视频压缩 in PiLiangActivity. */
class FindVideoActivity : BaseActivity<BasePresent>() {

    /**
     * Filled once in onCreate and never replaced; getDataNumber and the OK button read each row's
     * isCheck at the moment they run.
     */
    private val list = mutableListOf<VideoFileBean>()

    /** Today's remaining uses under App.VipDayCiShu; -1 until the lookup succeeds. */
    private var jiduTodayCishu = -1

    override fun createPresenter(): BasePresent = BasePresent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_video)
        initTitle("视频压缩")
        // walk() is a synchronous depth-first traversal on the main thread, so onCreate returns
        // only after every folder is visited, and rows keep walk order.
        Environment.getExternalStorageDirectory().walk()
            .filter { it.isFile && FilesImageManager.isOf(FilesImageManager.video, MyUtils.getFileType(it.name)) }
            .forEach { list.add(VideoFileBean(it.name, it.path)) }
        val rv = findViewById<RecyclerView>(R.id.activity_find_video_rv)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = VideoFileAdapter1(this, list)
        modifyNumberText(0)
        // With VipDayCiShu 0 there is no daily limit, so no lookup is made and jiduTodayCishu
        // stays -1.
        if (App.VipDayCiShu != 0) getFileCount1()
        findViewById<View>(R.id.activity_find_video_ok).setOnClickListener {
            val intent = Intent(this, PiLiangActivity::class.java)
            intent.putExtra("title", "视频压缩")
            intent.putExtra("type", "videocompress")
            // Only checked rows are passed on; with none checked the list is empty.
            intent.putStringArrayListExtra("paths", ArrayList(list.filter { it.isCheck }.map { it.path }))
            startActivity(intent)
        }
    }

    fun getDataNumber(): Int = list.count { it.isCheck }

    /** The most files one batch takes. */
    fun getFileNumber(): Int = 3

    fun getJiduTodayCishu(): Int = jiduTodayCishu

    /** Looks up today's remaining uses from the files the server counts as finished today. */
    fun getFileCount1() {
        val bean = BackendServer.fileCount()
        // Only code 1 changes the count: VipDayCiShu 10 with 4 files today gives 6, and 12 files
        // give 0 rather than -2. Any other code keeps the previous value.
        if (bean.code == 1) jiduTodayCishu = maxOf(App.VipDayCiShu - bean.data, 0)
    }

    fun showNumberHintDialog1(number: Int) {
        AlertDialog.Builder(this)
            .setMessage("今日剩余次数为${number}次，无法选择更多文件")
            .setPositiveButton("知道了", null)
            .show()
    }

    fun modifyNumberText(number: Int) {
        // Called with 0 in onCreate, so the counter reads 已选择0个文件 before any selection.
        findViewById<TextView>(R.id.activity_find_video_number).text = "已选择${number}个文件"
    }
}
