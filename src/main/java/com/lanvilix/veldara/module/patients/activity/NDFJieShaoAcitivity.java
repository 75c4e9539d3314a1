/*
 * Shows the activity_ndf_js layout without a toolbar and closes when the back view is tapped.
 * While the screen is resumed, it reports the page to UMengUtil under the name
 * ModulePatientsNjIntroduce.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.utils.UMengUtil;

public class NDFJieShaoAcitivity extends BaseActivity {
    @Override
    protected void onResume() {
        super.onResume();
        // This start is paired with the end in onPause under the same page name, so the two
        // strings must change together.
        UMengUtil.onPageStart(mContext, "ModulePatientsNjIntroduce");
    }
    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModulePatientsNjIntroduce");
    }
    @Override
    protected void init() {
        // findViewById gives null if the layout lacks R.id.back, and this line would then throw.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_ndf_js;
    }

}
