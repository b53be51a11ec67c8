/*
 * Hands Runnables to one shared pool of three threads; tasks beyond three wait in its queue until
 * a thread frees.
 */
package com.example.yinleme.zhuanzhuandashi.manager

import java.util.concurrent.Executors

/** Runs work off the main thread. */
class ThreadManager private constructor() {
    private val executor = Executors.newFixedThreadPool(3)

    fun run(runnable: Runnable) {
        executor.execute(runnable)
    }

    companion object {
        private val instance = ThreadManager()

        @JvmStatic
        fun getInstance(): ThreadManager = instance
    }
}
