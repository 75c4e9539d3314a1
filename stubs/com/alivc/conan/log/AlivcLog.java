// Stand-in for the Aliyun conan log SDK (not served by any registry): a debug log of one SDK session; it uploads nowhere, an upload only reports the files found under its path.
package com.alivc.conan.log;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class AlivcLog {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long mLogId = NEXT_ID.getAndIncrement();
    private String mTraceId;
    private String mFilePath;
    private String mSubModuleName;
    private String mSdkVersion;
    private AlivcLogListener mListener;
    private boolean mDestroyed;

    public long getLogId() {
        return mLogId;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setSubModuleName(String subModuleName) {
        mSubModuleName = subModuleName;
    }

    public void setSDKVersion(String sdkVersion) {
        mSdkVersion = sdkVersion;
    }

    public void setAlivcLogListener(AlivcLogListener listener) {
        mListener = listener;
        if (listener != null) {
            listener.onAlivcLogInitComplete(this);
        }
    }

    /** Reports each log file under path as uploaded, then the end of the upload. */
    public void uploadFile(String path, String region) {
        if (mDestroyed || mListener == null) {
            return;
        }
        File[] files = path == null ? null : new File(path).listFiles();
        if (files != null) {
            for (File f : files) {
                mListener.onAlivcLogUploadLogFileSuccess(this, f.getPath(), region);
            }
        }
        mListener.onAlivcLogUploadLogFilesFinish(this);
    }

    public void destory() {
        mDestroyed = true;
        mListener = null;
    }
}
