/*
 * Declares one no-argument callback, onComfirm, for a confirm event.
 */
package com.lanvilix.veldara.module.medstore.widget

interface ChangeOrgTypePopupListener {
    fun onComfirm()
}
