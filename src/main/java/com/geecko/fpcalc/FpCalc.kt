package com.geecko.fpcalc

import android.content.Context
import java.util.concurrent.TimeUnit

/**
 * Chromaprint's fpcalc: the acoustic fingerprint of an audio file, run as the `fpcalc` program
 * of the system (on Debian, the package libchromaprint-tools).
 */
class FpCalc private constructor() {

    /**
     * What `fpcalc -json <path>` prints: `{"duration": ..., "fingerprint": "..."}`, empty when it
     * cannot run or prints nothing.
     */
    fun getStdout(path: String): String = try {
        val process = ProcessBuilder("fpcalc", "-json", path)
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
        val stdout = process.inputStream.bufferedReader().readText()
        process.waitFor(1, TimeUnit.MINUTES)
        stdout
    } catch (e: java.io.IOException) {
        ""
    }

    companion object {
        private val instance = FpCalc()

        @JvmStatic
        fun getInstance(context: Context): FpCalc = instance
    }
}
