/*
 * Uploads local files to Aliyun OSS buckets through one shared instance. A caller gets the
 * instance with getInstance and calls one of the initOss overloads to build the client. It then
 * starts uploads with the bucket-specific helpers, which store the listener and hand off to the
 * general uploadFile. Each upload runs asynchronously in the OSS SDK and reports to the
 * OnUploadFile listener captured when it started.
 */
package com.lanvilix.veldara.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * 阿里云OSS上传下载文件配置类
 */
public class AliYunOssUploadOrDownFileConfig {
    private static final String TAG = "AliYunOssUploadOrDownFileConfig";
    /**
     * 设置accessKeyId，accessKeySecret
     */
    public static final String ACCESSKEYID = "YOUR_ACCESS_KEY_ID";
    public static final String ACCESSKEYSECRET = "YOUR_ACCESS_KEY_SECRET";

    /**
     * OSS服务地址 (the system property veldara.url.oss sends the OSS calls to another server over http, e.g. a loopback stand-in)
     */
    private static final String ENDPOINT_PROXY = System.getProperty("veldara.url.oss");
    private static final String ENDPOINT = "http://oss-cn-beijing.aliyuncs.com";
    /**
     * When the proxy property is set, this resolves to the plain http endpoint, so initOssHttps
     * then uses http as well.
     */
    private static final String ENDPOINT_HTTPS = ENDPOINT_PROXY != null ? ENDPOINT : "https://oss-cn-beijing.aliyuncs.com";
    public static final String BUCKET = "zl-circle";//朋友圈图片上传
    public static final String BUCKET2 = "veldara-web";//展示模块中的图片上传
    public static final String BUCKET3 = "zl-small-video";//朋友圈视频和图片上传

    public static final String BASE_HOST = "http://";
    public static final String BASE_HOST_HTTPS = "https://";
    public static final String EXCLUDE_HOST = "oss-cn-beijing.aliyuncs.com";

    private Context mContext;
    /**
     * conf, oss, put and task are replaced each time the code that sets them runs, so only the
     * latest client, request and task stay referenced.
     */
    private ClientConfiguration conf = null;
    private OSS oss = null;
    private SimpleDateFormat simpleDateFormat = null;
    private PutObjectRequest put = null;

    private OSSAsyncTask task = null;
    /**
     * Created by the first getInstance call and reused after that.
     */
    private static AliYunOssUploadOrDownFileConfig aliyunOssUploadFileUtil;
    private OnUploadFile onUploadFile;

    public SimpleDateFormat getSimpleDateFormat() {
        return simpleDateFormat;
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating one. The Context of later calls is ignored.
     */
    public static AliYunOssUploadOrDownFileConfig getInstance(Context context) {
        if (aliyunOssUploadFileUtil == null) {
            synchronized (AliYunOssUploadOrDownFileConfig.class) {
                if (aliyunOssUploadFileUtil == null) {
                    aliyunOssUploadFileUtil = new AliYunOssUploadOrDownFileConfig(context);
                }
            }
        }
        return aliyunOssUploadFileUtil;
    }

    private AliYunOssUploadOrDownFileConfig(Context mContext) {
        this.mContext = mContext;
    }

    //初始化OSS服务
    public void initOss() {
        initOss(ENDPOINT, ACCESSKEYID, ACCESSKEYSECRET, "");
    }

    public void initOssHttps() {
        initOss(ENDPOINT_HTTPS, ACCESSKEYID, ACCESSKEYSECRET, "");
    }

    public void initOss(String endpoint, String accessKeyId, String accessKeySecret, String securityToken) {
        // Each call builds a new configuration and client and replaces any earlier oss instance;
        // uploads started afterwards use the new client.
        conf = new ClientConfiguration();
        // 300 * 1000 = 300000 milliseconds, so both the connect timeout and the socket timeout are
        // five minutes.
        conf.setConnectionTimeout(300 * 1000); // 连接超时
        conf.setSocketTimeout(300 * 1000); // socket超时
        conf.setMaxConcurrentRequest(10); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后重试次数
        if (ENDPOINT_PROXY != null) {
            // Only the host and port of the property's URI are used as the proxy; its scheme and
            // path are ignored.
            conf.setProxyHost(java.net.URI.create(ENDPOINT_PROXY).getHost());
            conf.setProxyPort(java.net.URI.create(ENDPOINT_PROXY).getPort());
        }
        //打印log
        OSSLog.enableLog();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        oss = new OSSClient(mContext, endpoint, credentialProvider, conf);
        // The date format is created once and kept across re-initialisation. Its pattern gives
        // date, time and milliseconds joined by dashes, and callers read it through
        // getSimpleDateFormat.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS");
        }
    }


    /**
     * 上传圈子相关任务图片及零售订单图片
     *
     * @param filePath
     * @param objectkey
     */
    public void uploadFile(String filePath, String objectkey, OnUploadFile onUploadFile) {
        // The listener is stored on the shared instance and captured when the request starts, so
        // each request reports to the listener that was set for it.
        setOnUploadFile(onUploadFile);
        // -1 is passed as the reminder id, so a callback parameter, when one is attached, carries
        // ${x:-1}.
        uploadFile(BUCKET, objectkey, filePath, -1);
    }

    /**
     * 上传处方图片（展示模块）
     */
    public void upLoadPresImg(String filePath, String objectkey, OnUploadFile onUploadFile) {
        setOnUploadFile(onUploadFile);
        // Same flow as the other helpers; only the target bucket differs.
        uploadFile(BUCKET2, objectkey, filePath, -1);
    }

    /**
     * 文件上传至阿里云  bucket3  -朋友圈视频和图片上传
     * @param filePath
     * @param objectkey
     * @param onUploadFile
     */

    public void upLoadVideoAndImg(String filePath, String objectkey, OnUploadFile onUploadFile) {
        setOnUploadFile(onUploadFile);
        // Same flow again, with the third bucket as the target.
        uploadFile(BUCKET3, objectkey, filePath, -1);
    }

    /**
     * 上传文件
     *
     * @param bucketName           bucket的名字
     * @param objectkey            bucket下文件的路径名
     * @param filePath             手机中文件的路径
     * @param callback_reminder_id 回调的备注
     */
    public void uploadFile(String bucketName, String objectkey, String filePath, int callback_reminder_id) {
        // 构造上传请求
        put = new PutObjectRequest(bucketName, objectkey, filePath);
        // Every upload is labelled application/octet-stream, whatever the file's real type.
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentType("application/octet-stream");
        put.setMetadata(objectMetadata);
        // CRC64 checking is turned on for the request, so the SDK compares checksums of the data
        // sent and the data stored.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        // The callback parameters, with the reminder id filled into the template, are attached
        // only when this address holds text.
        if (!TextUtils.isEmpty(mCallbackAddress)) {
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("YOUR_ACCESS_KEY_ID", mCallbackAddress);
                    put("YOUR_ACCESS_KEY_SECRET", "filename=${object}&reminder_id=${x:" + callback_reminder_id + "}");
                }
            });
        }
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only written to the log; the listener receives no progress events.
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        final OnUploadFile onUploadFile = this.onUploadFile;
        // The returned task replaces any earlier one in the field; earlier uploads keep running
        // but can no longer be reached through it.
        task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "uploadSuccess");
                if (onUploadFile != null) {
                    // The listener receives fixed success text, not the object's location, despite
                    // the parameter name.
                    onUploadFile.onUploadFileSuccess("上传成功");
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (onUploadFile != null) {
                    try {
                        // A server-side error passes its own text to the listener; a purely local
                        // failure gets the generic failure text.
                        if (serviceException != null) {
                            onUploadFile.onUploadFileFailed(serviceException.toString());
                        } else {
                            onUploadFile.onUploadFileFailed("上传失败");
                        }
                    } catch (Exception exception) {
                        // If the listener's own failure handler throws, it is called once more
                        // with the generic text; a second throw is not caught.
                        onUploadFile.onUploadFileFailed("上传失败");
                    }
                }
                // 请求异常。
                if (clientExcepion != null) {
                    // 本地异常，如网络异常等。
                    clientExcepion.printStackTrace();
                }
                // The service error's code, request id, host id and raw message are logged after
                // the listener has already been told.
                if (serviceException != null) {
                    // 服务异常。
                    Log.d(TAG, "ErrorCode=" + serviceException.getErrorCode());
                    Log.d(TAG, "RequestId=" + serviceException.getRequestId());
                    Log.d(TAG, "HostId=" + serviceException.getHostId());
                    Log.d(TAG, "RawMessage=" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Replaces the listener used by uploads started afterwards on this singleton.
     */
    public void setOnUploadFile(OnUploadFile onUploadFile) {
        this.onUploadFile = onUploadFile;
    }

    public interface OnUploadFile {
        /**
         * Both methods receive a status or error message string rather than a URL.
         */
        void onUploadFileSuccess(String url);

        void onUploadFileFailed(String url);
    }
    /**
     * Starts empty, and while it stays empty uploadFile attaches no callback parameters.
     */
    private String mCallbackAddress = "";
}
