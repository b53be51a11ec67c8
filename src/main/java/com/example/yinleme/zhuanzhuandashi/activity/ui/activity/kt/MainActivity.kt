/*
 * Launcher screen that puts a FilesFragment into its container the first time it is created.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.os.Bundle
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt.FilesFragment
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.base.BasePresent

/** The launcher: hosts the file library. */
class MainActivity : BaseActivity<BasePresent>() {

    override fun createPresenter(): BasePresent = BasePresent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // On re-creation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // commitNow runs the transaction at once rather than queueing it.
            supportFragmentManager.beginTransaction().add(R.id.activity_main_container, FilesFragment()).commitNow()
        }
    }
}
