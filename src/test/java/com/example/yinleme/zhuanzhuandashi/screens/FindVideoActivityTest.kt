package com.example.yinleme.zhuanzhuandashi.screens

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.TestSupport
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FindVideoActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PiLiangActivity
import com.example.yinleme.zhuanzhuandashi.standin.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FindVideoActivityTest {
    /**
     * Only the four video files are expected as rows. Sizes are shown in 1024-byte units with two
     * decimals, so 5000 bytes gives 4.88KB. The .mov file sits in a subfolder, so it also checks
     * that the listing searches below the storage root.
     */
    private val sizes = mapOf("a.mp4" to 100, "b.3gp" to 2048, "c.mkv" to 3072, "Movies/d.mov" to 5000, "e.txt" to 10, "f.jpg" to 20)
    private lateinit var a: FindVideoActivity

    @Before
    fun setUp() {
        TestSupport.reset()
        val root = Environment.getExternalStorageDirectory()
        // Each parent folder is created before writing, which the Movies/d.mov entry needs.
        for ((n, s) in sizes) File(root, n).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(s))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun open(): List<View> {
        a = Robolectric.buildActivity(FindVideoActivity::class.java).setup().get()
        idle()
        val rv = a.findViewById<RecyclerView>(R.id.activity_find_video_rv)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.box() = findViewById<CheckBox>(R.id.item_find_video_list_check)
    /**
     * Clicks the row's checkbox while it is marked pressed, as a finger on the box would. It then
     * clears the flag and runs queued main-looper work. tap instead clicks the whole row, and both
     * ways are expected to toggle selection.
     */
    private fun press(row: View) = row.box().run { isPressed = true; performClick(); isPressed = false; idle() }
    private fun tap(row: View) = row.performClick().also { idle() }
    private fun count() = a.findViewById<TextView>(R.id.activity_find_video_number).text.toString()

    @Test
    fun picksVideosForBatchCompression() {
        val rows = open()
        assertEquals(setOf("mp4 100B", "3gp 2.00KB", "mkv 3.00KB", "mov 4.88KB"),
            rows.map { it.text(R.id.item_find_video_list_type) + " " + it.text(R.id.item_find_video_list_size) }.toSet())
        press(rows[0])
        tap(rows[1])
        assertEquals("已选择2个文件", count())
        // A second tap on a chosen row unchecks it, and the next tap checks it again.
        tap(rows[1])
        assertFalse(rows[1].box().isChecked)
        tap(rows[1])
        tap(rows[2])
        press(rows[3])
        assertEquals("最多可以选择3份文件!", ShadowToast.getTextOfLatestToast())
        // The toast is cleared so the next check proves that the row-tap path also refuses a
        // fourth file.
        ShadowToast.reset()
        tap(rows[3])
        assertEquals("最多可以选择3份文件!", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(true, true, true, false), rows.map { it.box().isChecked })
        assertEquals("已选择3个文件", count())
        a.findViewById<View>(R.id.activity_find_video_ok).performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(PiLiangActivity::class.java.name, started.component!!.className)
        assertEquals("视频压缩", started.getStringExtra("title"))
        // Row order is not assumed. Each row's type text is matched to the file name ending with
        // it. For example, mov maps to Movies/d.mov.
        val paths = rows.take(3).map { r -> sizes.keys.first { it.endsWith(r.text(R.id.item_find_video_list_type)) } }
            .map { File(Environment.getExternalStorageDirectory(), it).path }
        assertEquals(paths.toSet(), started.getStringArrayListExtra("paths")!!.toSet())
    }

    @Test
    fun dailyQuotaLimitsTheChoice() {
        // One video compression finished today. With the quota of 2 set below, one choice remains.
        BackendServer.recordLocal("done.mp4", "videocompress", 1)
        var rows = open()
        App.VipDayCiShu = 2
        press(rows[0])
        // The first attempt after opening is expected to fail with this toast and select nothing.
        // The second attempt succeeds.
        assertEquals("获取会员信息失败,请重试!", ShadowToast.getTextOfLatestToast())
        assertEquals("已选择0个文件" to false, count() to rows[0].box().isChecked)
        press(rows[0])
        assertEquals("已选择1个文件", count())
        tap(rows[1])
        val first = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog is expected to mention the remaining count: 2 allowed minus 1 done leaves 1.
        assertTrue(shadowOf(first).message.contains("1"))
        // The quota is zeroed while the screen reopens and restored afterwards, so the
        // failed-first-attempt case repeats on the new activity. This time it uses taps instead of
        // presses.
        App.VipDayCiShu = 0
        rows = open()
        App.VipDayCiShu = 2
        ShadowToast.reset()
        tap(rows[0])
        assertEquals("获取会员信息失败,请重试!" to "已选择0个文件", ShadowToast.getTextOfLatestToast() to count())
        tap(rows[0])
        press(rows[1])
        // The new activity must show its own dialog, not leave the old one as the latest.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertEquals("已选择1个文件" to false, count() to rows[1].box().isChecked)
    }
}
