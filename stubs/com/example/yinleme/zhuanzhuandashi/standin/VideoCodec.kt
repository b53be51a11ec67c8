/*
 * Stand-in for the phone's video codec, which the host here does not have: "compressing" a video
 * writes its stream unchanged to the output file.
 */
package com.example.yinleme.zhuanzhuandashi.standin

import java.io.File
import java.io.IOException

object VideoCodec {
    /** Writes the compressed video to out; false when the input can't be read. */
    fun compress(input: File, out: File): Boolean = try {
        input.copyTo(out, true)
        true
    } catch (e: IOException) {
        false
    }
}
