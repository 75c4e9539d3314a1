/*
 * Application base class whose mutable companion flag controls ZLLog output and defaults to true.
 */
package com.veldara.base.application

import android.app.Application

open class ZLCommonApplication : Application() {

    companion object {
        var isBuildConfigDebug = true
    }

    override fun onCreate() {
        super.onCreate()

    }

}
