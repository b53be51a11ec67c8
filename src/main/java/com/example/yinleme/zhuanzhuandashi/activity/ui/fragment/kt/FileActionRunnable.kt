/*
 * Turns an action code into a fragment call: "1" opens the stored unzip path through gotoCad,
 * while "2", null or any other value dismisses the dialog.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

class FileActionRunnable internal constructor(
    private val action: String?,
    private val fragment: FilesFragment,
    private val unZipPath: String
) : Runnable {
    override fun run() {
        if (action == "1") {
            fragment.gotoCad(unZipPath)
        } else if (action == "2") {
            fragment.dismissDialog()
        } else {
            fragment.dismissDialog()
        }
    }
}
