package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.base.BasePresent
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.manager.FilesImageManager
import com.example.yinleme.zhuanzhuandashi.standin.BackendServer
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils
import com.example.yinleme.zhuanzhuandashi.utils.YaSuoUtils
import java.io.File

/**
 * Runs a batch of files one at a time: extras "title", "type" (the handle type) and "paths".
 * 图片压缩 and 视频压缩 run on the phone, every other title through the server.
 */
class PiLiangActivity : BaseActivity<BasePresent>() {

    var title_2 = ""

    var type = ""

    var fileList = mutableListOf<FileInForBean>()

    var mAdapter: PiLiangAdapter? = null

    /** Whether a row is running. */
    var start = false

    /** The server's key of the running row's file. */
    var fileKey = ""

    private var current: FileInForBean? = null

    override fun createPresenter(): BasePresent = BasePresent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_piliang)
        title_2 = intent.getStringExtra("title") ?: ""
        type = intent.getStringExtra("type") ?: ""
        initTitle(title_2)
        for (path in intent.getStringArrayListExtra("paths") ?: arrayListOf()) {
            fileList.add(FileInForBean(File(path).name, path, File(path).length()))
        }
        mAdapter = PiLiangAdapter(this, fileList)
        val rv = findViewById<RecyclerView>(R.id.activity_piliang_rv)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        upDataBottomNumber()
        goToFile()
    }

    /** Starts the next waiting row, unless one is running. */
    fun goToFile() {
        if (start || isDestroyed) return
        val bean = fileList.firstOrNull { it.status == 0 } ?: return
        start = true
        current = bean
        if (title_2 == "图片压缩" || title_2 == "视频压缩") {
            show(bean, 3, 50)
            Handler(Looper.getMainLooper()).post {
                if (bean === current) done(bean, YaSuoUtils.compress(bean.path, title_2, type))
            }
            return
        }
        show(bean, 1, 25)
        BackendServer.upload(File(bean.path ?: ""), type) { key ->
            if (bean !== current) return@upload
            if (key == null) return@upload done(bean, null)
            fileKey = key
            show(bean, 3, 50)
            BackendServer.convert(key) { ok ->
                if (bean !== current) return@convert
                if (!ok) return@convert done(bean, null)
                show(bean, 4, 75)
                BackendServer.download(key, App.APP_DOWN_PATH) { out -> if (bean === current) done(bean, out) }
            }
        }
    }

    private fun show(bean: FileInForBean, status: Int, progress: Int) {
        bean.status = status
        bean.progress = progress
        mAdapter?.notifyDataSetChanged()
    }

    /** Ends the running row with its result, or as failed, and starts the next one. */
    private fun done(bean: FileInForBean, out: File?) {
        if (out == null) {
            show(bean, -1, 0)
        } else {
            bean.path = out.path
            bean.newSize = out.length()
            show(bean, 2, 100)
        }
        cleanData()
        start = false
        upDataBottomNumber()
        goToFile()
    }

    /** Forgets the running row, so that what its task still answers is ignored. */
    fun cleanData() {
        current = null
        fileKey = ""
    }

    /** Reports a task's status to the server; "2" is a task the user stopped. */
    fun upRecord(status: String, fileKey: String) {
        BackendServer.upRecord(status, fileKey)
    }

    fun upDataBottomNumber() {
        findViewById<TextView>(R.id.activity_piliang_number).text =
            "已完成${fileList.count { it.status == 2 }}/共${fileList.size}个文件"
    }

    /** Opens a finished row's result. */
    fun goToYuLan(bean: FileInForBean) {
        val video = FilesImageManager.isOf(FilesImageManager.video, MyUtils.getFileType(bean.name))
        val intent = Intent(this, if (video) VideoYuLanActivity::class.java else TbsWebviewActivity::class.java)
        intent.putExtra("path", bean.path)
        intent.putExtra("password", "")
        intent.putExtra("title", bean.name)
        startActivity(intent)
    }

    /** Shares a finished row's result file. */
    fun localShare(bean: FileInForBean) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.fileprovider", File(bean.path!!)))
        intent.type = FilesImageManager.getInstance().getType(bean.name)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, "分享" + bean.name + "到"))
    }

    /** Asks before sharing a converted file. */
    fun showShareDialog(bean: FileInForBean) {
        AlertDialog.Builder(this)
            .setTitle("分享")
            .setMessage("分享转换后的文件" + bean.name + "？")
            .setPositiveButton("分享") { _, _ -> localShare(bean) }
            .setNegativeButton("取消", null)
            .show()
    }
}
