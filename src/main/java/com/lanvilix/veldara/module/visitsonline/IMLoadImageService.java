/*
 * Uploads an IM image message to OSS storage on an IntentService worker thread and reports the
 * outcome on the default EventBus. onHandleIntent reads the ImageMessage from the intent extra,
 * picks the file extension and passes both to upImageFile2OSS. That method builds the object key
 * and the public URL and starts the upload. On success the message gets its url set and
 * IMAGE_UPLOAD_SUCCESS is posted; on failure IMAGE_UPLOAD_FAILD is posted with the message
 * unchanged.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.valtetia.im.imcore.entity.ImageMessage;
import com.valtetia.im.imcore.event.MessageEvent;
import com.valtetia.im.utils.FileUtil;
import com.valtetia.im.utils.Logger;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class IMLoadImageService extends IntentService {
    private static Logger logger = Logger.getLogger(IMLoadImageService.class);

    private String result = null;

    public IMLoadImageService() {
        super("LoadImageService");
    }

    public IMLoadImageService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The sender must put the ImageMessage under this key; any exception in this handler,
        // including one caused by a missing message, is only logged, and then no event is posted.
        final ImageMessage messageInfo = (ImageMessage) intent.getSerializableExtra("com.valtetia.im.upload.image.intent");
        try {

            // Defaults to .jpg; only an existing file whose lowercased extension string equals
            // ".gif" keeps its own extension.
            String type = ".jpg";
            if (new File(messageInfo.getPath()).exists()) {
                //取出文件类型
                String TempType = FileUtil.getExtensionName(messageInfo.getPath()).toLowerCase();
                if (TempType.equals(".gif"))
                    type = TempType;
            }
            /**
             * 上传到OSS服务器
             */
            upImageFile2OSS(messageInfo, type);
        } catch (Exception e) {
            logger.e(e.getMessage());
        }


    }

    /**
     * 上传本地图片到服务器
     */
    private void upImageFile2OSS(final ImageMessage messageInfo, String exType) {

        StringBuffer url_sb=new StringBuffer();//图片的服务器地址
        StringBuffer object_sb = new StringBuffer();//图片的名字

        // The key has the form sample-bucket/im/<user id>-im-<formatted time><extension>; for
        // example, user 42 uploading a .gif gets sample-bucket/im/42-im-<time>.gif.
        object_sb.append("sample-bucket");
        object_sb.append("/im/");
        object_sb.append(UserDataUtils.getInstance().getUserInfo().getId());
        object_sb.append("-im-");
        object_sb.append(AliYunOssUploadOrDownFileConfig.getInstance(getBaseContext()).getSimpleDateFormat().format(new Date(System.currentTimeMillis())));
        object_sb.append(exType);

        // The public URL is the bucket host followed by the full key, its bucket prefix included,
        // so it only points at the image once the upload under that key has succeeded.
        url_sb.append("https://");
        url_sb.append("sample-bucket");
        url_sb.append(".");
        url_sb.append("oss-cn-beijing.aliyuncs.com");
        url_sb.append("/");
        url_sb.append(object_sb);

        Log.e("oss", "url:" + url_sb.toString());

        AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).upLoadPresImg(messageInfo.getPath(),
                object_sb.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                    @Override
                    public void onUploadFileSuccess(String result) {
                        // The URL is built before the upload starts but is attached to the message
                        // only here, after success.
                        final String urlImg=url_sb.toString();
                        messageInfo.setUrl(urlImg);
                        EventBus.getDefault().post(
                                new MessageEvent(MessageEvent.Event.IMAGE_UPLOAD_SUCCESS, messageInfo));
                    }

                    @Override
                    public void onUploadFileFailed(String result) {
                        logger.i("upload image faild,cause by result is empty/null");
                        EventBus.getDefault().post(
                                new MessageEvent(MessageEvent.Event.IMAGE_UPLOAD_FAILD, messageInfo));
                    }
                });
    }
}
