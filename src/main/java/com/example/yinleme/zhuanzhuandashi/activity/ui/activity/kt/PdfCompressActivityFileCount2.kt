/*
 * Handles a FileCountBean result for PdfCompressActivity. When code is 1, it stores bean.data as
 * the free-file count, then acts only for mType "2". Logged-in users go on to getInfor. Guests
 * within both limits pass a 100 MB size check and then continue the task. Everyone else gets a VIP
 * hint. A null bean or any other code does nothing.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.blankj.utilcode.util.FileUtils
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.manager.AdUtils
import com.example.yinleme.zhuanzhuandashi.manager.YouMengManager

internal class PdfCompressActivityFileCount2(private  val mType: String?,
                                             private val activity: PdfCompressActivity) :
    (FileCountBean?) -> Unit {
    override fun invoke(bean: FileCountBean?) {
        if (bean != null) {
            if (bean.code == 1) {
                // This is stored before the mType check, so it updates for every type and feeds
                // the guest check below.
                App.mianfeiwenjian = bean.data
                if (mType == "2") {

                    if (activity.mApp.token.isNotEmpty()) {
                        activity.getInfor()
                    }else if (activity.spUtils.getInt("youkecishu", 0) < App.youkecishu &&
                        App.mianfeiwenjian <= App.youkecishu - 1) {
                        if (activity.title_2 != "视频压缩" && activity.title_2 != "图片压缩") {
                            // 1024 * 1024 * 100 is 104,857,600 bytes. The return stops the flow,
                            // so compression never starts.
                            if (FileUtils.getFileLength(activity.mBean?.path) > 1024 * 1024 * 100) {
                                activity.dismissDialog()
                                activity.showDecodeHintDialog("您的文件大小已超过100M,<br />请选择其他文件。",null, null)
                                return
                            }
                        }
                        // In this variant, the page-limit dialog's listeners decide whether to
                        // continue, instead of continuing directly.
                        if (AdUtils.isPDFMaJia(activity)) {
                            activity.dismissDialog()
                            activity.showDecodeHintDialog(
                                "非会员用户仅支持转换文档前" + App.OtherFreePage + "页," + "<br />如需转换全部内容请开通会员。",
                                PdfCompressActivityListener1(activity),
                                PdfCompressActivityListener2(activity)
                            )
                        } else {
                            if (activity.title_2 == "视频压缩" || activity.title_2 == "图片压缩") {
                                activity.locationYaSuo()
                            } else {
                                activity.getService()
                            }
                        }
                    } else {
                        activity.dismissDialog()
                        // The VIP event is sent before the size check, so an oversized file still
                        // records it even though only the size hint is shown.
                        YouMengManager.getInstance().sendVipHint(activity, activity.type)
                        if (activity.title_2 == "视频压缩" || activity.title_2 == "图片压缩") {
                            activity.showVipHintDialog(activity.type)
                        } else {
                            if (FileUtils.getFileLength(activity.mBean?.path) >
                                1024 * 1024 * 100) {
                                activity.showDecodeHintDialog("您的文件大小已超过100M,<br />请选择其他文件。",null, null)
                                return
                            }
                            activity.showVipHintDialog(activity.type)
                        }
                    }
                }
            }
        }
    }

}
