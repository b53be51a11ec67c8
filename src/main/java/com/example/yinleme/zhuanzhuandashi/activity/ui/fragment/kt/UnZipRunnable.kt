/*
 * Maps a result code to a FilesFragment call: "1" runs gotoCad with unZipPath, and any other
 * value, "2" included, runs dismissDialog.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

public class UnZipRunnable (
    private val result: String,
    private val fragment: FilesFragment,
    private val unZipPath: String
) : Runnable {
    override fun run() {
        if (result == "1") {
            fragment.gotoCad(unZipPath)
        } else if (result == "2") {
            fragment.dismissDialog()
        } else {
            fragment.dismissDialog()
        }
    }
}
