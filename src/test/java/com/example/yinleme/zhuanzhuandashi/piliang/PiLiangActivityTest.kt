/*
 * Drives the batch screen PiLiangActivity, which is given a title and a list of paths and works
 * through its rows one at a time. Because the activity is built without idling, the tests step the
 * main looper task by task and read each row's status text and the bottom counter after every
 * step. Under 图片压缩 a row goes straight from converting to done; under PDF转Word it passes through
 * uploading, converting and downloading. Deleting rows, retrying a failed row, preview and share
 * are checked the same way.
 */
package com.example.yinleme.zhuanzhuandashi.piliang

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.TestSupport
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PiLiangActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.TbsWebviewActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.VideoYuLanActivity
import com.example.yinleme.zhuanzhuandashi.standin.BackendServer
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils.FormetFileSize
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration
import kotlin.random.Random

/** The batch screen runs its rows one at a time, locally or through the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PiLiangActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val W = "等待中..."
    private val OK = "转换成功"

    @Before
    fun setUp() = TestSupport.reset()

    /** A noisy JPEG at quality 100, or a small PDF. */
    private fun file(name: String) = File(app.cacheDir, name).apply {
        // Anything not ending in .jpg gets a one-line text starting with a PDF header and its own
        // name, so m.mp4 is text too, which the share check reads back.
        if (!name.endsWith(".jpg")) return@apply writeText("%PDF-1.4 $name")
        val b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // 90000 is 300 × 300 pixels; or -0x1000000 sets the alpha byte so every random pixel is
        // opaque, and seed 1 gives the same image each run.
        b.setPixels(Random(1).let { r -> IntArray(90000) { r.nextInt() or -0x1000000 } }, 0, 300, 0, 0, 300, 300)
        outputStream().use { b.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    private fun open(title: String, vararg names: String) = Robolectric.buildActivity(
        PiLiangActivity::class.java, Intent(app, PiLiangActivity::class.java).putExtra("title", title)
            .putExtra("type", "t").putStringArrayListExtra("paths", ArrayList(names.map { file(it).path }))
    ).create().start().resume().get() // setup() would idle the main looper

    private fun row(a: PiLiangActivity, i: Int): View {
        // Laying the window out on each call binds the rows as they are now, so
        // findViewHolderForAdapterPosition finds a holder for every shown row.
        a.window.decorView.run { measure(makeMeasureSpec(720, EXACTLY), makeMeasureSpec(1280, EXACTLY)); layout(0, 0, 720, 1280) }
        return a.findViewById<RecyclerView>(R.id.activity_piliang_rv).findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** What each row shows as its status, then the bottom count. */
    private fun shown(a: PiLiangActivity) = a.fileList.indices.map {
        val v = row(a, it)
        // A visibility of 0 is View.VISIBLE: while the initial layout shows, the status is read
        // from status1, otherwise from status2.
        text(v, if (v.findViewById<View>(R.id.item_piliang_list_initlayout).visibility == 0) R.id.item_piliang_list_status1 else R.id.item_piliang_list_status2)
    } + a.findViewById<TextView>(R.id.activity_piliang_number).text.toString()

    /** Runs the main looper one task at a time, giving each new screen. */
    private fun trace(a: PiLiangActivity): List<List<String>> {
        val seen = mutableListOf(shown(a))
        // Forty single tasks are run; a screen is kept only when it differs from the previous one,
        // so the result is the sequence of distinct states.
        repeat(40) { looper.runOneTask(); shown(a).let { if (it != seen.last()) seen += it } }
        return seen
    }

    private fun until(a: PiLiangActivity, status: Int) {
        // Runs at most 20 more tasks, stopping once row 0 has the wanted status, then fails if it
        // never got there.
        repeat(20) { if (a.fileList[0].status != status) looper.runOneTask() }
        assertEquals(status, a.fileList[0].status)
    }

    private fun click(a: PiLiangActivity, i: Int, id: Int) = row(a, i).findViewById<View>(id).performClick()

    @Test
    fun imagesCompressOneAfterAnother() {
        val a = open("图片压缩", "a.jpg", "b.jpg", "c.jpg")
        val r = "正在转换..."
        assertEquals(listOf(listOf(r, W, W, "已完成0/共3个文件"), listOf(OK, r, W, "已完成1/共3个文件"),
            listOf(OK, OK, r, "已完成2/共3个文件"), listOf(OK, OK, OK, "已完成3/共3个文件")), trace(a))
        listOf("a.jpg", "b.jpg", "c.jpg").forEachIndexed { i, n ->
            val (inp, out) = File(app.cacheDir, n).length() to File(App.APP_DOWN_PATH + n).length()
            assertTrue(out in 1 until inp)
            assertEquals("转换前：" + FormetFileSize(inp), text(row(a, i), R.id.item_piliang_list_size))
            assertEquals("转换后：" + FormetFileSize(out), text(row(a, i), R.id.item_piliang_list_size2))
        }
    }

    @Test
    fun otherTitlesRunThroughTheServer() {
        val a = open("PDF转Word", "a.pdf", "b.pdf")
        val (u, c, d) = listOf("正在上传中...", "正在转换...", "正在下载...")
        assertEquals(listOf(u, c, d).map { listOf(it, W, "已完成0/共2个文件") } + listOf(u, c, d).map { listOf(OK, it, "已完成1/共2个文件") }
            + listOf(listOf(OK, OK, "已完成2/共2个文件")), trace(a))
        // The server lists b.pdf, finished second, before a.pdf.
        assertEquals(listOf("b.pdf", "a.pdf"), BackendServer.fileList().data!!.data.map { it.new_file_name })
        assertEquals("%PDF-1.4 a.pdf", File(App.APP_DOWN_PATH + "a.pdf").readText())
    }

    @Test
    fun deleteRemovesWaitingRowsAndStopsTheRunningOne() {
        val a = open("PDF转Word", "a.pdf", "b.pdf", "c.pdf", "d.pdf")
        // Deleting a waiting row removes it at once and lowers the total from 4 to 3 while row 0
        // keeps uploading.
        click(a, 3, R.id.item_piliang_list_caozuo)
        assertEquals(listOf("正在上传中...", W, W, "已完成0/共3个文件"), shown(a))
        until(a, 3)
        val key = a.fileKey
        click(a, 0, R.id.item_piliang_list_caozuo)
        // 999 ms after deleting the running row, the remaining two rows are still waiting with the
        // total at 2.
        looper.idleFor(Duration.ofMillis(999))
        assertEquals(listOf(W, W, "已完成0/共2个文件"), shown(a))
        until(a, 4)
        val key2 = a.fileKey
        click(a, 0, R.id.item_piliang_list_caozuo)
        // Each stopped running row is reported as "2" with its own key, and the two keys differ.
        assertEquals(listOf("2" to key, "2" to key2), BackendServer.taskReports)
        assertNotEquals(key, key2)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("c.pdf"), a.fileList.map { it.name })
        assertEquals(listOf(OK, "已完成1/共1个文件"), shown(a))
    }

    @Test
    fun failedRowIsResetAndRunsAgain() {
        val a = open("PDF转Word", "a.pdf", "b.pdf")
        // Deleting a.pdf's source before anything runs makes row 0 fail, while b.pdf still
        // finishes.
        File(app.cacheDir, "a.pdf").delete()
        looper.idle()
        assertEquals(listOf("转换遇到点问题，请重新转换...", OK, "已完成1/共2个文件"), shown(a))
        // the done row's view, reused for row 0 and then bound back: failed, it shows the reset
        // button and no done layout; uploading again, its progress bar
        val done = a.findViewById<RecyclerView>(R.id.activity_piliang_rv).findViewHolderForAdapterPosition(1) as BaseViewHolder
        // reused binds row 0's data into row 1's holder, reads the given views, then binds row 1
        // again so later reads of that holder still show the finished row.
        fun reused(vararg ids: Int) = a.mAdapter!!.bindViewHolder(done, 0)
            .let { ids.map { done.itemView.findViewById<View>(it).visibility } }.also { a.mAdapter!!.bindViewHolder(done, 1) }
        assertEquals(listOf(View.GONE, View.VISIBLE), reused(R.id.item_piliang_list_ok_layout, R.id.item_piliang_list_caozuo))
        file("a.pdf")
        // Clicking the failed row's button sets it back to waiting; the counter keeps the finished
        // b.pdf.
        click(a, 0, R.id.item_piliang_list_caozuo)
        assertEquals(listOf(W, OK, "已完成1/共2个文件"), shown(a))
        until(a, 1)
        assertEquals(listOf(View.VISIBLE), reused(R.id.item_piliang_list_progressbar))
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf(OK, OK, "已完成2/共2个文件"), shown(a))
    }

    @Test
    fun previewAndShareTheResult() {
        val v = open("视频压缩", "m.mp4")
        looper.idle()
        click(v, 0, R.id.item_piliang_list_yulan)
        var next = shadowOf(v).nextStartedActivity
        assertEquals(VideoYuLanActivity::class.java.name, next.component!!.className)
        assertEquals(App.APP_DOWN_PATH + "m.mp4", next.getStringExtra("path"))
        click(v, 0, R.id.item_piliang_list_fenxiang)
        next = shadowOf(v).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, next.action)
        val uri = next.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared URI resolves through the content resolver to the same text file() wrote,
        // since the video result kept the source bytes.
        assertEquals("%PDF-1.4 m.mp4", app.contentResolver.openInputStream(uri)!!.use { it.reader().readText() })

        val p = open("PDF转Word", "p.pdf")
        looper.idle()
        click(p, 0, R.id.item_piliang_list_yulan)
        next = shadowOf(p).nextStartedActivity
        assertEquals(TbsWebviewActivity::class.java.name, next.component!!.className)
        assertEquals(App.APP_DOWN_PATH + "p.pdf", next.getStringExtra("path"))
        click(p, 0, R.id.item_piliang_list_fenxiang)
        // For this title share first shows a dialog; the chooser only starts after its positive
        // button.
        assertNull(shadowOf(p).nextStartedActivity)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        looper.idle()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(p).nextStartedActivity.action)
    }
}
