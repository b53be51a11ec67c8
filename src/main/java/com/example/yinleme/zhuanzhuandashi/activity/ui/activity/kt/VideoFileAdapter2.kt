/*
 * Binds FindVideoActivity's video files exactly as VideoFileAdapter1 does, with the same layout,
 * the same checkbox and row-tap paths, and the same limits. App.VipDayCiShu being nonzero turns on
 * the getJiduTodayCishu quota, where -1 triggers getFileCount1 and a retry message. getFileNumber
 * always caps the count. Each accepted change writes the bean's isCheck flag and refreshes the
 * shown count from getDataNumber.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.bean.VideoFileBean
import com.example.yinleme.zhuanzhuandashi.manager.ThreadManager
import com.example.yinleme.zhuanzhuandashi.utils.MyToastUtils
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils

class VideoFileAdapter2(findActivity: FindVideoActivity, list: List<VideoFileBean>) : BaseQuickAdapter<VideoFileBean, BaseViewHolder>(R.layout.item_find_video_list,list) {

    val findActivity=findActivity

    override fun convert(helper: BaseViewHolder?, item: VideoFileBean?) {
        var image=helper?.getView<ImageView>(R.id.item_find_video_list_im)

        helper?.setText(R.id.item_find_video_list_type,MyUtils.getFileType(item?.fileName).toLowerCase())
        helper?.setText(R.id.item_find_video_list_size,MyUtils.FormetFileSize(FileUtils.getFileLength(item?.path)))

        var box=helper?.getView<CheckBox>(R.id.item_find_video_list_check)
        // Both the item and the checkbox must be non-null here, or the !! throws.
        box!!.isChecked=item?.isCheck!!

        // the thumbnail is checked and loaded off the main thread
        ThreadManager.getInstance().run(VideoCheckRunnable(item, image,findActivity))

        // The isPressed guard ignores changes made in code, such as the assignment just above on a
        // recycled row.
        box?.setOnCheckedChangeListener({ button, b ->
            if (button.isPressed){
                // Deselecting is never blocked. Only a new selection is tested against the limits.
                if (b) {
                    // This count excludes the current tap: with a limit of 5 and 5 selected, 5>=5
                    // refuses one more.
                    var number=findActivity.getDataNumber()

                    if (App.VipDayCiShu!=0){
                        // An unknown quota (-1) undoes the tick and asks the activity to fetch the
                        // quota again through getFileCount1.
                        if (findActivity.getJiduTodayCishu()==-1){
                            box.isChecked=false
                            findActivity.getFileCount1()
                            MyToastUtils.showToast("获取会员信息失败,请重试!")
                            return@setOnCheckedChangeListener
                        }else if (number>=findActivity.getJiduTodayCishu()) {

                            box.isChecked = false
                            findActivity.showNumberHintDialog1(findActivity.getJiduTodayCishu())
                            return@setOnCheckedChangeListener
                        }
                    }

                    // The file-count limit is checked after the quota check and applies to every
                    // user.
                    if (number>=findActivity.getFileNumber()){
                        box.isChecked=false
                        MyToastUtils.showToast("最多可以选择${findActivity.getFileNumber()}份文件!")
                        return@setOnCheckedChangeListener
                    }
                }

                // Written only once every limit has let the selection through.
                item?.isCheck=b

                // The shown total comes from the activity's own count.
                findActivity.modifyNumberText(findActivity.getDataNumber())
            }
        })

        helper?.itemView?.setOnClickListener {
            onItemClick(item,findActivity,box,it)
        }

    }

    /**
     * Checks before toggling, so a refused tap leaves the bean and checkbox as they were.
     */
    private fun onItemClick(bean: VideoFileBean?, activity: FindVideoActivity, chebox: CheckBox?, view: View) {

        if (!bean?.isCheck!!){
            var number=activity.getDataNumber()
            if (App.VipDayCiShu!=0) {
                if (activity.getJiduTodayCishu() == -1) {
                    activity.getFileCount1()
                    MyToastUtils.showToast("获取会员信息失败,请重试!")
                    return
                }else if (number >= activity.getJiduTodayCishu()) {
                    activity.showNumberHintDialog1(activity.getJiduTodayCishu())
                    return
                }
            }
            if (number>=activity.getFileNumber()){
                MyToastUtils.showToast("最多可以选择${activity.getFileNumber()}份文件!")
                return
            }
        }

        // The flip and the checkbox update together keep the view and the bean in agreement.
        bean?.isCheck=!bean?.isCheck!!

        chebox!!.isChecked=bean?.isCheck!!

        findActivity.modifyNumberText(findActivity.getDataNumber())

    }
}
