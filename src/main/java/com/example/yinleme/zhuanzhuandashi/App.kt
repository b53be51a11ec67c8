package com.example.yinleme.zhuanzhuandashi

import android.app.Application
import com.blankj.utilcode.util.Utils
import java.io.File

class App : Application() {

    /** The signed-in user's token; empty for a guest. Only a sign-in sets it. */
    var token = ""

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        APP_DOWN_PATH = filesDir.path + "/down/"
        APP_ZIP_PATH = filesDir.path + "/zip/"
        File(APP_DOWN_PATH).mkdirs()
        File(APP_ZIP_PATH).mkdirs()
    }

    companion object {
        /** Files this user finished today, as the server counts them. */
        @JvmField
        var mianfeiwenjian = 0

        /** Free uses a guest has. */
        @JvmField
        var youkecishu = 3

        /** Pages a non-member may convert. */
        @JvmField
        var OtherFreePage = 5

        /** Daily limit of uses; 0 means none. */
        @JvmField
        var VipDayCiShu = 0

        /** Folder of finished files, ending in "/". */
        @JvmField
        var APP_DOWN_PATH = ""

        /** Folder of extracted archives, ending in "/". */
        @JvmField
        var APP_ZIP_PATH = ""
    }
}
