/*
 * Binds each file record to a list row and routes a tap on that row to the right viewer. convert()
 * first works out the name to use: a download copy saved with id and createtime in its name wins
 * over the plain name. That name then drives the size label, the icon, and every later path in the
 * download, zip and save-image folders. The click handler marks unread rows read through the
 * fragment and then picks one branch: an extracted folder, an archive to open or unpack, a
 * document, image or video preview, or a toast.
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
import net.lingala.zip4j.ZipFile

/**
 * The fragment is held so rows can call back into it for existence checks, dialogs, navigation and
 * the display mode used for icons.
 */
class FilesListAdapter3(private val fragment: FilesFragment, list: MutableList<FilesListBean.Data.mData>?) :
    BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files_list2, list) {

    override fun convert(helper: BaseViewHolder?, item: FilesListBean.Data.mData?) {
        val itemFilesListName = helper?.getView<TextView>(R.id.item_files_list2_name)
        val image = helper?.getView<ImageView>(R.id.item_files_list2_image)
        itemFilesListName?.isSelected = true
        // file_name starts as the server name and may be swapped for the suffixed local name
        // below; later code reads this swapped value.
        var file_name = item!!.new_file_name
        val houzhui = MyUtils.getFileType(file_name)
        // Needs a dot in new_file_name, or lastIndexOf gives -1 and substring(0, -1) throws. For
        // example, "report.pdf" with id 12 and createtime 1000 gives "report_12_1000.pdf" when
        // getFileType returns "pdf".
        val localName =
            file_name.substring(0, file_name.lastIndexOf(".")) + "_" + item.id + "_" + item.createtime + "." + houzhui

        // The suffixed name is used only if that file is already in the download folder. Otherwise
        // the plain name stays.
        val file = File(App.APP_DOWN_PATH + localName)
        if (file.exists()) {
            file_name = localName
        }
        if (item?.handle_type == "unzipfile") {
            itemFilesListName?.text = file_name
        } else {
            itemFilesListName?.text = file_name
        }
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // createtime is in seconds, so it is multiplied by 1000 for millis2String; 60 becomes
        // 60000 ms.
        val time = TimeUtils.millis2String(item!!.createtime * 1000, format)
        helper?.setText(R.id.item_files_list2_time, time)
        // For these four handle types the size shown is read from the local file and not from
        // new_file_size. It is blank when the fragment reports no local copy.
        if (item?.handle_type != "pdf2zip" && item?.handle_type != "imagecompress" && item?.handle_type != "videocompress" && item?.handle_type != "imagesign") {
            helper?.setText(
                R.id.item_files_list2_size,
                MyUtils.FormetFileSize(item!!.new_file_size)
            )
        } else {
            if (fragment.checkFileExists(file_name)) {
                if (item?.handle_type == "imagesign") {
                    // Signed images live under the save-image path and the others under the
                    // download path. Both lookups use the name shown, suffixed where that copy exists.
                    val path =
                        MyUtils.getSaveImagePath() + file_name
                    helper?.setText(
                        R.id.item_files_list2_size,
                        MyUtils.FormetFileSize(FileUtils.getFileLength(path))
                    )
                } else {
                    val path = App.APP_DOWN_PATH + file_name
                    helper?.setText(
                        R.id.item_files_list2_size,
                        MyUtils.FormetFileSize(FileUtils.getFileLength(path))
                    )
                }

            } else {
                helper?.setText(R.id.item_files_list2_size, "")
            }
        }
        // The extension is matched case-insensitively as a substring of the
        // FilesImageManager.image string. A match loads the local file as a thumbnail, with the
        // jpg drawable as placeholder.
        if (FilesImageManager.image.toUpperCase()
                .contains(MyUtils.getFileType(item?.new_file_name).toUpperCase())
        ) {
            ImageLoadUtils.loadImage(
                App.APP_DOWN_PATH + file_name,
                image, R.drawable.jpg
            )
        } else {
            // Unzipped entries that are not images show a folder drawable. Everything else gets an
            // icon chosen by extension and the fragment's moshi value.
            if (item?.handle_type == "unzipfile") {
                ImageLoadUtils.loadImage(
                    R.drawable.wenjianjia,
                    image, R.drawable.jpg
                )
            } else {
                image?.setImageDrawable(
                    FilesImageManager.getInstance()
                        .getFileImage(fragment.activity, MyUtils.getFileType(item?.new_file_name), fragment.moshi)
                )
            }
        }
        var read_view = helper?.getView<View>(R.id.item_files_list2_read_view)
        // isread 0 shows the unread marker and also triggers readFile on the first tap.
        if (item?.isread == 0) {
            read_view?.visibility = View.VISIBLE
        } else {
            read_view?.visibility = View.GONE
        }

        helper?.itemView?.setOnClickListener {
            //自首次点击事件
            if (item?.isread == 0) {
                // The adapter position is passed so the fragment can update that row after marking
                // the file read.
                fragment.readFile(item?.file_key, helper?.layoutPosition!!)
            }
            //解压后的zip包
            if (item?.handle_type == "unzipfile") {
                // This path is built from new_file_name without the local suffix, while the
                // archive branch below uses file_name.
                val unZipPath = App.APP_ZIP_PATH + item?.new_file_name!!.substring(
                    0,
                    item?.new_file_name!!.lastIndexOf(".")
                )
                MyLogUtils.testLog("unZipPathunZipPath:" + unZipPath)
                MyLogUtils.testLog("unZipPath111：$unZipPath")
                //判断是否存在
                val filescad = File(unZipPath)
                // Only an existing folder short-circuits the click. If it is missing, the click
                // falls through to the extension-based routing below.
                if (filescad.exists()) {
                    fragment.gotoUnZip(unZipPath)
                    return@setOnClickListener
                }
            }
            var houzhui =
                MyUtils.getFileType(item?.new_file_name)

            // Archives are handled here only when isNoYulan2 accepts the handle type. Other
            // archives go to the preview branches.
            if (FilesImageManager.yasuo.toUpperCase().contains(houzhui.toUpperCase())
                && FilesImageManager.getInstance().isNoYulan2(item?.handle_type)
            ) {
                // The extraction folder is the zip folder plus file_name without its extension. It
                // is both the unpack target and the folder opened afterwards.
                val unZipPath =
                    App.APP_ZIP_PATH + file_name.substring(
                        0,
                        file_name.lastIndexOf(".")
                    )
                val unzipfile = File(unZipPath)
                val archivePath = App.APP_DOWN_PATH + file_name
                val archive = File(archivePath)
                //判断是否存在
                if (fragment.checkFileExists(file_name)) {
                    // An existing extraction folder is reused, so the archive is not unpacked
                    // again.
                    if (unzipfile.exists()) {
                        fragment.gotoCad(unZipPath)
                    } else {
                        val zipFile = ZipFile(archive)
                        MyLogUtils.testLog("ZipFile:" + zipFile)
                        if (zipFile.isEncrypted) {
                            // The dialog callback reports "1" when the folder can be opened; any
                            // other result only dismisses the fragment's dialog.
                            ZipYaSuoUntil.showPasswordDialog(fragment.mainActivity, archive, unZipPath) { result ->
                                Thread(Runnable {
                                    if (result == "1") {
                                        fragment.gotoCad(unZipPath)
                                    } else if (result == "2") {
                                        fragment.dismissDialog()
                                    } else {
                                        fragment.dismissDialog()
                                    }
                                }).start()
                            }
                        } else {
                            if (zipFile.isEncrypted) {
                                ZipYaSuoUntil.showPasswordDialog(fragment.mainActivity, archive, unZipPath) { result ->
                                    Thread(Runnable {
                                        if (result == "1") {
                                            fragment.gotoCad(unZipPath)
                                        } else if (result == "2") {
                                            fragment.dismissDialog()
                                        } else {
                                            fragment.dismissDialog()
                                        }
                                    }).start()
                                }

                            } else {
                                // On a new thread, API 24 and above uses unZipFiles; older versions
                                // use upZipFile.
                                Thread(Runnable {
                                // Only this branch catches exceptions. On older versions, a
                                // failure in upZipFile is not caught here.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    try {
                                        MyUtils.unZipFiles(archive, unZipPath)
                                        // The toast and gotoCad run only after unZipFiles returns
                                        // without throwing.
                                        MyToastUtils.showToast("解压成功!")
                                        fragment.gotoCad(unZipPath)
                                    } catch (e: java.lang.Exception) {
                                        MyToastUtils.showToast("解压失败!")
                                    }
                                } else {
                                    MyUtils.upZipFile(File(archivePath), unZipPath);
                                    MyToastUtils.showToast("解压成功!")
                                    fragment.gotoCad(unZipPath)
                                }
                                }).start()
                            }
                        }
                    }
                } else {
                    // With no local archive, an already extracted folder can still be opened.
                    if (unzipfile.exists()) {
                        fragment.gotoCad(unZipPath)
                    } else {
                        MyToastUtils.showToast("本地文件不存在!")
                    }
                }

            } else {
                if (fragment.checkFileExists(file_name)) {
                    // Types that isYulanType accepts open in TbsWebviewActivity with the local
                    // path, an empty password and a fixed title.
                    if (FilesImageManager.getInstance().isYulanType(MyUtils.getFileType(item?.new_file_name))) {
                        val intent = Intent(fragment.activity, TbsWebviewActivity::class.java)
                        intent.putExtra("path", App.APP_DOWN_PATH + file_name)
                        intent.putExtra("password", "")
                        intent.putExtra("title", "文件库")
                        fragment.startActivity(intent)
                    } else {
                        // A zip produced by one of these image-conversion handle types is
                        // previewed as a set of images instead of as an archive.
                        if (MyUtils.getFileType(item?.new_file_name).toUpperCase().contains(
                                "zip".toUpperCase()
                            ) && (item?.handle_type == "pdf2jpg" || item?.handle_type == "pdf2img" || item?.handle_type == "pdfextractimage" || item?.handle_type == "extractimage"
                                    || item?.handle_type == "word2img" || item?.handle_type == "ppt2img" || item?.handle_type == "excel2img")
                        ) {
                            //压缩包图片类型预览
                            val intent = Intent(fragment.activity, ImageYuLanActivity::class.java)
                            intent.putExtra("path", App.APP_DOWN_PATH + file_name)
                            intent.putExtra("title", "预览图片")
                            intent.putExtra("password", "")
                            fragment.startActivity(intent)
                        } else {
                            if (FilesImageManager.image.toUpperCase()
                                    .contains(MyUtils.getFileType(item?.new_file_name).toUpperCase())
                            ) {
                                // Compressed images are shown from the download folder and signed
                                // images from the save-image folder. Other images are shown from
                                // the remote fileurl.
                                if (item?.handle_type == "imagecompress") {
                                    fragment.showImageDialog(App.APP_DOWN_PATH + file_name)
                                } else if (item?.handle_type == "imagesign") {
                                    fragment.showImageDialog(MyUtils.getSaveImagePath() + file_name)
                                } else {
                                    fragment.showImageDialog(item?.fileurl)
                                }

                            } else if (FilesImageManager.video.toUpperCase()
                                    .contains(MyUtils.getFileType(item?.new_file_name).toUpperCase())
                            ) {
                                // Video extensions open VideoYuLanActivity with the local path;
                                // any other type only gets a toast.
                                val intent = Intent(fragment.activity, VideoYuLanActivity::class.java)
                                intent.putExtra("path", App.APP_DOWN_PATH + file_name)
                                fragment.startActivity(intent)
                            } else {
                                MyToastUtils.showToast("该文件不支持预览!")
                            }
                        }

                    }


                } else {
                    if (FilesImageManager.image.toUpperCase()
                            .contains(MyUtils.getFileType(item?.new_file_name).toUpperCase())
                    ) {
                        // Without a local copy, an image is shown from fileurl unless status is
                        // "5" or server is "local". Either one blocks the remote preview.
                        if (item?.status != "5" && item?.server != "local") {
                            fragment.showImageDialog(item?.fileurl)
                        } else {
                            MyToastUtils.showToast("本地文件不存在!")
                        }
                    } else {
                        MyToastUtils.showToast("本地文件不存在!")
                    }
                }

            }
        }

    }
}
