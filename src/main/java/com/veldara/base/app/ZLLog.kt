/*
 * Writes info or error logs only when ZLCommonApplication.isBuildConfigDebug is true. Long
 * messages are split into consecutive entries.
 */
package com.veldara.base.app

import android.util.Log
import com.veldara.base.application.ZLCommonApplication

object ZLLog {

    fun i(tag: String, msg: String) {
        if (!ZLCommonApplication.isBuildConfigDebug) {
            return
        }

        // The chunk width shrinks as the tag grows. A 10-character tag gives 1991-character
        // pieces, so a 4000-character message logs as 1991, 1991 and 18 characters.
        val width = 2001 - tag.length
        var subString: String = msg
        while (subString.length > width) {
            Log.i(tag, subString.substring(0, width))
            subString = subString.substring(width)
        }

        Log.i(tag, subString)

    }

    fun e(tag: String, msg: String) {
        if (!ZLCommonApplication.isBuildConfigDebug) {
            return
        }

        val width = 2001 - tag.length
        var subString: String = msg
        while (subString.length > width) {
            Log.e(tag, subString.substring(0, width))
            subString = subString.substring(width)
        }

        Log.e(tag, subString)
    }

}
