/*
 * Shows the plain files directly inside the directory named by the "path" intent extra as a
 * two-column grid, each cell with a rounded image, a two-digit position number and a checkbox.
 * onCreate reads the path, wraps every non-directory entry in a FolderFileBean, and binds an
 * adapter whose backing list is newFileList itself. Each cell reads and writes the bean's isSelect
 * flag, so selection state lives in the list rather than in the recycled views. The checkbox
 * listener keeps the cell background and the select-all label in step with that flag.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.base.BasePresent
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean
import com.example.yinleme.zhuanzhuandashi.utils.ImageLoadUtils
import com.example.yinleme.zhuanzhuandashi.utils.MyToastUtils
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import java.io.File

class ImageFolderYulanActivity : BaseActivity<BasePresent>() {

    /**
     * Set once from the intent in onCreate before the directory is read.
     */
    var path = ""

    override fun createPresenter(): BasePresent =BasePresent()

    var allFileList = mutableListOf<File>()

    var newFileList = mutableListOf<FolderFileBean>()

    var fileName=""

    var end = "zip"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_folderlist)
        findViewById<View>(R.id.layout_status_height).layoutParams.height=MyUtils.getStatusBarHeight(this)
        findViewById<ImageView>(R.id.activity_folderlist_back).setOnClickListener { finish() }

        // A missing extra comes back as null, and String?.toString() turns it into the text
        // "null", which then fails the exists check below and shows the toast.
        path = intent.getStringExtra("path").toString()

        val file = File(path)
        if (file.exists() && file.isDirectory) {
            // listFiles returns null when the directory cannot be read, so that case falls back to
            // an empty list instead of throwing.
            allFileList = file.listFiles()?.toMutableList() ?: mutableListOf()

            for (f in allFileList) {

                // Subdirectories are skipped, not searched, so only files at the top level of the
                // folder appear.
                if (!f.isDirectory) {
                    val fl = FolderFileBean()
                    fl.file=f
                    newFileList.add(fl)
                }
            }
        } else {
            // The grid below is still built, just over an empty list.
            MyToastUtils.showToast("文件不存在!")
        }

        val manager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.activity_folderlist_rv).layoutManager = manager
        // Gap between cells is 8dp, converted to pixels for the current screen density.
        findViewById<RecyclerView>(R.id.activity_folderlist_rv).addItemDecoration(RecycleGridDivider(ConvertUtils.dp2px(8.0F)))

        // Passing newFileList directly means isSelect changes made in convert are seen by anything
        // else that reads this list.
        adapter = object : BaseQuickAdapter<FolderFileBean, BaseViewHolder>(R.layout.item_folder_files_list,newFileList){

            override fun convert(helper: BaseViewHolder?, item: FolderFileBean?) {
                var image=helper?.getView<ImageView>(R.id.item_folder_files_list_image)
                var check = helper?.getView<CheckBox>(R.id.item_folder_files_list_ck)

                var lay = helper?.getView<RelativeLayout>(R.id.item_image_yulan_layout)

                if (check!=null) {
                    // convert assumes the item is never null, because the !! throws otherwise.
                    check.isChecked=item?.isSelect!!
                }

                // The background is set on every bind so that a recycled cell never keeps the
                // previous item's selected look.
                if (item?.isSelect!!) {

                    lay?.background = ContextCompat.getDrawable(this@ImageFolderYulanActivity, R.drawable.btn_3c76f8_bk_5)
                }else {
                    lay?.background = ContextCompat.getDrawable(this@ImageFolderYulanActivity, R.drawable.btn_eee_bk_5)
                }

                ImageLoadUtils.loadRoundedCornersImage(item?.file,image,R.drawable.image_default,5)

                // Numbering is one-based and padded to two digits: position 0 gives p=1 and "01",
                // while position 9 gives p=10 and "10".
                val p = helper?.layoutPosition!! + 1
                helper?.setText(R.id.item_folder_files_list_pos, if (p > 9) "$p" else "0$p")

                // The isPressed check limits the listener to real taps. Setting isChecked while
                // binding fires the listener still attached from this holder's previous item, and
                // this check stops that from changing the old bean.
                check?.setOnCheckedChangeListener({ button, b ->

                        if (button.isPressed){

                            item?.isSelect = b

                            // Unchecking any cell resets the header text to the select-all label,
                            // since the folder is no longer fully selected.
                            if (!b) {
                                this@ImageFolderYulanActivity.findViewById<TextView>(R.id.activity_folderlist_text).text = "全选"
                                lay?.background = ContextCompat.getDrawable(this@ImageFolderYulanActivity, R.drawable.btn_eee_bk_5)
                            } else lay?.background = ContextCompat.getDrawable(this@ImageFolderYulanActivity, R.drawable.btn_3c76f8_bk_5)

                            for (f in newFileList){
                                if (!f.isSelect) {
                                    return@setOnCheckedChangeListener
                                }
                            }
                        }
                })
            }
        }

        // Attached only after the adapter exists, so the first layout pass already has the data.
        findViewById<RecyclerView>(R.id.activity_folderlist_rv).adapter=adapter
    }
    
    /**
     * Assigned in onCreate, and null until then.
     */
    var adapter:BaseQuickAdapter<FolderFileBean,BaseViewHolder>?=null

    override fun onResume() {
        super.onResume()
    }
}
