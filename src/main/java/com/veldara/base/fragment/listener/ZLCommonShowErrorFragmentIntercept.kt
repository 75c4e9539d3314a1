/*
 * Callback the error fragment's reload button invokes, with no arguments.
 */
package com.veldara.base.fragment.listener

interface ZLCommonShowErrorFragmentIntercept {
    fun onload()
}
