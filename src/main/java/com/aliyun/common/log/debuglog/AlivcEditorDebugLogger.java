/*
 * Builds the editor submodule's debug log. The constructor gets an AlivcLog from
 * AlivcDebugLoggerManager and sets its trace id, its submodule name and a file path under the app
 * cache keyed by that id. Its listener calls destory on the log after the upload finishes or when
 * an error is logged. Id lookup and background upload come from AlivcDebugLoggerBase.
 */
package com.aliyun.common.log.debuglog;

import android.content.Context;

import com.alivc.conan.log.AlivcLog;
import com.alivc.conan.log.AlivcLogListener;

import java.io.File;

public class AlivcEditorDebugLogger extends AlivcDebugLoggerBase {
    private static final String SUBMODULE_EDITOR = "editor";

    public AlivcEditorDebugLogger(Context context, String traceId) {
        mAlivcLog = AlivcDebugLoggerManager.createAlivcDebugLogger(context);
        // On a null log every later step is skipped, leaving mFilePath null and getLogId at 0.
        if (null == mAlivcLog) {
            return;
        }
        mAlivcLog.setTraceId(traceId);
        // With traceId "t1" the path is <cacheDir>/editor/t1.
        mFilePath = context.getCacheDir() + File.separator + SUBMODULE_EDITOR + File.separator + traceId;
        mAlivcLog.setFilePath(mFilePath);
        mAlivcLog.setSubModuleName(SUBMODULE_EDITOR);
        mAlivcLog.setSDKVersion("3.27.0");
        mAlivcLog.setAlivcLogListener(new AlivcLogListener() {
            @Override
            public void onAlivcLogCreateLogFileSuccess(AlivcLog log, String path) {

            }

            @Override
            public void onAlivcLogInitComplete(AlivcLog log) {

            }

            @Override
            public void onAlivcLogUploadLogFileSuccess(AlivcLog log, String filePath, String region) {

            }

            @Override
            public void onAlivcLogUploadLogFilesFinish(AlivcLog log) {
                log.destory();
            }

            @Override
            public void onStsExpired(AlivcLog log) {

            }

            @Override
            public void onStsWillExpireSoon(AlivcLog log, long remainingTime) {

            }

            // An error ends the log in the same way a finished upload does.
            @Override
            public void onLogErrorOccur(AlivcLog log, int logLevel) {
                log.destory();
            }
        });
    }
}
