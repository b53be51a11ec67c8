/*
 * Binds each file-record row: it works out which local file name a record maps to, then fills in
 * the name, size, time, unread dot and icon, and wires the delete, gaiming, share and row clicks.
 * Every action goes back through the FilesFragment passed in, which answers checkFileExists and
 * runs the dialogs, read marking and screen changes. The local name worked out at the start of
 * convert is captured by all the click lambdas, so the displayed size, sharing and previews all
 * refer to the same file. A row click takes the first branch that matches: an extracted folder, an
 * archive extraction, a preview screen or an image dialog.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.FileProvider

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageFolderYulanActivity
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
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import java.io.File
import java.text.SimpleDateFormat

import net.lingala.zip4j.ZipFile

/**
 * Rows are built from item_files_list1. Holding the fragment lets listeners call back into it for
 * dialogs, read marking and navigation.
 */
class FilesListAdapter2(
    private val filesFragment: FilesFragment,
    list: List<FilesListBean.Data.mData>) : BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files_list1, list) {
    /**
     * Called once per bound row. Because views are recycled, the size text, the share visibility,
     * the listeners and the icon are set on every branch, so nothing carries over from the
     * previous item.
     */
    override fun convert(holder: BaseViewHolder?, item: FilesListBean.Data.mData?) {

        val swipeMenu: SwipeMenuLayout? = holder?.getView(R.id.item_files_list1_swipemenu)//滑动菜单
        val delete: Button? = holder?.getView(R.id.item_files_list1_delete)//删除按钮
        val gaiming: Button? = holder?.getView(R.id.item_files_list1_gaiming)//改名按钮
        val name: TextView? = holder?.getView(R.id.item_files_list1_name)//文件名称
        val img: ImageView? = holder?.getView(R.id.item_files_list1_image)//图标
        val size: TextView? = holder?.getView(R.id.item_files_list1_size)//文件大小

        // A TextView only runs a marquee while it is selected, so this matters when the layout
        // asks for marquee ellipsizing on long names.
        name?.setSelected(true);

        // new_file_name is forced non-null, so a null item or a null name throws here.
        var old_filename: String = item?.new_file_name!!
        val type: String = MyUtils.getFileType(old_filename)

        // For image-type names one extension is dropped first. A name carrying two extensions
        // therefore loses both before the rebuilt name gets the type suffix.
        if (type.contains("image")) {
            old_filename =
                old_filename.substring(0, old_filename.lastIndexOf("."))
        }

        MyLogUtils.testLog("filename:$old_filename")

        // Names with no dot are kept whole. Example: if getFileType gives "pdf" for "report.pdf",
        // with id 7 and createtime 100, the candidate local name becomes "report_7_100.pdf".
        val filename2 = if (old_filename.contains(".")) old_filename.substring(0, old_filename.lastIndexOf(".")) else old_filename

        var filename: String = "${filename2}_${item?.id}_${item?.createtime}.${type}"
        // The id/createtime name is used only if that file exists in APP_DOWN_PATH. Otherwise the
        // server name stands, and every later path and existence check uses whichever name was
        // picked.
        var file: File = File(App.APP_DOWN_PATH + filename)
        if (!file.exists()) {
            filename = item?.new_file_name!!
        }
        //文件列表名称处理
        if (item?.handle_type == "unzipfile") {
            // Unzip records show the stripped base name. All others show the chosen file name with
            // its suffix.
            name?.text = filename2
        } else {
            name?.text = filename
        }

        // For these four handle types the size is measured from the local file rather than taken
        // from new_file_size. When the file is not local, the size is left blank.
        if (item?.handle_type == "pdf2zip" || item?.handle_type == "imagecompress" || item?.handle_type == "videocompress" || item?.handle_type == "imagesign") {

            if (filesFragment?.checkFileExists(filename)!!) {

                //签名图片从图片保存目录读取大小
                if (item?.handle_type == "imagesign") {
                    val path = MyUtils.getSaveImagePath()
                    // imagesign outputs are looked up under the save-image path rather than
                    // APP_DOWN_PATH.
                    holder?.setText(R.id.item_files_list1_size, MyUtils.FormetFileSize(FileUtils.getFileLength(path + filename)))
                } else {
                    holder?.setText(R.id.item_files_list1_size, MyUtils.FormetFileSize(FileUtils.getFileLength(App.APP_DOWN_PATH + filename)))

                }

            } else {
                holder?.setText(R.id.item_files_list1_size, "")

            }


        } else {
            // Other types show the server-reported new_file_size, whether or not a local copy
            // exists.
            holder?.setText(R.id.item_files_list1_size, MyUtils.FormetFileSize(item?.new_file_size!!))
        }

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")//24小时制
        // createtime is in seconds; for example, 90 becomes 90000 ms before formatting.
        var time: String = TimeUtils.millis2String(item?.createtime!!*1000, sdf)//单位是毫秒
        holder?.setText(R.id.item_files_list1_time, time)



        //未点击红点处理
        val read_view: View? = holder?.getView(R.id.item_files_list1_read_view)//文件列表红点
        // Both branches set the visibility, so a recycled row never keeps the previous item's dot.
        // A null item leaves the dot untouched.
        if (item != null) {
            if (item.isread == 0) {
                if (read_view != null) {
                    read_view.visibility = View.VISIBLE
                }
            } else {
                if (read_view != null) {
                    read_view.visibility = View.GONE
                }
            }
        }

        // The swipe menu is closed first so the row does not stay open behind the dialog. The
        // position is read when the click happens, not when the row was bound, and the resolved
        // local name is passed along with the id.
        delete?.setOnClickListener(View.OnClickListener {
            swipeMenu?.quickClose()
            filesFragment?.showDelDialog(item?.id,holder?.layoutPosition!!,filename)


        })
        gaiming?.setOnClickListener(View.OnClickListener {
            swipeMenu?.quickClose()
            // This dialog identifies the record by file_key, not by id.
            filesFragment?.showReNameDialog(item?.file_key!!,holder?.layoutPosition!!)
        })

        //分享按钮
        val fengxiang: ImageView? = holder?.getView(R.id.item_files_list1_fenxiang)//分享按钮

        // Share is hidden when there is no local copy and status is "5". Otherwise it is hidden
        // for unzip records, and for the four local-size handle types when no local file exists.
        // Every other row can share, either the file itself or its download link.
        if (!filesFragment?.checkFileExists(filename)!!&&item?.status=="5") {
            if (fengxiang != null) {
                fengxiang.visibility = View.GONE
            }
        } else {
            if ((!filesFragment?.checkFileExists(filename)!!&&(item?.handle_type == "pdf2zip" || item?.handle_type == "imagecompress" || item?.handle_type == "videocompress" || item?.handle_type == "imagesign")) || item?.handle_type == "unzipfile") {

                if (fengxiang != null) {
                    fengxiang.visibility = View.GONE
                }
            } else {
                if (fengxiang != null) {
                    fengxiang.visibility = View.VISIBLE
                }
            }
        }
        fengxiang?.setOnClickListener(View.OnClickListener {

            // A local copy is sent as a stream. Without one, the record's downloadurl is sent as
            // plain text.
            if (filesFragment?.checkFileExists(filename)!!) {

                var path: String?

                if (FilesImageManager.image.uppercase().contains(MyUtils.getFileType(item?.new_file_name).uppercase())) {
                    path = App.APP_DOWN_PATH + filename
                    if (!File(path).exists()) {
                        path = MyUtils.getSaveImagePath() + filename

                    }
                } else
                    path = App.APP_DOWN_PATH + filename


                val intent = Intent(Intent.ACTION_SEND) // 设置Intent对象

                // This reads back the app's own package name to build the provider authority.
                val packageName =
                    filesFragment.activity!!.getPackageManager().getPackageInfo(
                        filesFragment.activity!!.getPackageName(), 0).packageName
                val uri =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(
                            filesFragment?.activity!!,
                            "$packageName.fileprovider",
                            File(path)
                        )
                    } else {
                        Uri.fromFile(File(path))
                    }

                intent.putExtra(Intent.EXTRA_STREAM, uri)

                // The MIME type is derived from the server file name, not the resolved local one.
                intent.setType(FilesImageManager.getInstance().getType(item?.new_file_name)) // 设置发送数据的数据类型
                filesFragment.startActivity(
                    Intent.createChooser(
                        intent,
                        "分享" + filename + "到"
                    )
                ) // 设置发送事件的描述信息

                // upTackPart runs right after the chooser is launched, in both branches, whether
                // or not the user then picks a target.
                filesFragment?.upTackPart(item?.new_file_name!!)

            } else{
                //分享链接

                var shareurl = item?.downloadurl
                val intent = Intent(Intent.ACTION_SEND) // 设置Intent对象

                intent.putExtra(Intent.EXTRA_TEXT, shareurl)

                intent.setType("text/plain") // 设置发送数据的数据类型
                filesFragment.startActivity(
                    Intent.createChooser(
                        intent,
                        "分享到"
                    )
                ) // 设置发送事件的描述信息

                filesFragment?.upTackPart(item?.new_file_name!!)
            }


        })

        val layout: LinearLayout? = holder?.getView(R.id.item_files_list1_layout)//文件item布局

        layout?.setOnClickListener(View.OnClickListener {

            if (item != null) {
                if (item.isread == 0) {
                    // Marking the record read happens before any navigation branch, so even clicks
                    // that end in a toast mark it.
                    filesFragment?.readFile(item.file_key,holder?.layoutPosition!!)

                }
            }


            if(item?.handle_type == "unzipfile")
            {
                // The folder is APP_ZIP_PATH plus new_file_name without its last extension; for
                // example, "a.zip" gives APP_ZIP_PATH + "a". If that folder is missing, control
                // falls through to the checks below.
                val unZipPath= App.APP_ZIP_PATH+item?.new_file_name!!.substring(0,item?.new_file_name!!.lastIndexOf("."))

                MyLogUtils.testLog("unZipPathunZipPath:$unZipPath")
                MyLogUtils.testLog("unZipPath111："+unZipPath)
                //判断文件是否需要解压
                if (File(unZipPath).exists()) {
                    filesFragment?.gotoUnZip(unZipPath)
                    return@OnClickListener
                }

            }


            // Archive types accepted by isNoYulan2 open through gotoCad on an extracted folder.
            // This branch always returns, so the preview logic below never sees them.
            if (FilesImageManager.yasuo.uppercase().contains(MyUtils.getFileType(item?.new_file_name).uppercase()) && FilesImageManager.getInstance().isNoYulan2(item?.handle_type)) {

                // Here the folder name comes from the resolved local filename, so it can include
                // the _id_createtime part.
                val unZipPath = App.APP_ZIP_PATH + filename.substring(0, filename.lastIndexOf("."))

                MyLogUtils.testLog("unZipPath2222："+unZipPath)

                var file: File = File(unZipPath)

                val file2: File = File(App.APP_DOWN_PATH + filename)


                //直接跳转到CAD预览界面前，需要验证文件的完整性
                if (!filesFragment?.checkFileExists(filename)!!) {

                    // Without the archive locally, an earlier extraction can still be opened;
                    // otherwise there is nothing to show.
                    if(file.exists()){
                        filesFragment?.gotoCad(unZipPath)

                    }else {

                        MyToastUtils.showToast("本地文件不存在!")
                    }
                    return@OnClickListener


                }

                if (file.exists()) {
                    filesFragment?.gotoCad(unZipPath)
                } else {

                    // zip4j reads the archive header, so the code knows whether a password is
                    // needed before any extraction starts.
                    val zipFile = ZipFile(file2)
                    MyLogUtils.testLog("ZipFile:$zipFile")
                    if (zipFile.isEncrypted) {
                        ZipYaSuoUntil.showPasswordDialog(
                            filesFragment.mainActivity,
                            file2,
                            unZipPath
                        ) {
                            // The value given to the dialog callback is handed to UnZipRunnable,
                            // which runs on its own thread with the same target folder.
                            Thread(UnZipRunnable(it, filesFragment, unZipPath)).start()

                        }
                    } else {
                        // Unencrypted archives are extracted on a new thread, using unZipFiles
                        // from API 24 on and upZipFile below it.
                        Thread {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                // The success toast and gotoCad run only if unZipFiles returns
                                // without throwing; any exception shows the failure toast instead.
                                MyUtils.unZipFiles(file2, unZipPath)
                                MyToastUtils.showToast("解压成功!")
                                filesFragment?.gotoCad(unZipPath)
                            } catch (e: java.lang.Exception) {
                                MyToastUtils.showToast("解压失败!")
                            }

                        } else {
                            MyUtils.upZipFile(
                                file2,
                                unZipPath
                            )
                            MyToastUtils.showToast("解压成功!")
                            filesFragment?.gotoCad(unZipPath)

                        }
                        }.start()

                    }


                }


                return@OnClickListener

            }


            // The remaining cases need the local file. The previews are tried in this order: Tbs
            // document, image-producing zip, image, video, image folder.
            if (filesFragment?.checkFileExists(filename)!!) {


                if (FilesImageManager.getInstance().isYulanType(MyUtils.getFileType(item?.new_file_name))) {
                    //Tbs 浏览界面预览文件
                    val intent: Intent = Intent(filesFragment.activity, TbsWebviewActivity::class.java)
                    intent.putExtra("path", App.APP_DOWN_PATH + filename)
                    intent.putExtra("password", "")

                    intent.putExtra("title", "文件库")
                    filesFragment?.startActivity(intent)
                } else {

                    //压缩包类文件图片展示
                    if (MyUtils.getFileType(item?.new_file_name).uppercase().contains("zip".uppercase()) && (item?.handle_type == "pdf2jpg" || item?.handle_type == "pdf2img" || item?.handle_type == "pdfextractimage" || item?.handle_type == "extractimage" || item?.handle_type == "word2img" || item?.handle_type == "ppt2img" || item?.handle_type == "excel2img")) {

                        //打开压缩包里面图片预览界面
                        val intent: Intent = Intent(filesFragment.activity, ImageYuLanActivity::class.java)
                        // Zips produced by these conversion handle types are opened as a set of
                        // images rather than as an archive.
                        intent.putExtra("path", App.APP_DOWN_PATH + filename)
                        intent.putExtra("title", "预览图片")
                        intent.putExtra("password", "")

                        filesFragment?.startActivity(intent)


                    } else {

                        if (FilesImageManager.image.uppercase()
                                .contains(MyUtils.getFileType(item?.new_file_name).uppercase())
                        ) {
                            // Compressed and signed images are read from their local folders. Any
                            // other image loads from the remote fileurl, even though a local copy
                            // exists.
                            if (item?.handle_type == "imagecompress") {
                                filesFragment?.showImageDialog(App.APP_DOWN_PATH + filename)


                            } else if (item?.handle_type == "imagesign") {
                                filesFragment?.showImageDialog(MyUtils.getSaveImagePath() + filename)

                            } else {
                                // 大图根据URL加载
                                filesFragment?.showImageDialog(item?.fileurl)

                            }

                        } else {
                            if (FilesImageManager.video.uppercase().contains(MyUtils.getFileType(item?.new_file_name).uppercase())) {
                                //打开视频播放界面
                                val intent: Intent =
                                    Intent(filesFragment.activity, VideoYuLanActivity::class.java)
                                intent.putExtra("path", App.APP_DOWN_PATH + filename)
                                filesFragment?.startActivity(intent)
                            } else {
                                // type is compared exactly here, unlike the contains check near
                                // the top; only a type equal to "image" reaches the folder
                                // preview.
                                if (type == "image") {
                                    //打开批量图片显示界面
                                    val intent: Intent =
                                        Intent(
                                            filesFragment.activity,
                                            ImageFolderYulanActivity::class.java
                                        )
                                    intent.putExtra("path", App.APP_DOWN_PATH + filename)
                                    intent.putExtra("title", "预览图片")
                                    intent.putExtra("password", "")
                                    filesFragment?.startActivity(intent)

                                } else {
                                    MyToastUtils.showToast("该文件不支持预览!")
                                }


                            }

                        }
                    }

                }
            } else {
                if (FilesImageManager.image.uppercase()
                        .contains(MyUtils.getFileType(item?.new_file_name).uppercase())
                ) {

                    // With no local file, only images whose status is not "5" and whose server is
                    // not "local" can still be shown from fileurl.
                    if (item?.status != "5"&&item?.server!="local") {
                        // 大图根据URL加载
                        filesFragment?.showImageDialog(item?.fileurl)

                    } else {
                        MyToastUtils.showToast("本地文件不存在!")


                    }

                } else {
                    MyToastUtils.showToast("本地文件不存在!")
                }
                return@OnClickListener


            }
        })







        //文件图标显示
        if (FilesImageManager.image.uppercase().contains(MyUtils.getFileType(item?.new_file_name).uppercase())) {
            // Image thumbnails load from the local download path, with R.drawable.jpg passed as
            // the fallback resource.
            ImageLoadUtils.loadImage(
                App.APP_DOWN_PATH + filename,
                img, R.drawable.jpg
            )
        } else {
            if (type == "image") {
                val file=File(App.APP_DOWN_PATH+filename)

                // An "image" record can be a folder. The first entry listFiles returns (in no
                // guaranteed order) becomes the thumbnail. An empty folder, a missing one, or a
                // plain file falls back to the type icon for the current moshi.
                if(file.exists() && file.isDirectory){
                    val list: List<File> = file.listFiles()?.toMutableList() ?: mutableListOf()
                    if(list.isNotEmpty())
                        ImageLoadUtils.loadImage(
                            list[0],
                            img,
                            R.drawable.jpg
                        )
                    else
                        img?.setImageDrawable(

                            FilesImageManager.getInstance()
                                .getFileImage(
                                    filesFragment.activity,
                                    MyUtils.getFileType(item?.new_file_name),
                                    filesFragment.moshi
                                )
                        )

                }
                else
                    img?.setImageDrawable(
                        FilesImageManager.getInstance()
                            .getFileImage(
                                filesFragment.activity,
                                MyUtils.getFileType(item?.new_file_name),
                                filesFragment.moshi
                            )
                    )

            } else {
                // Unzip records get the wenjianjia drawable. Others get the icon FilesImageManager
                // returns for their file type and moshi.
                if(item?.handle_type == "unzipfile")
                    ImageLoadUtils.loadImage(
                        R.drawable.wenjianjia,
                        img,
                        R.drawable.jpg
                    )
                else
                    img?.setImageDrawable(

                        FilesImageManager.getInstance()
                            .getFileImage(
                                filesFragment.activity,
                                MyUtils.getFileType(item?.new_file_name),
                                filesFragment.moshi
                            )
                    )
            }

        }
    }



}
