/*
 * Drives the compress screen through its start button and checks what each case leaves behind: the
 * dialog shown, the BackendServer records, analytics events, the guest use count under youkecishu
 * and the output in App.APP_DOWN_PATH. Limits start from TestSupport.reset, so the guest quota is
 * 3 uses and the free-page notice names 5 pages unless a test changes them.
 */
package com.example.yinleme.zhuanzhuandashi.compress

import android.app.AlertDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.TestSupport
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.MainActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfCompressActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.PdfCompressActivityFileCount2
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.standin.Analytics
import com.example.yinleme.zhuanzhuandashi.standin.BackendServer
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
import java.io.RandomAccessFile
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfCompressTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val sp get() = SPUtils.getInstance()
    /**
     * MB is 100 × 1024 × 1024 = 104857600 bytes: a file of exactly that length still reaches the
     * free-page notice, and one byte more gets the over-100M message.
     */
    private val MB = 1024L * 1024 * 100

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * With size > 0 the file is only extended to that length by setLength, so large files cost no
     * writing; otherwise it holds bytes, by default a short PDF-headed text.
     */
    private fun file(name: String, size: Long = 0, bytes: ByteArray = "%PDF-1.4 small".toByteArray()) =
        File(app.cacheDir, name).apply { if (size > 0) RandomAccessFile(this, "rw").use { it.setLength(size) } else writeBytes(bytes) }

    private fun open(title: String, type: String, f: File) = Robolectric.buildActivity(PdfCompressActivity::class.java,
        Intent(app, PdfCompressActivity::class.java).putExtra("title", title).putExtra("type", type).putExtra("path", f.path)).setup().get()

    /**
     * Resetting first makes the returned dialog the one this click shows, or null when it shows
     * none; idling runs the tasks the click posts.
     */
    private fun start(a: PdfCompressActivity): AlertDialog? {
        ShadowAlertDialog.reset()
        a.findViewById<android.view.View>(R.id.activity_pdf_compress_start).performClick()
        idle()
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun msg(d: AlertDialog?) = shadowOf(d).message.toString()
    private fun press(d: AlertDialog?, b: Int) { d!!.getButton(b).performClick(); idle() }
    private fun records() = BackendServer.fileList().data!!.data
    private fun uses() = sp.getInt("youkecishu", 0)

    @Test
    fun guestCompressesPdfAndFindsItInLibrary() {
        // Raised from the reset value 5, so the notice's 前8页 shows the text follows
        // App.OtherFreePage.
        App.OtherFreePage = 8
        val notice = start(open("PDF压缩", "pdfcompress", file("doc.pdf")))
        assertTrue(msg(notice), msg(notice).contains("前8页"))
        // Accepting the notice writes the result under the input's name, adds one record typed by
        // the type extra and counts one use.
        press(notice, BUTTON_POSITIVE)
        assertTrue(File(App.APP_DOWN_PATH + "doc.pdf").isFile)
        assertEquals(listOf("doc.pdf:pdfcompress"), records().map { it.new_file_name + ":" + it.handle_type })
        assertEquals(1, uses())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val row = main.findViewById<RecyclerView>(R.id.fragment_files_rv).getChildAt(0)
        assertEquals("doc.pdf", row.findViewById<TextView>(R.id.item_files_list1_name).text.toString())
    }

    @Test
    fun imageReencodedSmallerVideoThroughCodecNoticeOtherButtonVipHint() {
        // Seeded random opaque pixels make a quality-100 JPEG that compresses poorly, so the
        // re-encoded result must come out smaller yet non-empty to pass.
        val bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        val rnd = Random(1)
        for (x in 0 until 200) for (y in 0 until 200) bmp.setPixel(x, y, rnd.nextInt() or (0xFF shl 24))
        val jpg = File(app.cacheDir, "photo.jpg").apply { outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 100, it) } }
        press(start(open("图片压缩", "imagecompress", jpg)), BUTTON_POSITIVE)
        val out = File(App.APP_DOWN_PATH + "photo.jpg")
        assertTrue(out.length() in 1 until jpg.length())
        val mp4 = file("movie.mp4", bytes = ByteArray(3000) { it.toByte() })
        press(start(open("视频压缩", "videocompress", mp4)), BUTTON_POSITIVE)
        assertArrayEquals(mp4.readBytes(), File(App.APP_DOWN_PATH + "movie.mp4").readBytes())
        assertEquals(setOf("photo.jpg:imagecompress", "movie.mp4:videocompress"), records().map { it.new_file_name + ":" + it.handle_type }.toSet())
        assertEquals(2, uses())
        // the free-page notice's other button leads to the VIP hint, nothing is compressed
        val a = open("PDF压缩", "pdfcompress", file("doc.pdf"))
        // Declining the notice opens the 开通会员 dialog instead, and the record count stays at 2.
        press(start(a), BUTTON_NEGATIVE)
        assertEquals("开通会员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertEquals(2, records().size)
    }

    @Test
    fun guestOverQuotaGetsVipHintAndEvent() {
        // 3 uses equals the quota App.youkecishu set by the reset, so the guest has none left.
        sp.put("youkecishu", 3)
        val d = start(open("图片压缩", "imagecompress", file("a.jpg")))
        assertEquals("开通会员", shadowOf(d).title)
        assertEquals(listOf("vip_hint:imagecompress"), Analytics.events)
        // used up on the server's count of today's files too, with no uses stored here
        sp.put("youkecishu", 0)
        repeat(3) { BackendServer.recordLocal("r$it.pdf", "pdfcompress", 1) }
        assertEquals("开通会员", shadowOf(start(open("PDF压缩", "pdfcompress", file("doc.pdf")))).title)
        assertEquals(3, records().size)
        assertFalse(File(App.APP_DOWN_PATH + "a.jpg").exists() || File(App.APP_DOWN_PATH + "doc.pdf").exists())
    }

    @Test
    fun pdfOver100MbRefusedUnderAndOverQuota() {
        // A file of exactly MB bytes passes the size check and gets the free-page notice with the
        // default 5 pages.
        assertTrue(msg(start(open("PDF压缩", "pdfcompress", file("limit.pdf", MB)))).contains("前5页"))
        val big = open("PDF压缩", "pdfcompress", file("big.pdf", MB + 1))
        assertTrue(msg(start(big)).contains("您的文件大小已超过100M"))
        sp.put("youkecishu", 3)
        // With the quota used up the size message still appears, so the size check comes before
        // the quota check.
        assertTrue(msg(start(big)).contains("您的文件大小已超过100M"))
        assertTrue(records().isEmpty())
    }

    @Test
    fun signedInUserNeedsMembership() {
        sp.put("youkecishu", 3)
        val a = open("PDF压缩", "pdfcompress", file("doc.pdf"))
        // A token set after the screen is built is still seen by the start click, which shows the
        // hint while BackendServer.member is false.
        app.token = "t"
        assertEquals("开通会员", shadowOf(start(a)).title)
        assertEquals(listOf("vip_hint:pdfcompress"), Analytics.events)
        BackendServer.member = true
        // As a member, start compresses at once with no notice to accept, and the guest use count
        // stays at 3.
        start(a)
        assertEquals(listOf("doc.pdf"), records().map { it.new_file_name })
        assertTrue(File(App.APP_DOWN_PATH + "doc.pdf").isFile)
        assertEquals(3, uses())
    }

    @Test
    fun nullOrFailedCountChangesNothing() {
        val a = open("PDF压缩", "pdfcompress", file("doc.pdf"))
        App.mianfeiwenjian = 2
        // Cleared so only a dialog shown by the two calls below would be found.
        ShadowAlertDialog.reset()
        // The count callback is invoked directly, once with null and once with FileCountBean(0,
        // 0); neither may change App.mianfeiwenjian, show a dialog or add a record.
        PdfCompressActivityFileCount2("2", a).invoke(null)
        PdfCompressActivityFileCount2("2", a).invoke(FileCountBean(0, 0))
        idle()
        assertEquals(2, App.mianfeiwenjian)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(records().isEmpty())
    }
}
