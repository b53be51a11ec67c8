/*
 * Binds each queued file in the batch screen to a list row, and turns the row's action button into
 * a delete or retry control. convert reads the bean's status, progress and sizes to choose which
 * of two status layouts, which texts, colors and icons, and which thumbnail the row shows.
 * onDeleteClick works on state shared with the hosting activity. It removes entries from
 * activity.fileList and refreshes activity.mAdapter and the bottom count. For tasks already in
 * flight it also calls cleanData, sets start to false and schedules goToFile so the queue moves
 * on. Row indexes come from holder.layoutPosition at click time, so the code relies on fileList
 * matching the rows the adapter shows.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.manager.FilesImageManager
import com.example.yinleme.zhuanzhuandashi.utils.ImageLoadUtils
import com.example.yinleme.zhuanzhuandashi.utils.MyLogUtils
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils

/**
 * Holds the activity so each row can read title_2 and call the activity's preview, share and task
 * methods.
 */
class PiLiangAdapter(
    private val activity: PiLiangActivity,
    list: List<FileInForBean>?
) : BaseQuickAdapter<FileInForBean, BaseViewHolder>(R.layout.item_piliang_list, list) {

    /**
     * From the progress line on, bean is dereferenced with !!, so every bound item must be
     * non-null. Each bind sets every view this method touches, which lets recycled rows show the
     * current bean's state.
     */
    override fun convert(holder: BaseViewHolder?, bean: FileInForBean?) {
        holder?.setText(R.id.item_piliang_list_name, bean?.name)
        val imageView = holder?.getView<ImageView>(R.id.item_piliang_list_image)
        val layout1 = holder?.getView<LinearLayout>(R.id.item_piliang_list_initlayout)
        val layout2 = holder?.getView<LinearLayout>(R.id.item_piliang_list_startlayout)
        val status2 = holder?.getView<TextView>(R.id.item_piliang_list_status2)
        val status1 = holder?.getView<TextView>(R.id.item_piliang_list_status1)
        val sizeView = holder?.getView<TextView>(R.id.item_piliang_list_size)
        val sizeView2 = holder?.getView<TextView>(R.id.item_piliang_list_size2)
        val line = holder?.getView<View>(R.id.item_piliang_list_line)
        var jinduView = holder?.getView<ProgressBar>(R.id.item_piliang_list_progressbar)
        val okLayout = holder?.getView<LinearLayout>(R.id.item_piliang_list_ok_layout)
        val caozuo = holder?.getView<ImageView>(R.id.item_piliang_list_caozuo)
        val yulan = holder?.getView<ImageView>(R.id.item_piliang_list_yulan)
        val fenxiang = holder?.getView<ImageView>(R.id.item_piliang_list_fenxiang)

        // In image-compression mode the row loads the image from its own path as the thumbnail. In
        // every other mode it loads a file-type icon from FilesImageManager, chosen by the
        // extension of the name.
        if(activity.title_2 == "图片压缩")ImageLoadUtils.loadImage(bean?.path,imageView,R.drawable.weizhi)
        else{
            ImageLoadUtils.loadImage(FilesImageManager.getInstance().getFileImage(activity, MyUtils.getFileType(bean?.name), 1),imageView,R.drawable.weizhi)
        }

        yulan!!.setOnClickListener {
            activity.goToYuLan(bean!!)
        }
        //分享
        fenxiang!!.setOnClickListener{
            // Image and video compression results go straight to localShare. Every other mode
            // opens showShareDialog for the bean.
            if(activity.title_2 == "图片压缩" || activity.title_2 == "视频压缩"){
                activity.localShare(bean!!)
            }else activity.showShareDialog(bean!!)
        }

        // Progress is written on each bind, so a recycled row never keeps another file's bar
        // value.
        jinduView!!.setProgress(bean!!.progress)
        // The listener captures this bind's bean and views and is replaced on the next bind. A
        // click therefore acts on the bean's status at click time, not at bind time.
        caozuo!!.setOnClickListener {
            onDeleteClick(bean, activity,holder,layout1, layout2, jinduView, status2, caozuo, it)
        }
        // Only succeeded rows (status 2) show both the before and after sizes and hide the
        // divider, so newSize must be set once a task succeeds. For example, a bean with status 3
        // takes the else branch: sizeView2 is hidden, the line is shown, and the size text has no
        // prefix.
        if(bean.status == 2){
            sizeView2!!.visibility = View.VISIBLE
            line!!.visibility = View.GONE
            sizeView2.text = "转换后：" +  MyUtils.FormetFileSize(bean.newSize!!)
            sizeView!!.text = "转换前：" +  MyUtils.FormetFileSize(bean.size!!)
        }else{
            sizeView2!!.visibility = View.GONE
            line!!.visibility = View.VISIBLE
            sizeView!!.text = MyUtils.FormetFileSize(bean.size!!)
        }
        // Codes: 0 waiting, 1 uploading, 3 converting, 4 downloading, 5 checking, 2 succeeded, -1
        // failed. A recycled row first gets back the action button and progress bar, without the
        // done layout; any other value leaves the two status layouts as they were.
        okLayout!!.visibility = View.GONE
        caozuo.visibility = View.VISIBLE
        jinduView.visibility = View.VISIBLE
        // Waiting (0) and checking (5) use layout1 and the status1 text. Uploading, converting and
        // downloading use layout2 with blue text and the piliang_del icon.
        if(bean.status == 0){
            layout1?.visibility = View.VISIBLE
            layout2?.visibility = View.GONE
            status1!!.text = "等待中..."
        }else if(bean.status == 1){
            layout1?.visibility = View.GONE
            layout2?.visibility = View.VISIBLE
            status2!!.text = "正在上传中..."
            status2.setTextColor(Color.parseColor("#3C76F8"))
            caozuo.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.piliang_del))
        }else if(bean.status == 3){
            layout1?.visibility = View.GONE
            layout2?.visibility = View.VISIBLE
            status2!!.text = "正在转换..."
            status2.setTextColor(Color.parseColor("#3C76F8"))
            caozuo.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.piliang_del))
        }else if(bean.status == 4){
            layout1?.visibility = View.GONE
            layout2?.visibility = View.VISIBLE
            status2!!.text = "正在下载..."
            status2.setTextColor(Color.parseColor("#3C76F8"))
            caozuo.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.piliang_del))
        }else if(bean.status == 5){
            layout1?.visibility = View.VISIBLE
            layout2?.visibility = View.GONE
            status1!!.text = "检测中..."
        }else if(bean.status == 2){
            layout1?.visibility = View.VISIBLE
            layout2?.visibility = View.GONE
            status1!!.text = "转换成功"
            okLayout!!.visibility = View.VISIBLE
            caozuo.visibility = View.GONE
        }else if(bean.status == -1){
            jinduView!!.visibility = View.GONE
            status2!!.text = "转换遇到点问题，请重新转换..."
            status2.setTextColor(Color.parseColor("#FF5563"))
            layout1?.visibility = View.GONE
            layout2?.visibility = View.VISIBLE
            caozuo.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.piliang_reset))
            jinduView.visibility = View.GONE
        }
    }
    companion object {
        /**
         * Dispatches on the bean's current status. Status 2, a null bean and any unlisted code
         * match no branch, so nothing happens.
         */
        private fun onDeleteClick(
            bean: FileInForBean?,
            activity: PiLiangActivity,
            holder: BaseViewHolder?, layout1: LinearLayout?,
            layout2: LinearLayout?,
            jinduView: ProgressBar?,
            status2: TextView?,
            caozuo: ImageView?,
            view: View
        ) {
            MyLogUtils.d("upRecord", "删除任务的状态status:" + bean?.status)
            when (bean?.status) {
                0 -> {
                    // layoutPosition is used directly as the fileList index. notifyDataSetChanged
                    // then rebinds every row, so the positions and listeners of later rows are
                    // rebuilt.
                    activity.fileList.removeAt(holder?.layoutPosition!!)
                    activity.mAdapter?.notifyDataSetChanged()
                    /** 更新底部文件数量 */
                    activity.upDataBottomNumber()
                }

                // A checking task is dropped the same way as a waiting one: no cleanData, and no
                // restart of processing.
                5 -> {
                    activity.fileList.removeAt(holder?.layoutPosition!!)
                    activity.mAdapter?.notifyDataSetChanged()
                    activity.upDataBottomNumber()
                }

                1 -> {
                    // An active task is cleared before its row is removed. Then start is set to
                    // false, and goToFile is called one second later to resume processing.
                    activity.cleanData()
                    activity.fileList.removeAt(holder?.layoutPosition!!)
                    activity.mAdapter?.notifyDataSetChanged()
                    activity.upDataBottomNumber()
                    /** 重新开启线程*/
                    activity.start = false
                    android.os.Handler().postDelayed({
                        activity.goToFile()
                    }, 1000)
                }
                3 -> {
                    // Converting (3) and downloading (4) tasks call upRecord("2", fileKey) before
                    // cleanData. The record is therefore sent with activity.fileKey as it stands
                    // before cleanup.
                    activity.upRecord("2", activity.fileKey)
                    MyLogUtils.d("tag", "2")
                    activity.cleanData()
                    activity.fileList.removeAt(holder?.layoutPosition!!)
                    activity.mAdapter?.notifyDataSetChanged()
                    activity.upDataBottomNumber()
                    /** 重新开启线程*/
                    activity.start = false
                    android.os.Handler().postDelayed({
                        activity.goToFile()
                    }, 1000)
                }
                4 -> {
                    activity.upRecord("2", activity.fileKey)
                    MyLogUtils.d("tag", "3")
                    activity.cleanData()
                    activity.fileList.removeAt(holder?.layoutPosition!!)
                    activity.mAdapter?.notifyDataSetChanged()
                    activity.upDataBottomNumber()
                    /** 重新开启线程*/
                    activity.start = false
                    android.os.Handler().postDelayed({
                        activity.goToFile()
                    }, 1000)
                }
                -1 -> {
                    // A failed task is kept and put back to waiting (0). Its views are reset in
                    // place without a notify, and goToFile is called after one second to pick the
                    // task up again.
                    bean?.status = 0
                    layout1?.visibility = View.VISIBLE
                    layout2?.visibility = View.GONE

                    // The bar is shown again and reset to 0, so the retried task starts from an
                    // empty bar.
                    jinduView!!.visibility = View.VISIBLE
                    jinduView.progress = 0
                    status2!!.text = "正在上传中..."
                    status2.setTextColor(Color.parseColor("#3C76F8"))
                    caozuo!!.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.piliang_del))

                    // Unlike the branches for statuses 1, 3 and 4, this one leaves activity.start
                    // unchanged and removes nothing before scheduling goToFile.
                    android.os.Handler().postDelayed({ activity.goToFile() }, 1000)
                }
            }
        }
    }

}
