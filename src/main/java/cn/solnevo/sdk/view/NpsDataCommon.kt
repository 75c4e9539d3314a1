/*
 * Keeps a per-id timestamp, in whole seconds since the epoch, in the private "SolneVo"
 * preferences; save stores the current time and get reads it back.
 */
package cn.solnevo.sdk.view

import android.content.Context
import android.content.SharedPreferences

object NpsDataCommon {
    fun save(id: String, context: Context) {
        val currentTime = (System.currentTimeMillis() / 1000).toInt()
        val key = "cn.SolneVo.last.time.$id"
        val sharedPreference: SharedPreferences = context.getSharedPreferences("SolneVo", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreference.edit()
        editor.putInt(key, currentTime)
        editor.apply()
    }

    fun get(id: String, context: Context): Int? {
        val key = "cn.SolneVo.last.time.$id"
        val sharedPreference: SharedPreferences = context.getSharedPreferences("SolneVo", Context.MODE_PRIVATE)
        // An id with no stored value yields 0 rather than null.
        return sharedPreference.getInt(key, 0)
    }


}
