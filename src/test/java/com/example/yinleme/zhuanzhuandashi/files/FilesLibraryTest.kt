/*
 * Builds a library of eight server records before MainActivity starts and checks the file list
 * through its RecyclerView. Seven records come from put, which stores a real file in
 * App.APP_DOWN_PATH and records its length; gone.pdf is only uploaded and converted, so it has a
 * record and a download URL but no local file. Rows are located by a record's index in
 * BackendServer.fileList, so each check expects the adapter to keep the server's order. Clicks
 * start screens, dialogs or toasts, which the helpers read back from Robolectric's shadows.
 */
package com.example.yinleme.zhuanzhuandashi.files

import android.app.AlertDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.TestSupport
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.*
import com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt.FilesListAdapter
import com.example.yinleme.zhuanzhuandashi.standin.BackendServer
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils.FormetFileSize
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** The file library (MainActivity's FilesFragment): rows, previews, share, delete and rename. */
@RunWith(RobolectricTestRunner::class)
class FilesLibraryTest {
    private lateinit var act: MainActivity
    private lateinit var rv: RecyclerView
    private val down get() = App.APP_DOWN_PATH
    /**
     * Both arrays list name, time, size and the unread dot in that order; shown returns text for
     * the first three and a visibility for the dot, which opensPdf reads at index 3.
     */
    private val list = intArrayOf(R.id.item_files_list1_name, R.id.item_files_list1_time, R.id.item_files_list1_size, R.id.item_files_list1_read_view)
    private val grid = intArrayOf(R.id.item_files_list2_name, R.id.item_files_list2_time, R.id.item_files_list2_size, R.id.item_files_list2_read_view)

    @Before
    fun setUp() {
        TestSupport.reset()
        fun put(name: String, type: String, write: (File) -> Unit) =
            File(down + name).also(write).let { BackendServer.recordLocal(name, type, it.length()) }
        val src = File(RuntimeEnvironment.getApplication().cacheDir, "src").apply { mkdirs() }
        // 40 by 30 pixels, so the photo preview can be identified by its bitmap width of 40.
        fun jpeg(name: String) = File(src, name).also { f ->
            f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        fun text(name: String) = File(src, name).apply { writeText(name) }
        put("report.pdf", "word2pdf") { it.writeBytes(ByteArray(2048)) }
        put("photo.jpg", "imagecompress") { jpeg("p.jpg").copyTo(it) }
        put("pics.zip", "pdf2jpg") { ZipFile(it).addFiles(listOf(jpeg("1.jpg"), jpeg("2.jpg"))) }
        put("docs.zip", "pdf2zip") { ZipFile(it).addFiles(listOf(text("a.txt"), text("b.txt"))) }
        // Only secret.zip is encrypted, with AES and the password pw, which the password test
        // types later.
        put("secret.zip", "pdf2zip") {
            ZipFile(it, "pw".toCharArray()).addFile(text("s.txt"),
                ZipParameters().apply { isEncryptFiles = true; encryptionMethod = EncryptionMethod.AES })
        }
        put("movie.mp4", "videocompress") { it.writeBytes(ByteArray(3000)) }
        put("notes.xyz", "pdf2txt") { it.writeText("x") }
        // converted on the server but never downloaded: the record has a download URL, the phone no file
        BackendServer.upload(text("gone.pdf"), "word2pdf") { BackendServer.convert(it!!) {} }
        idle()
        act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rv = act.findViewById(R.id.fragment_files_rv)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun records() = BackendServer.fileList().data!!.data
    private fun record(name: String) = records().first { it.new_file_name == name }
    private fun row(name: String): View {
        idle()
        // A 9000-pixel-tall exact size lets the RecyclerView bind every row at once;
        // findViewHolderForAdapterPosition returns null for rows that aren't bound, which the !!
        // turns into a failure.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(9000, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 9000)
        return rv.findViewHolderForAdapterPosition(records().indexOf(record(name)))!!.itemView
    }
    private fun shown(ids: IntArray, name: String) = row(name).let { r ->
        ids.map { r.findViewById<View>(it).let { v -> if (v is TextView) v.text.toString() else v.visibility } }
    }
    /**
     * findViewById returns null when the row has no view with that id, and the click then goes to
     * the row itself.
     */
    private fun click(name: String) = row(name).let { it.findViewById(R.id.item_files_list1_layout) ?: it }.performClick()
    /**
     * Reading the next started activity also removes it, so a second read gives the one after it
     * or null.
     */
    private fun next(): Intent? = shadowOf(act).nextStartedActivity
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    private fun press(button: Int) = dialog().getButton(button).performClick().also { idle() }
    private fun awaitNext(): Intent {
        // Polls for up to about 3 seconds, 300 rounds of 10 ms, because these intents are started
        // from a background thread.
        repeat(300) { idle(); next()?.let { return it }; Thread.sleep(10) }
        throw AssertionError("nothing opened")
    }

    /** A click on the unread report.pdf clears its dot here and on the server and shows it in the document screen. */
    private fun opensPdf(ids: IntArray) {
        assertEquals(View.VISIBLE, shown(ids, "report.pdf")[3])
        click("report.pdf")
        assertEquals(View.GONE, shown(ids, "report.pdf")[3])
        // The server record is marked read as well: isread becomes 1.
        assertEquals(1, record("report.pdf").isread)
        val i = next()!!
        assertEquals(listOf(down + "report.pdf", "文件库"), listOf(i.getStringExtra("path"), i.getStringExtra("title")))
        val web = Robolectric.buildActivity(TbsWebviewActivity::class.java, i).setup().get()
        assertEquals("文件库", web.findViewById<TextView>(R.id.layout_title_text).text)
        assertEquals("file://" + down + "report.pdf", shadowOf(web.findViewById<WebView>(R.id.activity_tbs_webview_web)).lastLoadedUrl)
    }

    private fun opensEachKind() {
        click("photo.jpg")
        // A photo opens in a dialog whose view is the ImageView, not in a new screen.
        assertEquals(40, ((shadowOf(dialog()).view as ImageView).drawable as BitmapDrawable).bitmap.width)
        click("pics.zip")
        val pics = Robolectric.buildActivity(ImageYuLanActivity::class.java, next()).setup().get()
        assertEquals(2, pics.images.size)
        click("movie.mp4")
        val video = Robolectric.buildActivity(VideoYuLanActivity::class.java, next()).setup().get()
        assertEquals(down + "movie.mp4", shadowOf(video.findViewById<VideoView>(R.id.activity_video_yulan_video)).videoPath)
        click("notes.xyz")
        assertEquals("该文件不支持预览!", toast())
        click("gone.pdf")
        assertEquals("本地文件不存在!", toast())
        // notes.xyz and gone.pdf only toast; neither started a screen, and the video's intent was
        // already taken by next().
        assertNull(next())

        // another zip is extracted once, on a new thread so the click returns at once, and opened as
        // a folder; the second click reuses the folder
        val docs = App.APP_ZIP_PATH + "docs"
        click("docs.zip")
        // Right after the click nothing has started, because the extraction runs off the main
        // thread.
        assertNull(next())
        val folder = Robolectric.buildActivity(ImageFolderYulanActivity::class.java, awaitNext()).setup().get()
        assertEquals(listOf(docs, 2), listOf(folder.path, folder.newFileList.size))
        // Deleting a file inside the extracted folder shows whether the second click extracts
        // again: the file stays missing, so the folder is reused as it is.
        File(docs, "a.txt").delete()
        click("docs.zip")
        assertEquals(docs, next()!!.getStringExtra("path"))
        assertFalse(File(docs, "a.txt").exists())

        // password zip: cancel only closes, a wrong password keeps asking, the right one extracts and opens
        val secret = File(App.APP_ZIP_PATH + "secret")
        click("secret.zip")
        press(BUTTON_NEGATIVE)
        Thread.sleep(300) // the outcome runs on a new thread
        idle()
        assertFalse(dialog().isShowing || secret.exists() || next() != null)
        click("secret.zip")
        val edit = shadowOf(dialog()).view as EditText
        edit.setText("no")
        press(BUTTON_POSITIVE)
        assertEquals("密码错误!", toast())
        assertTrue(dialog().isShowing && !secret.exists())
        edit.setText("pw")
        press(BUTTON_POSITIVE)
        assertEquals(secret.path, awaitNext().getStringExtra("path"))
        // text writes each file's own name as its content, so s.txt must read s.txt.
        assertEquals("s.txt", File(secret, "s.txt").readText())
    }

    /** A row shows name, time, size and unread dot; a click opens the file. */
    @Test
    fun listRowShowsFileAndOpensIt() {
        // createtime holds seconds, so it is scaled to milliseconds before formatting with the
        // pattern the row is expected to show.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(record("report.pdf").createtime * 1000))
        // report.pdf has 2048 bytes, so FormetFileSize gives 2048 / 1024.0 = 2.00 with the KB
        // suffix.
        assertEquals(listOf("report.pdf", time, "2.00KB", View.VISIBLE), shown(list, "report.pdf"))
        opensPdf(list)

        // a compressed result kept only under its local name, with id and time, shows that file's size
        val small = BackendServer.recordLocal("small.jpg", "imagecompress", 0).run { "small_${id}_$createtime.jpg" }
        File(down + "photo.jpg").copyTo(File(down + small))
        act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rv = act.findViewById(R.id.fragment_files_rv)
        // The row found through the record small.jpg must show the local name and that file's size
        // rather than the recorded 0 bytes.
        assertEquals(listOf(small, FormetFileSize(File(down + small).length())), shown(list, "small.jpg").let { listOf(it[0], it[2]) })
    }

    @Test
    fun listOpensEachKindOfFile() = opensEachKind()

    /** Grid mode shows the same records as the list and opens them the same way. */
    @Test
    fun gridShowsSameRowsAndOpensEachKind() {
        val names = records().map { it.new_file_name }
        val inList = names.map { shown(list, it) }
        // The mode button switches the same RecyclerView to grid rows while keeping
        // FilesListAdapter as its adapter.
        act.findViewById<View>(R.id.fragment_files_moshi).performClick()
        assertTrue(rv.adapter is FilesListAdapter)
        // inList was captured before the switch, so the grid must show the same four values for
        // every record.
        assertEquals(inList, names.map { shown(grid, it) })
        // No list click happened in this test, so report.pdf is still unread when opensPdf runs on
        // the grid rows.
        opensPdf(grid)
        opensEachKind()
    }

    /** A local file is shared through the FileProvider, a missing one as its download link; both are reported. */
    @Test
    fun shareSendsFileOrLink() {
        row("report.pdf").findViewById<View>(R.id.item_files_list1_fenxiang).performClick()
        var chooser = next()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        var send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI uses the authority made of the package name plus .fileprovider, and the down
        // folder appears under files/down.
        assertEquals("content://com.example.yinleme.zhuanzhuandashi.fileprovider/files/down/report.pdf", uri.toString())
        assertEquals("application/pdf", send.type)

        val share = row("gone.pdf").findViewById<View>(R.id.item_files_list1_fenxiang)
        assertEquals(View.VISIBLE, share.visibility)
        share.performClick()
        send = next()!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("text/plain", record("gone.pdf").downloadurl), listOf(send.type, send.getStringExtra(Intent.EXTRA_TEXT)))
        assertTrue(record("gone.pdf").downloadurl!!.startsWith("file://"))
        // BackendServer.shares keeps the names in click order.
        assertEquals(listOf("report.pdf", "gone.pdf"), BackendServer.shares)
    }

    /** Delete asks first, then the record, the file and the row are gone; rename renames record, file and row. */
    @Test
    fun deleteAndRename() {
        row("notes.xyz").findViewById<View>(R.id.item_files_list1_delete).performClick()
        press(BUTTON_NEGATIVE)
        assertTrue(File(down + "notes.xyz").exists() && records().any { it.new_file_name == "notes.xyz" })
        row("notes.xyz").findViewById<View>(R.id.item_files_list1_delete).performClick()
        press(BUTTON_POSITIVE)
        assertFalse(File(down + "notes.xyz").exists() || records().any { it.new_file_name == "notes.xyz" })

        row("report.pdf").findViewById<View>(R.id.item_files_list1_gaiming).performClick()
        val edit = shadowOf(dialog()).view as EditText
        // The rename field starts with the name minus its extension, and .pdf is kept after
        // renaming.
        assertEquals("report", edit.text.toString())
        edit.setText("summary")
        press(BUTTON_POSITIVE)
        assertTrue(File(down + "summary.pdf").exists())
        row("summary.pdf")
        // Every bound row's name must match the records in order, so no row still shows
        // report.pdf.
        assertEquals(records().map { it.new_file_name }, (0 until rv.adapter!!.itemCount).map {
            rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.item_files_list1_name).text.toString()
        })
    }
}
