/*
 * Callback that receives each broadcast with a nullable context and intent.
 */
package com.lanvilix.veldara.base.broadcast.intercept

import android.content.Context
import android.content.Intent

interface ZLCommonBaseReceiveIntercept {
    fun onReceive(context: Context?, intent: Intent?)
}
