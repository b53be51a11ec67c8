/*
 * Robolectric tests for three small screens. LookTextActivity picks its text and title from a
 * "title" extra. ImageFolderYulanActivity lists the pictures directly in a folder given as "path"
 * and marks selection on each cell. ImageSignActivity must bind every view in its generated
 * binding. Each screen is built through start, which passes one string extra and runs the main
 * looper so posted work is done before asserting.
 */
package com.example.yinleme.zhuanzhuandashi.screens

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.recyclerview.widget.RecyclerView
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.TestSupport
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageFolderYulanActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageSignActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.LookTextActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmallScreensTest {
    @Before
    fun setUp() = TestSupport.reset()

    /**
     * A null value is allowed, and it gives an intent whose extra is present but null.
     */
    private fun <T : Activity> start(c: Class<T>, key: String, value: String?): T =
        Robolectric.buildActivity(c, Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value)).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun lookText(title: String?) = start(LookTextActivity::class.java, "title", title)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun agreementsShowTheirTextsAndBackFinishes() {
        val a = lookText("用户协议")
        val name = a.getString(R.string.title_name)
        assertEquals(a.getString(R.string.xieyi), a.text(R.id.acitvity_look_text_content))
        // The user agreement is expected to contain the app's name string.
        assertTrue(a.text(R.id.acitvity_look_text_content).contains(name))
        assertEquals(a.getString(R.string.logout), lookText("注销协议").text(R.id.acitvity_look_text_content))
        val p = lookText("隐私政策")
        // For the privacy policy, the heading text is stripped from the content and shown as the
        // title instead.
        assertEquals(a.getString(R.string.zhengce).replace("图片压缩工具--隐私政策", ""), p.text(R.id.acitvity_look_text_content))
        assertEquals("隐私政策", p.text(R.id.acitvity_look_text_title))
        p.findViewById<ImageView>(R.id.acitvity_look_text_back).performClick()
        assertTrue(p.isFinishing)
    }

    @Test
    fun missingOrOtherTitleKeepsLayoutText() {
        // Both a null title and an unknown title leave the content at the agreement text, which
        // the layout already holds.
        for (t in listOf(null, "其他")) {
            val a = lookText(t)
            assertEquals(a.getString(R.string.xieyi), a.text(R.id.acitvity_look_text_content))
        }
    }

    @Test
    fun folderShowsItsPicturesAndSelects() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "pics").apply { mkdirs() }
        // Three 8-pixel-high PNGs with widths 10, 20 and 30. The copy in sub is expected to be
        // skipped, so there are only three cells, numbered with two digits from 01.
        for (w in listOf(10, 20, 30)) File(dir, "p$w.png").outputStream()
            .use { Bitmap.createBitmap(w, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "sub").mkdirs()
        File(dir, "sub/p40.png").writeBytes(File(dir, "p10.png").readBytes())
        val a = start(ImageFolderYulanActivity::class.java, "path", dir.path)
        val rv = a.findViewById<RecyclerView>(R.id.activity_folderlist_rv)
        val cells = (0 until rv.childCount).map { rv.getChildAt(it) }
        assertEquals(listOf("01", "02", "03"), cells.map { it.findViewById<TextView>(R.id.item_folder_files_list_pos).text.toString() })
        assertEquals(setOf(10, 20, 30), cells.map {
            (it.findViewById<ImageView>(R.id.item_folder_files_list_image).drawable as RoundedBitmapDrawable).bitmap!!.width
        }.toSet())
        // Reads which drawable resource the second cell's background was inflated from. This tells
        // the selected border from the plain one.
        val border = { shadowOf(rv.getChildAt(1).background).createdFromResId }
        val box = { rv.getChildAt(1).findViewById<CheckBox>(R.id.item_folder_files_list_ck) }
        fun press() = box().run { isPressed = true; performClick(); isPressed = false }
        press()
        assertEquals(R.drawable.btn_3c76f8_bk_5, border())
        // Rebinding every row checks that the selection is kept in the data and not only in the
        // view.
        rv.adapter!!.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(box().isChecked)
        assertEquals(R.drawable.btn_3c76f8_bk_5, border())
        // The select-all label is set to its "deselect all" text first. Unchecking one picture is
        // then expected to switch it back to "select all".
        a.findViewById<TextView>(R.id.activity_folderlist_text).text = "取消全选"
        press()
        assertEquals(R.drawable.btn_eee_bk_5, border())
        assertEquals("全选", a.text(R.id.activity_folderlist_text))
    }

    @Test
    fun missingFolderToastsAndShowsNothing() {
        val a = start(ImageFolderYulanActivity::class.java, "path", "/no/such/dir")
        assertEquals("文件不存在!", ShadowToast.getTextOfLatestToast())
        // The adapter must still exist, just with no items.
        assertEquals(0, a.findViewById<RecyclerView>(R.id.activity_folderlist_rv).adapter!!.itemCount)
    }

    @Test
    fun imageSignBindsEveryViewAndBackFinishes() {
        // The extra is a placeholder, since start always puts one.
        val a = start(ImageSignActivity::class.java, "x", null)
        val fields = a.binding.javaClass.declaredFields.filter { Modifier.isPublic(it.modifiers) }
        // Every public field of the binding is counted. isInstance fails on null, so each field
        // must also hold a view of its declared type.
        assertEquals(41, fields.size)
        for (f in fields) assertTrue(f.name, f.type.isInstance(f.get(a.binding)))
        // The binding's root must be the view placed as the activity's content.
        assertEquals(a.binding.root, a.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        a.binding.activityImageSignBack.performClick()
        assertTrue(a.isFinishing)
    }
}
