/*
 * Binds each server file record to a swipeable list row and wires its delete, rename, share and
 * open actions and its thumbnail. For each row, convert first works out a local file name: it
 * prefers the name with id and creation time appended when that file exists in the download
 * folder, and otherwise uses the plain server name. That chosen name then drives the size shown,
 * whether sharing is offered, what is shared and what a tap opens. Every action calls back into
 * the owning FilesFragment, which supplies existence checks, dialogs and navigation. Unzipping
 * runs on background threads, and isInsideDir keeps extract and archive paths inside the app's own
 * folders.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.content.Intent
import android.content.pm.PackageManager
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
 * Keeps the owning fragment so that row actions can call its dialogs, file checks and navigation;
 * each row is inflated from item_files_list1.
 */
class FilesListAdapter4(private val fragment: FilesFragment, data: List<FilesListBean.Data.mData>?) :
    BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files_list1,data) {

    /**
     * Called for each row as it is bound. holder and item are nullable, but new_file_name and
     * createtime are force-unwrapped, so a null item or a null name throws here.
     */
    override fun convert(holder: BaseViewHolder?, item: FilesListBean.Data.mData?) {
        val swipeMenu: SwipeMenuLayout? = holder?.getView(R.id.item_files_list1_swipemenu);
        val tvDelete: Button? = holder?.getView(R.id.item_files_list1_delete)
        val tvGaiMing:Button? = holder?.getView(R.id.item_files_list1_gaiming);
        val tvName:TextView? = holder?.getView(R.id.item_files_list1_name)
        val image:ImageView? = holder?.getView(R.id.item_files_list1_image)

        // A TextView only scrolls as a marquee while it is selected, so this lets long names
        // scroll if the layout sets marquee ellipsizing.
        tvName?.isSelected = true

        /**得到文件的名字 */

        var fileName: String = item?.new_file_name!!
        var fileNameHouzhui: String = MyUtils.getFileType(fileName)
        // The server name must contain a dot: with none, lastIndexOf returns -1 and substring
        // throws.
        var fileNamehead:String = fileName.substring(0,fileName.lastIndexOf("."))
        // For example, "report.pdf" with id 12 and createtime 1600000000 becomes
        // "report_12_1600000000.pdf", when getFileType returns "pdf".
        fileName = fileNamehead+"_"+item?.id+"_"+item?.createtime.toString()+"."+fileNameHouzhui
        val file1:File = File(App.APP_DOWN_PATH+fileName)
        // Only the download folder is checked, so a suffixed file kept only under the save-image
        // path falls back to the plain server name.
        if (!file1.exists()){
            fileName = item?.new_file_name!!
        }
        // Unzip rows show the server name without its extension, never the suffixed name.
        if (item?.handle_type.equals("unzipfile")) {
            tvName?.setText(fileNamehead)
        } else {
            tvName?.setText(fileName)
        }

        /**时间 */
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")

        // createtime is in seconds, so it is multiplied by 1000 to get milliseconds, then
        // formatted as "yyyy-MM-dd HH:mm".
        val time = TimeUtils.millis2String((item?.createtime!! * 1000), format)
        holder?.setText(R.id.item_files_list1_time, time)

        /**文件大小 */
        if (item?.handle_type.equals("pdf2zip") || item?.handle_type.equals("imagecompress") ||
            item?.handle_type.equals("videocompress") || item?.handle_type.equals("imagesign") ){
            // These four types produce results on the device, so their size is read from disk. If
            // the file is missing, the size is left blank instead of showing a server figure.
            if (fragment.checkFileExists(fileName)){
                if (item?.handle_type.equals("imagesign")){
                    // Results of imagesign are stored under the save-image path, not the download
                    // folder.
                    holder?.setText(R.id.item_files_list1_size, MyUtils.FormetFileSize(FileUtils.getFileLength(MyUtils.getSaveImagePath() + fileName)))
                }else{
                    holder?.setText(R.id.item_files_list1_size, MyUtils.FormetFileSize(FileUtils.getFileLength(App.APP_DOWN_PATH + fileName)))
                }

            }else{
                holder?.setText(R.id.item_files_list1_size, "")
            }
        }else{
            // Every other type shows the size reported by the server, which must not be null.
            holder?.setText(R.id.item_files_list1_size, MyUtils.FormetFileSize(item?.new_file_size!!))
        }


        val view:View? = holder?.getView(R.id.item_files_list1_read_view)
        // Rows are recycled, so both branches are needed: isread 0 shows the unread marker, and
        // any other value hides it.
        if (item?.isread ==0){
            view?.visibility = View.VISIBLE
        }else{
            view?.visibility = View.GONE
        }


        tvDelete?.setOnClickListener {
            //点击删除按钮后，侧滑菜单关闭
            swipeMenu?.quickClose()
            // layoutPosition is read at click time, not bind time, so the fragment gets the row's
            // current position even after earlier rows are removed.
            fragment.showDelDialog(item?.id,holder?.layoutPosition!!,fileName)
        }
        tvGaiMing?.setOnClickListener {
            //点击改名按钮后，侧滑菜单关闭
            swipeMenu?.quickClose()
            fragment.showReNameDialog(item?.file_key!!,holder?.layoutPosition!!)
        }

        /**分享 */
        var fenxiang:ImageView? = holder?.getView(R.id.item_files_list1_fenxiang)
        // && binds tighter than ||, so an unzipfile row always hides sharing. Otherwise sharing is
        // hidden when the file is not on disk and either status is "5" or the type is one of the
        // four local-result types.
        if (!fragment.checkFileExists(fileName) && item?.status.equals("5")){
            fenxiang?.visibility = View.GONE
        }else if (!fragment.checkFileExists(fileName) && (item?.handle_type.equals("pdf2zip") ||
                        item?.handle_type.equals("imagecompress") ||
                        item?.handle_type.equals("videocompress") ||
                        item?.handle_type.equals("imagesign") ) ||
                item?.handle_type.equals("unzipfile")){
            fenxiang?.visibility = View.GONE
        }else{
            fenxiang?.visibility = View.VISIBLE
        }

        // A file found on disk is shared as a stream. Otherwise the download URL is shared as
        // text. Both paths then report the server name through upTackPart.
        fenxiang?.setOnClickListener(View.OnClickListener {

            var path: String
            if (fragment.checkFileExists(fileName)) {
                // The image list is matched by substring on the upper-cased extension. Images are
                // looked for in the download folder first, then under the save-image path.
                if (FilesImageManager.image.uppercase().contains(MyUtils.getFileType(item?.new_file_name).uppercase())){
                    var file:File =File(App.APP_DOWN_PATH+fileName)
                    if (!file.exists()){
                        path = MyUtils.getSaveImagePath() + fileName
                    }else{
                        path = App.APP_DOWN_PATH+fileName
                    }
                }else{
                    path = App.APP_DOWN_PATH+fileName
                }
                //单发多种类型数据。
                var intent1 = Intent(Intent.ACTION_SEND)
                val packageManager: PackageManager = fragment.activity!!.packageManager
                // This looks up the app's own package name, which prefixes the FileProvider
                // authority; packageName + ".fileprovider" must match a provider declared for the
                // app.
                val packageName: String = packageManager.getPackageInfo(fragment.activity!!.packageName, 0).packageName
                //传入一个Intent对象, 创建Intent的选择器
                val uri :Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    var file: File = File(path)
                    uri = FileProvider.getUriForFile(fragment.activity!!, packageName + ".fileprovider", file)
                }else{
                    uri = Uri.fromFile(File(path))
                }
                intent1.putExtra(Intent.EXTRA_STREAM, uri)
                // The MIME type comes from the server name's extension, not from the suffixed
                // local name.
                intent1.setType(FilesImageManager.getInstance().getType(item?.new_file_name))
                fragment.startActivity(Intent.createChooser(intent1, "分享"+fileName+"到"))

                fragment.upTackPart(item?.new_file_name!!)
            } else {
                // With no local copy, only the remote link can be offered, so it is sent as plain
                // text.
                val text = item?.downloadurl
                //文本分享
                val intent2 = Intent(Intent.ACTION_SEND)
                intent2.putExtra(Intent.EXTRA_TEXT, text)
                intent2.type = "text/plain"
                fragment.startActivity(Intent.createChooser(intent2, "分享到"))

                fragment.upTackPart(item?.new_file_name!!)
            }
        })

        /**点击文件列表 */
        val layout: LinearLayout? = holder?.getView(R.id.item_files_list1_layout)
        // Unread rows are marked read first. Unzip rows then try their extracted folder, and
        // finally when(true) runs the first branch whose condition holds.
        layout?.setOnClickListener {
            if (item?.isread ==0){
                fragment.readFile(item?.file_key,holder?.layoutPosition!!)
            }
            //查看有没有解压文件，如果有直接跳转 list
            if (item?.handle_type.equals("unzipfile")){
                var unZipPath=App.APP_ZIP_PATH+item?.new_file_name!!.substring(0,item?.new_file_name!!.lastIndexOf("."))
                MyLogUtils.testLog("unZipPathunZipPath:" + unZipPath)
                MyLogUtils.testLog("unZipPath111："+unZipPath)
                // Canonical checking rejects names whose ".." would leave the zip folder. If the
                // folder is missing, the tap falls through to the when below.
                if (isInsideDir(App.APP_ZIP_PATH, unZipPath) && File(unZipPath).exists()){
                    fragment.gotoUnZip(unZipPath)
                    return@setOnClickListener
                }
            }
            // Order matters: archives of types for which isNoYulan2 is true are handled first,
            // then any file on disk, then remote-only files.
            when (true) {
                (FilesImageManager.yasuo.uppercase().contains(MyUtils.getFileType(item?.new_file_name).uppercase()) &&
                        FilesImageManager.getInstance().isNoYulan2(item?.handle_type))->{
                            // For example, "a_12_1600000000.zip" extracts to APP_ZIP_PATH +
                            // "a_12_1600000000".
                            var unZipPath=App.APP_ZIP_PATH+fileName.substring(0,fileName.lastIndexOf("."))
                            var unZipPathfile = File(unZipPath)
                            var zipFile = File(App.APP_DOWN_PATH +fileName)
                            // Both the target folder and the archive must stay inside their app
                            // folders; otherwise nothing is extracted.
                            if (!isInsideDir(App.APP_ZIP_PATH, unZipPath) || !isInsideDir(App.APP_DOWN_PATH, zipFile.path)) {
                                MyToastUtils.showToast("解压失败!")
                                return@setOnClickListener
                            }
                            /**判断本地有没有下载文件 */
                            if (fragment.checkFileExists(fileName)) {
                                // A folder that was already extracted is opened directly instead
                                // of being unpacked again.
                                if (unZipPathfile.exists()){
                                    fragment.gotoCad(unZipPath)
                                    return@setOnClickListener
                                }
                                // zip4j only opens the archive here so that its encryption flag
                                // can be read.
                                val zipArchive = ZipFile(zipFile)
                                MyLogUtils.testLog("ZipFile:" + zipArchive)
                                //是否加密
                                if (zipArchive.isEncrypted()) {
                                    // The dialog's callback passes the entered string, the
                                    // fragment and the target folder to UnZipRunnable on a new
                                    // thread.
                                    ZipYaSuoUntil.showPasswordDialog(fragment.getMainActivity(), zipFile, unZipPath){
                                        unZipString : String -> Thread(UnZipRunnable(unZipString, fragment, unZipPath)).start()
                                        }
                                    return@setOnClickListener
                                }
                                // On a new thread. Below N the older routine is used with no failure
                                // handling. From N an exception from unzipping is shown as a
                                // failure toast.
                                Thread {
                                if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
                                    MyUtils.upZipFile(File(App.APP_DOWN_PATH +fileName), unZipPath)
                                    MyToastUtils.showToast("解压成功!")
                                    fragment.gotoCad(unZipPath)
                                }else{
                                    try {
                                        MyUtils.unZipFiles(zipFile, unZipPath)
                                        MyToastUtils.showToast("解压成功!")
                                        fragment.gotoCad(unZipPath)
                                    } catch (e:Exception) {
                                        MyToastUtils.showToast("解压失败!")
                                    }
                                }
                                }.start()
                            }else{
                                // Even without the archive, a folder left over from an earlier
                                // extraction can still be opened.
                                if (unZipPathfile.exists()){
                                    fragment.gotoCad(unZipPath)
                                }else{
                                    MyToastUtils.showToast("本地文件不存在!")
                                }
                            }
                }
                // Checks run in order: previewable document types open in the web viewer,
                // image-conversion zips open in the image viewer, then images, then videos;
                // anything else gets a toast.
                fragment.checkFileExists(fileName) -> {
                    //判断文件有没有在app文件夹中（手机）
                    //预览
                    if (FilesImageManager.getInstance().isYulanType(MyUtils.getFileType(item?.new_file_name))){
                        val intent = Intent(fragment.activity,TbsWebviewActivity::class.java)
                        intent.putExtra("path",App.APP_DOWN_PATH+fileName)
                        intent.putExtra("password","")
                        intent.putExtra("title","文件库")
                        fragment.startActivity(intent)
                    } else if (MyUtils.getFileType(item?.new_file_name).uppercase().contains("zip".uppercase()) &&
                            (item?.handle_type.equals("pdf2jpg") ||
                                    item?.handle_type.equals("pdf2img") ||
                                    item?.handle_type.equals("pdfextractimage") ||
                                    item?.handle_type.equals("extractimage") ||
                                    item?.handle_type.equals("word2img") ||
                                    item?.handle_type.equals("ppt2img") ||
                                    item?.handle_type.equals("excel2img") )){
                        val intent = Intent(fragment.activity,ImageYuLanActivity::class.java)
                        intent.putExtra("path",App.APP_DOWN_PATH+fileName)
                        intent.putExtra("title","预览图片");
                        intent.putExtra("password","");
                        fragment.startActivity(intent)
                    }else if (FilesImageManager.image.uppercase().contains(MyUtils.getFileType(item?.new_file_name).uppercase())) {
                        // imagecompress images are read from the download folder and imagesign
                        // images from the save-image path. All other images load from fileurl even
                        // though a local copy exists.
                        if (item?.handle_type.equals("imagecompress")){
                            fragment.showImageDialog(App.APP_DOWN_PATH+fileName)
                        }else if (item?.handle_type.equals("imagesign")){
                            fragment.showImageDialog(MyUtils.getSaveImagePath() + fileName)
                        }else{
                            //显示网络图片
                            fragment.showImageDialog(item?.fileurl)
                        }

                    }else if (FilesImageManager.video.uppercase().contains(MyUtils.getFileType(item?.new_file_name).uppercase())){
                        //视频预览。
                        val intent = Intent(fragment.getActivity(),VideoYuLanActivity::class.java)
                        intent.putExtra("path",App.APP_DOWN_PATH+fileName)
                        fragment.startActivity(intent)
                    }else{
                        MyToastUtils.showToast("该文件不支持预览!")
                    }
                }
                else -> {
                        //显示网络图片
                    if(FilesImageManager.image.uppercase().contains(MyUtils.getFileType(item?.new_file_name).uppercase())){
                        // With no local copy, an image is shown from fileurl unless status is "5"
                        // or server is "local"; those rows and all non-images only get a toast.
                        if (item?.status.equals("5") || item?.server.equals("local")){
                            MyToastUtils.showToast("本地文件不存在!")
                        }else{
                            fragment.showImageDialog(item?.fileurl)
                        }
                    }else{
                        MyToastUtils.showToast("本地文件不存在!")
                    }
                }
            }
        }

        // Image rows load their local file as the thumbnail, passing R.drawable.jpg as the third
        // argument. An empty handle_type shows the folder icon, and other rows get an icon chosen
        // by extension and fragment.moshi.
        if (FilesImageManager.image.uppercase().contains(MyUtils.getFileType(item?.new_file_name).uppercase())) {
            ImageLoadUtils.loadImage(App.APP_DOWN_PATH + fileName,image,R.drawable.jpg)
        } else {
            if (item?.handle_type.equals("")) {
                ImageLoadUtils.loadImage(R.drawable.wenjianjia, image, R.drawable.jpg)
            }else {
                image?.setImageDrawable(FilesImageManager.getInstance().getFileImage(fragment.getActivity(),MyUtils.getFileType(item?.new_file_name),fragment.moshi))
            }
        }
    }

    /**
     * canonicalFile resolves ".." and symbolic links before comparing. Appending the separator
     * stops a base like "/zip" from matching "/zipper/x". Any exception while resolving counts as
     * outside.
     */
    private fun isInsideDir(base: String, path: String): Boolean {
        return try {
            val baseDir = File(base).canonicalFile
            val target = File(path).canonicalFile
            target == baseDir || target.path.startsWith(baseDir.path + File.separator)
        } catch (e: Exception) {
            false
        }
    }
}
