/*
 * Checks for, announces and installs app updates through the AllenVersionChecker library.
 * upVersion sends the installed version code to a remote JSON endpoint and compares the reply with
 * it; showUpDataDialog works from an UpDateBean the caller already has. For an update, the user is
 * sent to a vendor app store through gotoMarket, or the APK is fetched in-app through
 * downloadOnly. Both download paths configure the builder the same way with the shared listener
 * factories, and all of them share the apkDownloadFailed flag.
 */
package com.lanvilix.veldara.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.utils.AppUtils;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.module.patients.bean.UpDateBean;
import com.lanvilix.veldara.utils.view.BaseDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDataHelper {

    /**
     * Set only by the download-failed cancel listeners of both download paths and read by the
     * force-update listener to decide whether to exit the app.
     */
    private static boolean apkDownloadFailed;

    /**
     * Shows the update text in the two-button layout; the commit button starts gotoMarket, and
     * dismissing the dialog ends the app when the bean's status is 1.
     */
    public static void showUpDataDialog(Context mContext, UpDateBean upDateBean) {
        final BaseDialog dialog = new BaseDialog(mContext, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(upDateBean.getContent());
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMarket(mContext, upDateBean);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (upDateBean.getStatus() == 1)
                    APPUtil.onExitApp();
            }
        });

        // Only status 0 lets a touch outside close the dialog; status 1, or any other value, keeps
        // it modal.
        dialog.setCanceledOnTouchOutside(upDateBean.getStatus() == 0);
        dialog.show();
    }

    /**
     * Tries stores in a fixed order: first by the device vendor checks, then by whether a store
     * package is installed. The first match wins, so a device passing both the first vendor check
     * and an installed-package check opens only the first store. With no match it falls back to an
     * in-app download of the bean's URL.
     */
    private static void gotoMarket(Context context, UpDateBean bean) {

        if (MarketUtil.isHuawei()) {
            MarketUtil.launchAppDetail(context, "com.huawei.appmarket");
        } else if (MarketUtil.isOppo()) {
            MarketUtil.launchAppDetail(context, "com.oppo.market");
        } else if (MarketUtil.isVivo()) {
            MarketUtil.launchAppDetail(context, "com.bbk.appstore");
        } else if (MarketUtil.isAvilible(context, "com.xiaomi.market")) {
            MarketUtil.launchAppDetail(context, "com.xiaomi.market");
        } else if (MarketUtil.isAvilible(context, "com.tencent.android.qqdownloader")) {
            MarketUtil.launchAppDetail(context, "com.tencent.android.qqdownloader");
        } else {
            downloadOnly(context, bean.getUrl(), bean.getContent(), bean.getStatus());
        }

    }

    /**
     * isForce picks the force-update listener and makes the download dialog non-cancelable;
     * isIntent only adds the "already latest" toast for a check the user asked for.
     */
    public static void upVersion(Context mContext, boolean isForce, boolean isIntent) {

        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", "Android");
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        HttpParams params = new HttpParams();
        // The server receives the installed version code as the "version" query parameter of the
        // GET request.
        params.put("version", APPUtil.getVersionCode(mContext));

        DownloadBuilder builder = AllenVersionChecker.getInstance()
                .requestVersion()
                .setHttpHeaders(headers)
                .setRequestParams(params)
                .setRequestMethod(HttpRequestMethod.GET)
                .setRequestUrl("https://updates.example/app/ver_doctor.json")
                .request(new RequestVersionListener() {
                    @Override
                    public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
                        Log.e("LLL", "onRequestVersionSuccess :" + result);

                        try {
                            UIData crateUIData = UIData.create();
                            // The reply must hold an object under "result"; a missing key or
                            // malformed JSON lands in the catch and the method returns null.
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject json = jsonObject.getJSONObject("result");
                            UpDateBean rows = JSON.parseObject(json.toString(), UpDateBean.class);

                            // An update needs a non-empty URL and a strictly higher version:
                            // server 12 against installed 11 goes on, while 11 against 11 does
                            // not.
                            if (rows != null && !TextUtils.isEmpty(rows.getUrl()) && rows.getVersion() > APPUtil.getVersionCode(mContext)) {
                                // Forced updates (status 1), and devices where none of the four
                                // checks finds a store, download in-app through the returned
                                // UIData. Otherwise a store is opened and null is returned. This
                                // check does not include the store package that gotoMarket tests
                                // fourth.
                                if (rows.getStatus() == 1 || (!MarketUtil.isHuawei() && !MarketUtil.isOppo() && !MarketUtil.isVivo() && !MarketUtil.isAvilible(mContext, "com.tencent.android.qqdownloader"))) {
                                    crateUIData.setTitle("升级");
                                    crateUIData.setDownloadUrl(rows.getUrl());
                                    crateUIData.setContent(rows.getContent());
                                    return crateUIData;
                                } else gotoMarket(mContext, rows);
                            } else {
                                // Reached when there is no URL or the version is not newer; the
                                // toast appears only for user-started checks whose server version
                                // is not newer.
                                if (isIntent && rows.getVersion() <= APPUtil.getVersionCode(mContext))
                                    Toast.makeText(mContext, "当前已是最新版本！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                        Log.e("LLL", "onRequestVersionFailure :" + message);
                    }
                });
        // Without isForce no force listener is set, so closing the dialog never exits the app.
        builder.setForceUpdateListener(isForce ? createForceUpdateListener(mContext) : null);
        builder.setSilentDownload(false);
        builder.setForceRedownload(true);
        builder.setShowNotification(true);
        builder.setNotificationBuilder(createCustomNotification());
        builder.setOnCancelListener(createOnCancelListener(mContext));
        builder.setCustomVersionDialogListener(createCustomDialogTwo(isForce));
        builder.setApkDownloadListener(createAPKDownloadListener(mContext));
        builder.setDownloadFailedCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                // Marks that the user gave up after a failed download, which later stops the
                // force-update listener from exiting the app.
                apkDownloadFailed = true;
            }
        });
        // Runs the request with the configuration above, so every setter must be called before
        // this line.
        builder.executeMission(mContext);
    }


    /**
     * Skips the version request and builds the download dialog straight from the given URL and
     * text; isforce is the bean's status code, and only 1 counts as forced.
     */
    public static void downloadOnly(Context context, String downloadUrl, String message, int isforce) {
        UIData uiData = UIData.create();
        uiData.setTitle("升级");
        uiData.setDownloadUrl(downloadUrl);
        uiData.setContent(message);
        boolean isForce = isforce == 1;
        DownloadBuilder builder = AllenVersionChecker.getInstance()
                .downloadOnly(uiData);
        builder.setForceUpdateListener(isForce ? createForceUpdateListener(context) : null);
        builder.setSilentDownload(false);
        builder.setForceRedownload(true);
        builder.setShowNotification(true);
        builder.setNotificationBuilder(createCustomNotification());
        builder.setOnCancelListener(createOnCancelListener(context));
        builder.setCustomVersionDialogListener(createCustomDialogTwo(isForce));
        builder.setApkDownloadListener(createAPKDownloadListener(context));
        builder.setDownloadFailedCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                apkDownloadFailed = true;
            }
        });
        builder.executeMission(context);
    }

    /**
     * After showing the "update to continue" toast, exits the app, unless a failed download was
     * cancelled earlier in this process.
     */
    private static ForceUpdateListener createForceUpdateListener(Context mContext) {
        return new ForceUpdateListener() {
            @Override
            public void onShouldForceUpdate() {
                Toast.makeText(mContext, "请升级后继续使用！", Toast.LENGTH_SHORT).show();
                if (apkDownloadFailed) {
                    //do nothing
                } else {
                    //exit app
                    APPUtil.onExitApp();
                }
            }
        };
    }

    private static OnCancelListener createOnCancelListener(Context mContext) {
        return new OnCancelListener() {
            @Override
            public void onCancel() {
                Toast.makeText(mContext, "取消升级", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Only a finished download acts, handing the APK file to the installer; progress and failure
     * callbacks do nothing.
     */
    private static APKDownloadListener createAPKDownloadListener(Context mContext) {
        return new APKDownloadListener() {
            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadSuccess(File file) {
                APPUtil.i("LLL", "onDownloadSuccess : installApk");
                AppUtils.installApk(mContext, file);
            }

            @Override
            public void onDownloadFail() {
            }
        };
    }

    /**
     * Uses the same layout as showUpDataDialog, with the message taken from the UIData; a forced
     * update turns off cancel on outside touch.
     */
    private static CustomVersionDialogListener createCustomDialogTwo(boolean isForce) {
        return new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, UIData uiData) {
                final BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
                baseDialog.setCanceledOnTouchOutside(!isForce);
                TextView textView = baseDialog.findViewById(R.id.tv_msg);
                textView.setText(uiData.getContent());
                return baseDialog;
            }
        };
    }

    /**
     * The content text is a format pattern: %d takes the progress and %% gives a literal percent
     * sign, so when formatted with 42 it shows "42%/100%".
     */
    private static NotificationBuilder createCustomNotification() {
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.ic_log)
                .setTicker(ConfigDatas.getAppName())
                .setContentTitle("重大更新")
                .setContentText("正在下载...   :%d%%/100%%");

    }

}
