/*
 * Shows the load-error layout, whose reload button reports clicks to a listener held in the
 * companion object. That listener is static, so every instance shares it and each setter call
 * replaces it for all of them.
 */
package com.veldara.base.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.hjq.copy.R
import com.veldara.base.fragment.listener.ZLCommonShowErrorFragmentIntercept

class ZLNetworkErrorFragment : ZLCommonBaseFragment() {
    companion object{
        var mZLCommonShowErrorFragmentIntercept: ZLCommonShowErrorFragmentIntercept? =null

        fun newZLNetworkErrorFragment(): Fragment = ZLNetworkErrorFragment().apply { }

        fun setZLCommonShowErrorFragmentIntercept(mZLCommonShowErrorFragmentIntercept: ZLCommonShowErrorFragmentIntercept?){
            // this is the companion here, so the shadowing parameter is stored into the shared
            // property.
            this.mZLCommonShowErrorFragmentIntercept= mZLCommonShowErrorFragmentIntercept
        }
    }


    override fun layoutResIDInstrumentation(): Int {
        return R.layout.fragment_load_error_view
    }

    override fun loadInitView() {
        super.loadInitView()
        mBaseView?.findViewById<View>(R.id.btnReload)?.apply {
            setOnClickListener {
                // With no listener set, the click does nothing.
                mZLCommonShowErrorFragmentIntercept?.onload()
            }
        }
    }

}
