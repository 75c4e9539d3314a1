// Stand-in for the Aliyun conan log SDK (not served by any registry): the events of an AlivcLog.
package com.alivc.conan.log;

public interface AlivcLogListener {
    void onAlivcLogCreateLogFileSuccess(AlivcLog log, String path);

    void onAlivcLogInitComplete(AlivcLog log);

    void onAlivcLogUploadLogFileSuccess(AlivcLog log, String filePath, String region);

    void onAlivcLogUploadLogFilesFinish(AlivcLog log);

    void onStsExpired(AlivcLog log);

    void onStsWillExpireSoon(AlivcLog log, long remainingTime);

    void onLogErrorOccur(AlivcLog log, int logLevel);
}
