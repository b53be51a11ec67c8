/*
 * Stand-in for the app's backend conversion server, which is not rebuilt here. It runs in the
 * app's process and keeps real records of the finished files, answering from them. A "conversion"
 * returns a plain copy of the uploaded file; nothing is really converted. Billing and sign-in are
 * not rebuilt either, so nobody is a member unless a test's own call sets [member]. Upload,
 * conversion and download answer on the main thread later, as network answers do.
 */
package com.example.yinleme.zhuanzhuandashi.standin

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import java.io.File
import java.util.Calendar
import java.util.UUID

object BackendServer {
    private val handler = Handler(Looper.getMainLooper())
    private val records = mutableListOf<FilesListBean.Data.mData>()
    private val uploads = HashMap<String, Pair<String, String>>()
    private val cancelled = HashSet<String>()
    private var nextId = 1

    /** Names of the files the user shared, as upTackPart reports them. */
    val shares = mutableListOf<String>()

    /** Task reports from upRecord, as status to file key. */
    val taskReports = mutableListOf<Pair<String, String>>()

    var member = false

    private fun storage(): File = File(Utils.getApp().cacheDir, "server").apply { mkdirs() }

    /** The user's finished files, newest first. */
    fun fileList(): FilesListBean = FilesListBean(
        1, FilesListBean.Data(records.sortedWith(compareByDescending<FilesListBean.Data.mData> { it.createtime }
            .thenByDescending { it.id }).map { it.copy() }.toMutableList())
    )

    fun readFile(fileKey: String?) {
        records.filter { it.file_key == fileKey }.forEach { it.isread = 1 }
    }

    fun delFile(id: Int?) {
        records.removeAll { it.id == id }
    }

    fun reName(fileKey: String?, name: String) {
        records.filter { it.file_key == fileKey }.forEach { it.new_file_name = name }
    }

    fun upTackPart(name: String) {
        shares.add(name)
    }

    /** Status "2" reports a task the user stopped: its conversion and download give nothing. */
    fun upRecord(status: String, fileKey: String) {
        taskReports.add(status to fileKey)
        if (status == "2") cancelled.add(fileKey)
    }

    /** How many files the user finished today. */
    fun fileCount(): FileCountBean {
        val today = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }.timeInMillis / 1000
        return FileCountBean(1, records.count { it.createtime >= today })
    }

    /** Whether the signed-in user is a member. */
    fun userInfo(token: String): Boolean = token.isNotEmpty() && member

    /** Records a file the phone made itself; the server keeps no copy. */
    fun recordLocal(name: String, handleType: String, size: Long): FilesListBean.Data.mData =
        record(UUID.randomUUID().toString(), name, handleType, size, "local", "")

    private fun record(fileKey: String, name: String, handleType: String, size: Long, server: String, url: String) =
        FilesListBean.Data.mData(
            nextId++, fileKey, name, size, System.currentTimeMillis() / 1000, handleType,
            0, "1", server, url, url
        ).also { records.add(it) }.copy()

    /** Takes the file; answers its file key, or null when it can't be read. */
    fun upload(file: File, handleType: String, callback: (String?) -> Unit) {
        handler.post {
            if (!file.isFile) return@post callback(null)
            val key = UUID.randomUUID().toString()
            file.copyTo(File(storage(), key), true)
            uploads[key] = file.name to handleType
            callback(key)
        }
    }

    /** Converts an uploaded file and records the result; false when there is nothing to convert. */
    fun convert(fileKey: String, callback: (Boolean) -> Unit) {
        handler.post {
            val (name, handleType) = uploads[fileKey] ?: return@post callback(false)
            if (fileKey in cancelled) return@post callback(false)
            val result = File(storage(), "$fileKey.result")
            File(storage(), fileKey).copyTo(result, true)
            record(fileKey, name, handleType, result.length(), "server", "file://" + result.path)
            callback(true)
        }
    }

    /** Saves a converted file into dir under its record's name; null when there is none. */
    fun download(fileKey: String, dir: String, callback: (File?) -> Unit) {
        handler.post {
            val record = records.find { it.file_key == fileKey }
            if (record == null || fileKey in cancelled) return@post callback(null)
            callback(File(storage(), "$fileKey.result").copyTo(File(dir, record.new_file_name), true))
        }
    }
}
