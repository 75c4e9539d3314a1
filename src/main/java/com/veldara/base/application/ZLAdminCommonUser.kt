/*
 * Holds one lazily created ZLAdminCommonUser. Because get is synchronized, concurrent first calls
 * still create only one instance.
 */
package com.veldara.base.application

class ZLAdminCommonUser private constructor() {

    companion object {

        private var instance: ZLAdminCommonUser? = null

        @Synchronized
        fun get() = getInstance()!!

        private fun getInstance(): ZLAdminCommonUser? {
            if (instance == null)
                instance = ZLAdminCommonUser()
            return instance
        }
    }

}
