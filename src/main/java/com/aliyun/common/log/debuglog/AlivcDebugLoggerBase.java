/*
 * Holds the state that every debug logger shares: subclass constructors fill mAlivcLog and
 * mFilePath, and this class reads them back.
 */
package com.aliyun.common.log.debuglog;

import com.alivc.conan.log.AlivcLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlivcDebugLoggerBase {

    protected AlivcLog mAlivcLog;
    protected String mFilePath;
    /**
     * Static, so uploads from all logger instances of every subclass run one at a time on one
     * thread, in submission order.
     */
    private static ExecutorService mSingleTaskPool = Executors.newSingleThreadExecutor();

    public long getLogId() {
        if (null == mAlivcLog) {
            return 0;
        }
        return mAlivcLog.getLogId();
    }

    /**
     * 开启子线程，上传文件
     */
    public void uploadFile() {
        mSingleTaskPool.submit(new Runnable() {
            @Override
            public void run() {
                // The field is read when the task runs, not when it is submitted.
                if (null != mAlivcLog) {
                    mAlivcLog.uploadFile(mFilePath, "");
                }
            }
        });
    }

}
