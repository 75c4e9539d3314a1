/*
 * Checks whether this process is being traced by reading its own /proc status file, and ends the
 * process when a tracer is found. securityCheck starts that check in a coroutine and returns at
 * once. isDebuggable separately reports the manifest's debuggable flag.
 */
package com.veldara.base.app

import android.app.Application
import android.content.pm.ApplicationInfo
import android.os.Process
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object AppSecurityCheckManager {

    fun securityCheck(application: Application) {
        checkDebuggableModel(application)
    }

    private fun checkDebuggableModel(application: Application) {
        // The async child inherits Dispatchers.Main from this scope, so the status file is read on
        // the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            val data = async {
                isUnderTraced()
            }
            if (data.await()) {
                // Exits with status 0 as soon as the awaited check reports a tracer.
                exitProcess(0)
            }
        }
    }

    fun isDebuggable(application: Application): Boolean {
        return try {
            // Tests only the FLAG_DEBUGGABLE bit; any exception while reading the flags yields
            // false.
            application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * get whether the process is traced
     *
     * @return isTraced (boolean) - true means the process is traced
     */
    internal fun isUnderTraced(): Boolean {
        val pid = Process.myPid()

        val fileName = String.format(Locale.US, "/proc/%d/status", pid)
        val inf = File(fileName)
        try {
            val fileReader = FileReader(inf)
            val reader = BufferedReader(fileReader)
            var line: String? = reader.readLine()
            while (line != null) {
                if (line.contains("TracerPid")) {
                    // A status line such as "TracerPid:\t0" splits into two parts. Its trimmed
                    // number is nonzero only when another process is tracing this one.
                    val parts = line.split(":".toRegex()).toTypedArray()
                    if (parts.size == 2) {
                        if (parts[1].trim { it <= ' ' }.toInt() != 0) {
                            return true
                        }
                    }
                }
                line = reader.readLine()
            }
            reader.close()
        } catch (exp: Exception) {
            exp.printStackTrace()
        }

        return false
    }

}
