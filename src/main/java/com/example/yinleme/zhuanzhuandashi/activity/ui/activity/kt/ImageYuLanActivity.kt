/*
 * Extracts the zip named by the "path" extra into cacheDir/yulan with zip4j, using the "password"
 * extra when it is not empty. It then collects the extracted image files, sorted by name, into
 * images and shows them in a vertical list. Any failure while opening or extracting shows a toast,
 * and the screen still opens with whatever images were collected.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.base.BasePresent
import com.example.yinleme.zhuanzhuandashi.manager.FilesImageManager
import com.example.yinleme.zhuanzhuandashi.utils.ImageLoadUtils
import com.example.yinleme.zhuanzhuandashi.utils.MyToastUtils
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils
import net.lingala.zip4j.ZipFile
import java.io.File

/** Shows the images inside the zip of the "path" extra, opened with the "password" extra when set. */
class ImageYuLanActivity : BaseActivity<BasePresent>() {

    /**
     * Filled before the adapter is built; the adapter is given this same list.
     */
    val images = mutableListOf<File>()

    override fun createPresenter(): BasePresent = BasePresent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_yulan)
        initTitle(intent.getStringExtra("title"))
        val dir = File(cacheDir, "yulan")
        // Clearing the folder first keeps images from an earlier preview out of this one.
        dir.deleteRecursively()
        try {
            val password = intent.getStringExtra("password") ?: ""
            // A missing or empty password opens the archive without one.
            val zip = if (password.isEmpty()) ZipFile(intent.getStringExtra("path")) else ZipFile(intent.getStringExtra("path"), password.toCharArray())
            zip.extractAll(dir.path)
            // Sorting is by plain string order, so "10.jpg" comes before "2.jpg".
            dir.walk().filter { it.isFile && FilesImageManager.isOf(FilesImageManager.image, MyUtils.getFileType(it.name)) }
                .sortedBy { it.name }.forEach { images.add(it) }
        } catch (e: Exception) {
            // Any exception lands here, including a wrong password or a missing file.
            MyToastUtils.showToast("文件不存在!")
        }
        val rv = findViewById<RecyclerView>(R.id.activity_image_yulan_rv)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = object : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_image_yulan, images) {
            override fun convert(helper: BaseViewHolder?, item: File?) {
                ImageLoadUtils.loadImage(item, helper?.getView<ImageView>(R.id.item_image_yulan_image), R.drawable.image_default)
            }
        }
    }
}
