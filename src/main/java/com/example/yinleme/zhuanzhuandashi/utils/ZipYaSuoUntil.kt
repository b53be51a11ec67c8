package com.example.yinleme.zhuanzhuandashi.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.InputType
import android.widget.EditText
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import java.io.File

object ZipYaSuoUntil {

    /**
     * Asks for the password of an encrypted zip and extracts it into targetDir. Calls back "1"
     * once extracted and "2" when cancelled; a wrong password keeps the dialog open.
     */
    fun showPasswordDialog(context: Context, zip: File, targetDir: String, callback: (String) -> Unit) {
        val edit = EditText(context)
        edit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        edit.hint = "请输入解压密码"
        val dialog = AlertDialog.Builder(context)
            .setTitle("该压缩包已加密")
            .setView(edit)
            .setPositiveButton("确定", null)
            .setNegativeButton("取消") { _, _ -> callback("2") }
            .setCancelable(false)
            .show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            try {
                ZipFile(zip, edit.text.toString().toCharArray()).extractAll(targetDir)
                dialog.dismiss()
                callback("1")
            } catch (e: ZipException) {
                File(targetDir).deleteRecursively()
                MyToastUtils.showToast("密码错误!")
            }
        }
    }
}
