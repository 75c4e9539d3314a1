/*
 * Dialog showing a QR code image loaded from a URL, with cancel and save actions. setWxRqCode
 * stores the URL and loads the image; saving does nothing while that URL is null or empty. Saving
 * copies what the image view draws to a file, shows a toast and closes the dialog half a second
 * later; any failed step ends silently.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.SimpleUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.view.BaseDialog;

import java.io.File;

public class WxRQCodeDialog extends BaseDialog {

    private ImageView rqCode;

    private TextView tvAppName;

    private TextView tvSaveRqCode;

    private Context context;

    private  String url;

    public WxRQCodeDialog(Context context, int w, int h) {
        // Style and layout are fixed here; init runs right after super, so the views are found in
        // that layout.
        super(context, R.style.BaseDialog, R.layout.bind_wx_rq_code_dialog);
        this.context = context;
        init();
    }

    private  void init(){
        rqCode = (ImageView) findViewById(R.id.iv_rq_code);
        tvAppName = (TextView) findViewById(R.id.tv_app_name);
        tvSaveRqCode = (TextView) findViewById(R.id.tv_tip_text_save);
        tvSaveRqCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current time in milliseconds is the file name suffix, so repeated saves get
                // distinct names.
                saveRqCode(url, System.currentTimeMillis()+"");
            }
        });
        TextView tvCancle = (TextView) findViewById(R.id.tv_cancle);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fixed caption; it is set only here, never from the URL.
        tvAppName.setText("“诊所在线”");
    }

    /**
     * 设置二维码
     */
    public void setWxRqCode(String url){
        this.url = url;
        GlideUtils.onLoadImg(rqCode, url);
    }


    /**
     * 保存二维码图片，成功后关闭对话框
     */
    private void saveRqCode(String url, String fileName) {
        if (!TextUtils.isEmpty(url)) {
            // The bitmap comes from the image view's drawing, not from the URL, so the URL only
            // decides whether saving is tried.
            Bitmap b = SimpleUtils.getCacheBitmapFromView(rqCode);
            if (b != null) {
                String file = SimpleUtils.saveBitmapToSdCard(context, b, "rq_code_" + fileName);
                // Success needs a returned path that exists on disk; the toast shows at once and
                // dismissal follows 500 ms later on a Handler bound to the calling thread's
                // looper.
                if (file != null && new File(file).exists()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 500);
                    ToastUtils.showLong(context,"名片二维码保存成功！请打开微信扫码!");
                }
            }
        }
    }


}
