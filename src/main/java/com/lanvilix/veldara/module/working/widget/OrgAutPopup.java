/*
 * Tips popup with fixed text whose confirm button starts OrgAuthActivity from the given activity;
 * the other button's callback is empty.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Intent;

import com.lanvilix.veldara.module.login.OrgAuthActivity;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

/**
 * Shown when a feature needs the org to be certified: "去认证" opens the org certification
 * screen.
 */
public class OrgAutPopup extends CommonTipsPopup {

    public OrgAutPopup(final Activity activity) {
        super(activity);
        setTips("请先通过机构认证！");
        setRightText("去认证");
        setLeftText("下次");
        setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Taking an Activity rather than a plain Context lets the new screen start without
                // extra intent flags.
                activity.startActivity(new Intent(activity, OrgAuthActivity.class));
            }

            @Override
            public void onCancle() {

            }
        });
    }
}
