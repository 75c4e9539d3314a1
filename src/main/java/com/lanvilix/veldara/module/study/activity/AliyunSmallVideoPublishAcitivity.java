/*
 * Publishes a recorded short video in three network steps. It first asks the server for a video id
 * with an upload address and credentials, then uploads the file to object storage with them, and
 * finally saves the video record with the description, cover and video id. The output path and
 * thumbnail come from the launching intent and are read in init. tv_publish stays disabled for the
 * whole chain and is enabled again on each failure path and once the save request ends.
 */
package com.lanvilix.veldara.module.study.activity;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.bean.AliUploadAddressResultBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.bean.ReqBodySaveSmallVideo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseEntity;

import java.io.File;

/**
 * 发布短视频：录制结果（视频路径、封面）加上文字说明，取得点播视频 id 与上传地址、凭证，把视频传到 OSS 后保存。
 */
public class AliyunSmallVideoPublishAcitivity extends BaseActivity {
    /**
     * Intent extra keys the caller uses to pass the recorded file path and the cover image.
     */
    public static final String KEY_OUTPUT_PATH = "output_path";
    public static final String KEY_THUMBNAIL = "thumbnail";

    EditText et_content;
    RecyclerView recyclerView;
    TextView tv_publish;
    ImageView iv_avatar;

    private String mVideoPath;
    private String mThumbnail;

    @Override
    protected int getView() {
        return R.layout.activity_aliyun_small_video_publish;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        mVideoPath = getIntent().getStringExtra(KEY_OUTPUT_PATH);
        mThumbnail = getIntent().getStringExtra(KEY_THUMBNAIL);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The cover is optional; without it the image view keeps its layout default.
        if (!TextUtils.isEmpty(mThumbnail)) {
            APPUtil.onLoadUrlImage(mContext, iv_avatar, mThumbnail);
        }
    }

    public void onViewClicked(View view) {
        // Click routing by id; back leaves without publishing.
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.tv_publish) {
            publish();
        }
    }

    private void publish() {
        // An empty description is reported before a missing video, and both stop publishing before
        // any request is made.
        final String title = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(mContext, "请输入视频描述");
            return;
        }
        if (TextUtils.isEmpty(mVideoPath)) {
            ToastUtils.showShort(mContext, "没有可发布的视频");
            return;
        }
        // Disabled before the first request so a second tap cannot start a parallel publish.
        tv_publish.setEnabled(false);
        // Only the file's name is sent, for example clip.mp4 from a path ending in /clip.mp4.
        HttpUtils.getInstance().getAddressAndAuth(title, new File(mVideoPath).getName(), new BaseObserver<AliUploadAddressResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(AliUploadAddressResultBean data) {
                // A reply without a video id leaves nothing to upload against, so publishing ends
                // quietly with the button usable again.
                if (data == null || TextUtils.isEmpty(data.getVideoId())) {
                    tv_publish.setEnabled(true);
                    return;
                }
                // 点播的 OSS 上传协议：地址与凭证各是 Base64 编码的 JSON
                JSONObject address = JSONObject.parseObject(new String(Base64.decode(data.getUploadAddress(), Base64.DEFAULT)));
                JSONObject auth = JSONObject.parseObject(new String(Base64.decode(data.getUploadAuth(), Base64.DEFAULT)));
                AliYunOssUploadOrDownFileConfig oss = AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance());
                // The client is set up with the endpoint from the decoded address and the
                // temporary key pair and security token from the decoded credentials.
                oss.initOss(address.getString("Endpoint"), auth.getString("AccessKeyId"), auth.getString("AccessKeySecret"), auth.getString("SecurityToken"));
                oss.setOnUploadFile(new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                    @Override
                    public void onUploadFileSuccess(String url) {
                        // Switches to the main thread before starting the save request and
                        // touching the button.
                        mActivity.runOnUiThread(() -> {
                            // The cover sent is the thumbnail string from the intent, and the
                            // title is also copied into content.
                            ReqBodySaveSmallVideo body = new ReqBodySaveSmallVideo(title, mThumbnail, data.getVideoId());
                            body.content = title;
                            HttpUtils.getInstance().saveSmallVideo(body, new BaseObserver<String>(mActivity) {
                                @Override
                                protected void onHandleSuccess(String s) {
                                    ToastUtils.showShort(mContext, "发布成功");
                                    finish();
                                }

                                @Override
                                protected void onEndNetwork() {
                                    // Runs when the save request ends, success or not; on success
                                    // the activity is already finishing.
                                    super.onEndNetwork();
                                    tv_publish.setEnabled(true);
                                }
                            });
                        });
                    }

                    @Override
                    public void onUploadFileFailed(String error) {
                        mActivity.runOnUiThread(() -> {
                            ToastUtils.showShort(mContext, "视频上传失败");
                            tv_publish.setEnabled(true);
                        });
                    }
                });
                // Bucket and object name come from the decoded address; the local recording path
                // is the source file.
                oss.uploadFile(address.getString("Bucket"), address.getString("FileName"), mVideoPath, -1);
                // 上传任务已持有自己的客户端，共用的客户端恢复为应用启动时的那个
                oss.initOss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The first request failed outright: after the base handling, the button is
                // enabled again.
                tv_publish.setEnabled(true);
            }

            @Override
            protected void onSuccessError(BaseEntity<AliUploadAddressResultBean> entity) {
                // The first request returned but the base observer did not count it a success; the
                // button is enabled again with no message from here.
                tv_publish.setEnabled(true);
            }
        });
    }
}
