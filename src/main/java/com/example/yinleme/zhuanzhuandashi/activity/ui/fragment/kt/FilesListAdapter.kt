/*
 * Binds each FilesListBean.Data.mData record to an item_files_list2 row and decides what a tap on
 * that row opens. convert first resolves the local filename, preferring the base_id_createtime
 * name when that file exists in App.APP_DOWN_PATH. That resolved name then feeds the size text,
 * the thumbnail, the extraction paths and the preview paths. A row tap marks unread records
 * through fragment.readFile and then takes one route: an already extracted folder, extraction of a
 * local archive, a preview activity, an image dialog or a toast.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageYuLanActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.TbsWebviewActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.VideoYuLanActivity
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import com.example.yinleme.zhuanzhuandashi.manager.FilesImageManager
import com.example.yinleme.zhuanzhuandashi.utils.ImageLoadUtils
import com.example.yinleme.zhuanzhuandashi.utils.MyLogUtils
import com.example.yinleme.zhuanzhuandashi.utils.MyToastUtils
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils
import com.example.yinleme.zhuanzhuandashi.utils.ZipYaSuoUntil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import net.lingala.zip4j.ZipFile

class FilesListAdapter(private val fragment: FilesFragment, list: List<FilesListBean.Data.mData>?) :
    BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files_list2, list) {
    override fun convert(helper: BaseViewHolder?, data: FilesListBean.Data.mData?) {
        val name = helper?.getView<TextView>(R.id.item_files_list2_name)
        val image = helper?.getView<ImageView>(R.id.item_files_list2_image)
        name?.isSelected = true
        var filename: String = ""
        val newFileName = data?.new_file_name
        // Requires new_file_name to be non-null and to contain a '.'; the text before the last dot
        // becomes the base name.
        val baseName = newFileName!!.substring(0, newFileName.lastIndexOf("."))
        val suf = MyUtils.getFileType(newFileName)
        // For new_file_name "report.pdf", id 12 and createtime 1000, and if getFileType gives
        // "pdf", the candidate name is "report_12_1000.pdf".
        filename = baseName + "_" + data?.id + "_" + data?.createtime + "." + suf
        //不存在 则改回原文件名
        if (!File(App.APP_DOWN_PATH + filename).exists()) {
            filename = data?.new_file_name!!
        }
        if (data?.handle_type == "unzipfile") {
            name?.text = filename
        } else {
            name?.text = filename
        }
        // createtime is treated as seconds and multiplied by 1000 for millis2String, so 1000
        // becomes 1,000,000 ms before formatting as "yyyy-MM-dd HH:mm".
        val time = TimeUtils.millis2String(
            data?.createtime!! * 1000, SimpleDateFormat(
                "yyyy-MM-dd HH:mm"
            )
        )
        helper?.setText(R.id.item_files_list2_time, time)
        // These four result types show the size of the local copy rather than the server value, so
        // an unsaved result shows an empty size.
        if (data?.handle_type == "pdf2zip" || data?.handle_type == "imagecompress"
            || data?.handle_type == "videocompress"
            || data?.handle_type == "imagesign"
        ) {
            if (fragment.checkFileExists(filename)) { //如果本地文件存在 则显示本地大小 PDF-ZIP 图片压缩
                // imagesign results are stored under getSaveImagePath(), while the other three
                // live in App.APP_DOWN_PATH, so the size lookup must use the matching folder.
                if (data?.handle_type == "imagesign") {
                    helper?.setText(
                        R.id.item_files_list2_size, MyUtils.FormetFileSize(
                            FileUtils.getFileLength(
                                MyUtils.getSaveImagePath() + filename
                            )
                        )
                    )
                } else {
                    helper?.setText(
                        R.id.item_files_list2_size, MyUtils.FormetFileSize(
                            FileUtils.getFileLength(App.APP_DOWN_PATH + filename)
                        )
                    )
                }
            } else { //如果本地不存在 不显示大小
                helper?.setText(R.id.item_files_list2_size, "")
            }
        } else {
            // All other types show the server-reported new_file_size, which must be non-null here.
            helper?.setText(
                R.id.item_files_list2_size, MyUtils.FormetFileSize(
                    data?.new_file_size!!
                )
            )
        }
        // The extension is uppercased and tested as a substring of the FilesImageManager.image
        // string, so this is a text containment check rather than a set lookup; matches load the
        // local file as the thumbnail with R.drawable.jpg passed alongside.
        if (FilesImageManager.image.uppercase(Locale.getDefault())
                .contains(MyUtils.getFileType(data?.new_file_name).uppercase(Locale.getDefault()))
        ) {
            ImageLoadUtils.loadImage(
                App.APP_DOWN_PATH + filename,
                image, R.drawable.jpg
            )
        } else {
            if (data?.handle_type == "unzipfile") { //压缩包
                ImageLoadUtils.loadImage(R.drawable.wenjianjia, image, R.drawable.jpg)
            } else {
                // Non-image, non-archive records get an icon chosen by FilesImageManager from the
                // file type and the fragment's moshi value.
                image?.setImageDrawable(
                    FilesImageManager.getInstance().getFileImage(
                        fragment.activity,
                        MyUtils.getFileType(data?.new_file_name),
                        fragment.moshi
                    )
                )
            }
        }
        val view = helper?.getView<View>(R.id.item_files_list2_read_view)
        // The unread marker is shown only while isread is 0.
        if (data?.isread == 0) {
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
        helper?.itemView?.setOnClickListener {
            if (data?.isread == 0) {
                // readFile runs before any routing below, so the record is reported as read even
                // when the tap only ends in a toast.
                fragment.readFile(data?.file_key, helper?.layoutPosition!!)
            }
            if (data?.handle_type == "unzipfile") { //如果是压缩包  进入单独的压缩包页面 会先去解压缩
                // This path is built from the raw new_file_name, not the resolved filename:
                // "pack.zip" maps to App.APP_ZIP_PATH + "pack".
                val unzipPath =
                    App.APP_ZIP_PATH + data?.new_file_name!!.substring(
                        0,
                        data?.new_file_name!!.lastIndexOf(".")
                    )
                MyLogUtils.testLog("unZipPathunZipPath:$unzipPath")
                //跳转到解压缩页面 这里会解析返回文件夹列表 在进行进入文件夹操作  这里 将 data表里的 new_file_name作为压缩包名 查找是否存在
                MyLogUtils.testLog("unZipPath111：$unzipPath")
                if (File(unzipPath).exists()) { //文件夹存在 直接进入
                    // The early return skips the archive and preview logic; when the folder is
                    // missing, control falls through to the checks below.
                    fragment.gotoUnZip(unzipPath)
                    return@setOnClickListener
                }
            }
            // The archive route needs both an extension contained in FilesImageManager.yasuo and
            // isNoYulan2 returning true for the handle_type; otherwise the tap goes to the preview
            // branch.
            if (FilesImageManager.yasuo.uppercase(Locale.getDefault())
                    .contains(
                        MyUtils.getFileType(data?.new_file_name).uppercase(
                            Locale.getDefault()
                        )
                    )
                && FilesImageManager.getInstance().isNoYulan2(data?.handle_type)
            ) {
                //在本地存在 则本地解压缩 不存在则 重新下载
                // Built from the resolved filename, so "report_12_1000.zip" maps to folder
                // "report_12_1000".
                val unzipPath = App.APP_ZIP_PATH + filename.substring(0, filename.lastIndexOf("."))
                val dir = File(unzipPath)
                val file = File(App.APP_DOWN_PATH + filename)
                //本地存在 则解压
                if (fragment.checkFileExists(filename)) {
                    if (dir.exists()) { //文件夹存在直接进入
                        fragment.gotoCad(unzipPath)
                    } else {
                        // zip4j reads the archive header to report encryption before any
                        // extraction is attempted.
                        val zipFile = ZipFile(file)
                        MyLogUtils.testLog("ZipFile:$zipFile")
                        if (zipFile.isEncrypted) {
                            // For encrypted archives the password dialog owns extraction; its
                            // callback result is handed to FileActionRunnable on a new thread,
                            // where "1" opens the extracted folder.
                            ZipYaSuoUntil.showPasswordDialog(fragment.mainActivity, file, unzipPath) { action ->
                                Thread(FileActionRunnable(action, fragment, unzipPath)).start()

                            }
                        } else {
                            // Extraction runs on a new thread. From API 24 it uses unZipFiles with a
                            // failure toast; older devices use upZipFile, and only the newer path
                            // catches exceptions.
                            Thread {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                try {
                                    MyUtils.unZipFiles(file, unzipPath)
                                    MyToastUtils.showToast("解压成功!")
                                    // gotoCad is reached only after unZipFiles returns without
                                    // throwing, so a failed extraction shows the failure toast and
                                    // stays on the list.
                                    fragment.gotoCad(unzipPath)
                                } catch (e: Exception) {
                                    MyToastUtils.showToast("解压失败!")
                                }
                            } else {
                                MyUtils.upZipFile(File(App.APP_DOWN_PATH + filename), unzipPath)
                                MyToastUtils.showToast("解压成功!")
                                fragment.gotoCad(unzipPath)
                            }
                            }.start()
                        }
                    }
                } else { //本地不存在 则打开解压文件夹
                    //不存在 本地打开过 则直接打开 否则 提示本地文件不存在
                    if (dir.exists()) { //文件夹存在直接进入
                        // A folder extracted on an earlier tap can still be opened after the
                        // archive itself is gone.
                        fragment.gotoCad(unzipPath)
                    } else {
                        MyToastUtils.showToast("本地文件不存在!")
                    }
                }
            } else {
                //在本地存在 则直接打开 不存在则本地不存在
                if (fragment.checkFileExists(filename)) {
                    //预览
                    if (FilesImageManager.getInstance()
                            .isYulanType(MyUtils.getFileType(data?.new_file_name))
                    ) {
                        // Types that isYulanType accepts open in TbsWebviewActivity with the local
                        // path, an empty password and the "文件库" title.
                        val intent = Intent(fragment.activity, TbsWebviewActivity::class.java)
                        intent.putExtra("path", App.APP_DOWN_PATH + filename)
                        intent.putExtra("password", "")
                        intent.putExtra("title", "文件库")
                        fragment.startActivity(intent)
                    } else {
                        // Zip results of the image-producing conversions listed here are shown as
                        // an image set in ImageYuLanActivity instead of being treated as archives.
                        if (MyUtils.getFileType(data?.new_file_name).uppercase(Locale.getDefault())
                                .contains(
                                    "zip".uppercase(Locale.getDefault())
                                ) &&
                            (data?.handle_type == "pdf2jpg" || data?.handle_type == "pdf2img" || data?.handle_type == "pdfextractimage" || data?.handle_type == "extractimage" || data?.handle_type == "word2img" || data?.handle_type == "ppt2img" || data?.handle_type == "excel2img")
                        ) {
                            val intent = Intent(
                                fragment.activity, ImageYuLanActivity::class.java
                            )
                            intent.putExtra("path", App.APP_DOWN_PATH + filename)
                            intent.putExtra("title", "预览图片")
                            intent.putExtra("password", "")
                            fragment.startActivity(intent)
                        } else if (FilesImageManager.image.uppercase(
                                Locale.getDefault()
                            ).contains(
                                MyUtils.getFileType(data?.new_file_name).uppercase(
                                    Locale.getDefault()
                                )
                            )
                        ) {
                            // Local images come from the folder that matches their type; other
                            // image results are opened from fileurl even though a local file
                            // exists.
                            if (data?.handle_type == "imagecompress") {
                                fragment.showImageDialog(App.APP_DOWN_PATH + filename)
                            } else if (data?.handle_type == "imagesign") {
                                fragment.showImageDialog(MyUtils.getSaveImagePath() + filename)
                            } else { // 其他图片处理数据走在线访问
                                fragment.showImageDialog(data?.fileurl)
                            }
                        } else {
                            if (FilesImageManager.video.uppercase(
                                    Locale.getDefault()
                                ).contains(
                                    MyUtils.getFileType(data?.new_file_name).uppercase(
                                        Locale.getDefault()
                                    )
                                )
                            ) {
                                // Videos open in VideoYuLanActivity, which is given only the local
                                // path.
                                val intent2 = Intent(
                                    fragment.activity, VideoYuLanActivity::class.java
                                )
                                intent2.putExtra(
                                    "path",
                                    App.APP_DOWN_PATH + filename
                                )
                                fragment.startActivity(intent2)
                            } else {
                                // Local files that match none of the preview routes end with this
                                // toast.
                                MyToastUtils.showToast("该文件不支持预览!")
                            }
                        }
                    }
                } else {
                    // Without a local copy, only images have a fallback: they can be shown from
                    // fileurl unless status is "5" or server is "local".
                    if (FilesImageManager.image.uppercase(Locale.getDefault())
                            .contains(
                                MyUtils.getFileType(data?.new_file_name)
                                    .uppercase(Locale.getDefault())
                            )
                    ) {
                        if (data?.status == "5" || data?.server == "local") { //本地未保存源文件后 在线地址为local 图片即使处理过 也要按照原图片打开 只能打开本地图片
                            MyToastUtils.showToast("本地文件不存在!")
                        } else {
                            fragment.showImageDialog(data?.fileurl)
                        }
                    } else {
                        // Non-image records without a local copy cannot be opened, so the tap ends
                        // with this toast.
                        MyToastUtils.showToast("本地文件不存在!")
                    }
                }
            }
        }

    }

}
