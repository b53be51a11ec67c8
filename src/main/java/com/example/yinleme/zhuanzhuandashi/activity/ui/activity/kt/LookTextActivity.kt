/*
 * Shows one of three text documents picked by the "title" intent extra, which also becomes the
 * header text. Each document comes from a string resource in which a fixed app name is replaced
 * with the R.string.title_name value. The privacy policy is also rewritten when
 * AdUtils.isZZYSMaJia reports this variant. Link handling is set last, so it applies to whatever
 * text was set.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.base.BasePresent
import com.example.yinleme.zhuanzhuandashi.manager.AdUtils
import com.example.yinleme.zhuanzhuandashi.utils.MyUtils

class LookTextActivity : BaseActivity<BasePresent>() {
    override fun createPresenter(): BasePresent {
        return BasePresent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_look_text)
        findViewById<View>(R.id.layout_status_height).layoutParams.height =
            MyUtils.getStatusBarHeight(this)
        findViewById<ImageView>(R.id.acitvity_look_text_back).setOnClickListener { finish() }
        // The title is null when the extra is absent. The header is then empty, no branch matches,
        // and the content view keeps its layout text.
        val title = intent.getStringExtra("title")
        findViewById<TextView>(R.id.acitvity_look_text_title).text = title
        var content = getString(R.string.title_name)
        when (title) {
            "注销协议" -> {
                findViewById<TextView>(R.id.acitvity_look_text_content).text =
                    getString(R.string.logout).replace("转转大师PDF转换器", content)
            }
            "用户协议" -> {
                findViewById<TextView>(R.id.acitvity_look_text_content).text =
                    getString(R.string.xieyi).replace("转转大师PDF转换器", content)
            }
            "隐私政策" -> {
                // Each replace works on the previous result, so order matters. The long paragraph
                // pattern already holds the company name produced by the earlier company replace,
                // so moving that replace after it would stop the paragraph from matching.
                if (AdUtils.isZZYSMaJia(this)) {
                    // Adapts the shared privacy policy text to this app variant
                    findViewById<TextView>(R.id.acitvity_look_text_content)
                        .text = getString(R.string.zhengce)
                        .replace("转转大师PDF转换器", content)
                        .replace("2022年2月21日", "2021年05月24日")
                        .replace("2022年3月1日", "2021年10月01日")
                        .replace("示例公司甲", "示例公司乙")
                        .replace(
                            "进入APP切换至我的页面，点击头像进入个人信息页面，在个人信息页面点击页面下方的注销账号按钮进行账号注销操作",
                            "点击我的页面的个人信息，进入个人信息页面，点击页面下方的注销账号进行账号注销"
                        )
                        .replace(
                            "（1）示例公司乙，成立于2021年11月26日，公司地址：示例地址甲，联系电话10000000001；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。",
                            "（1）示例公司乙，成立于2018年11月29日，公司地址：示例地址乙，联系电话10000000002；如您想更详细了解我们的公司、平台，您可以通过本政策提供的联系方式或本应用内置的联系窗口，与我们取得联系。"
                        )
                        .replace(
                            "示例地址甲，联系电话10000000001",
                            "示例地址乙，联系电话10000000002"
                        )
                } else {
                    // Only the app name is substituted here, and a fixed heading line is removed
                    // by replacing it with an empty string.
                    findViewById<TextView>(R.id.acitvity_look_text_content)
                        .text = getString(R.string.zhengce)
                        .replace("转转大师PDF转换器", content)
                        .replace("图片压缩工具--隐私政策", "")
                }
            }
        }
        // Lets link spans in the text respond to taps. This runs for every title, including when
        // no branch matched.
        findViewById<TextView>(R.id.acitvity_look_text_content).movementMethod =
            LinkMovementMethod.getInstance()
    }
}
