package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.base.BasePresent
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.manager.YouMengManager
import com.example.yinleme.zhuanzhuandashi.standin.BackendServer
import com.example.yinleme.zhuanzhuandashi.utils.MyToastUtils
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils
import com.example.yinleme.zhuanzhuandashi.utils.YaSuoUtils
import java.io.File

/**
 * Compresses one file: extras "title" (PDF压缩, 图片压缩, 视频压缩), "type" (the handle type) and
 * "path". The start button asks the server for today's file count, and PdfCompressActivityFileCount2
 * decides from it whether the user may go on.
 */
class PdfCompressActivity : BaseActivity<BasePresent>() {

    val mApp: App get() = application as App

    val spUtils: SPUtils = SPUtils.getInstance()

    var title_2 = ""

    var type = ""

    var mBean: FileInForBean? = null

    override fun createPresenter(): BasePresent = BasePresent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_compress)
        title_2 = intent.getStringExtra("title") ?: ""
        type = intent.getStringExtra("type") ?: ""
        initTitle(title_2)
        val path = intent.getStringExtra("path")
        if (path != null) {
            val file = File(path)
            mBean = FileInForBean(file.name, path, file.length())
            findViewById<TextView>(R.id.activity_pdf_compress_name).text = file.name
            findViewById<TextView>(R.id.activity_pdf_compress_size).text = MyUtils.FormetFileSize(file.length())
        }
        getFileCount("1")
        findViewById<View>(R.id.activity_pdf_compress_start).setOnClickListener {
            showDialog()
            getFileCount("2")
        }
    }

    /** "1" only refreshes the count; "2" goes on to the compression when the user may. */
    fun getFileCount(mType: String) {
        PdfCompressActivityFileCount2(mType, this).invoke(BackendServer.fileCount())
    }

    /** A signed-in user: a member goes on as a passing guest does, anyone else gets the VIP hint. */
    fun getInfor() {
        if (!BackendServer.userInfo(mApp.token)) {
            dismissDialog()
            YouMengManager.getInstance().sendVipHint(this, type)
            showVipHintDialog(type)
        } else if (title_2 == "视频压缩" || title_2 == "图片压缩") {
            locationYaSuo()
        } else if (File(mBean?.path ?: "").length() > 1024 * 1024 * 100) {
            dismissDialog()
            showDecodeHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
        } else {
            getService()
        }
    }

    /** Compresses on the phone (images and videos). */
    fun locationYaSuo() {
        val out = YaSuoUtils.compress(mBean?.path, title_2, type)
        dismissDialog()
        if (out == null) MyToastUtils.showToast("压缩失败!") else finished(out)
    }

    /** Sends the file to the server's compression and saves what it returns. */
    fun getService() {
        val file = File(mBean?.path ?: "")
        BackendServer.upload(file, type) { key ->
            if (key == null) return@upload failed()
            BackendServer.convert(key) { ok ->
                if (!ok) return@convert failed()
                BackendServer.download(key, App.APP_DOWN_PATH) { out ->
                    dismissDialog()
                    if (out == null) MyToastUtils.showToast("压缩失败!") else finished(out)
                }
            }
        }
    }

    private fun failed() {
        dismissDialog()
        MyToastUtils.showToast("压缩失败!")
    }

    private fun finished(out: File) {
        mBean?.newSize = out.length()
        if (mApp.token.isEmpty()) spUtils.put("youkecishu", spUtils.getInt("youkecishu", 0) + 1)
        findViewById<TextView>(R.id.activity_pdf_compress_size).text =
            "压缩前：" + MyUtils.FormetFileSize(mBean?.size ?: 0) + "  压缩后：" + MyUtils.FormetFileSize(out.length())
        MyToastUtils.showToast("压缩成功,已保存到文件库")
    }

    /** A notice; with no listeners it has one button that closes it. */
    fun showDecodeHintDialog(html: String, l1: View.OnClickListener?, l2: View.OnClickListener?) {
        val builder = AlertDialog.Builder(this).setMessage(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
        if (l1 == null && l2 == null) {
            builder.setPositiveButton("知道了", null).show()
            return
        }
        val dialog = builder.setNegativeButton("开通会员", null).setPositiveButton("继续转换", null).show()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
            dialog.dismiss()
            l1?.onClick(it)
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            dialog.dismiss()
            l2?.onClick(it)
        }
    }

    /** Tells the user that the free uses are over; membership is bought elsewhere. */
    fun showVipHintDialog(type: String) {
        AlertDialog.Builder(this)
            .setTitle("开通会员")
            .setMessage("免费次数已用完，开通会员后可继续使用")
            .setPositiveButton("知道了", null)
            .show()
    }
}
