/*
 * Tips popup built entirely in its constructor from the bean. The two credentials are formatted
 * into one two-line text that is shown, and the right button copies that same text to the
 * clipboard as plain text and shows a toast. The left button's callback does nothing.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanvilix.veldara.module.working.bean.ClinicTempResultBean;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

/**
 * Shows the temporary account created for a new branch (login name and password); "复制" puts
 * both on the clipboard.
 */
public class OrgAddAccountSuccessTipPopup extends CommonTipsPopup {

    public OrgAddAccountSuccessTipPopup(final Activity activity, ClinicTempResultBean bean) {
        super(activity);
        // The same string is captured for the clipboard, so what is copied is exactly what is
        // shown.
        final String account = String.format("分店账号：%s\n初始密码：%s", bean.getTempUserName(), bean.getTempUserPassword());
        setTitle("分店账号已生成");
        setTips(account);
        setRightText("复制");
        setLeftText("关闭");
        setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("account", account));
                ToastUtils.showShort(activity, "已复制");
            }

            @Override
            public void onCancle() {

            }
        });
    }
}
