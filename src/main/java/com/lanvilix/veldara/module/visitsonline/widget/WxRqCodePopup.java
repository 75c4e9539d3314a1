/*
 * Centred popup with no show or dismiss animation that displays a QR code image and a caption,
 * with close and save buttons. One onClick dispatches both buttons by view id. setWxRqCode stores
 * the URL, loads the image and sets the caption; saving needs that URL to be non-empty. A save
 * copies what the image view draws into a file and shows a toast; the popup stays open.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.SimpleUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import java.io.File;

import razerdp.basepopup.BasePopupWindow;

public class WxRqCodePopup extends BasePopupWindow implements View.OnClickListener {
    closeOnlineListenter closeOnlineListenter;
    private TextView tvSave;
    private TextView tvTextTip;
    private ImageView wxRqCode;
    private ImageView tvClose;
    private String url;
    private Context context;

    @Override
    protected Animation onCreateShowAnimation() {
        // Returning null for both animations shows and hides the popup without animation.
        return null;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_wx_rq_code);
    }

    public WxRqCodePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.context = context;
        bindEvent();
        initData();
    }

    private void bindEvent() {

    }


  /**
   * Looks up the views and registers this popup as the click handler for save and close; these ids
   * must match the cases in onClick.
   */
  private void  initData(){
      tvTextTip = findViewById(R.id.tv_text_tip);
      wxRqCode = findViewById(R.id.iv_rq_code);
      tvSave = findViewById(R.id.tv_tip_text_save);
      tvClose = findViewById(R.id.tv_close);
      tvSave.setOnClickListener(this);
      tvClose.setOnClickListener(this);
 }

    @Override
    public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_close:
                    dismiss();
                    break;
                case R.id.tv_tip_text_save:
                    // The current time in milliseconds is the suffix, so each save gets a new file
                    // name.
                    saveRqCode(url, System.currentTimeMillis()+"");
                    break;
            }
    }

    /**
     * 设置名片微信公众号二维码
     */
    public void setWxRqCode(String url,String text){
        this.url = url;
        GlideUtils.onLoadImg(wxRqCode, url);
        // The caption text comes from the caller, so each use of the popup can word it
        // differently.
        tvTextTip.setText(text);
    }


    /**
     * 保存名片微信公众号二维码
     */
    private void saveRqCode(String url, String fileName) {
        if (!TextUtils.isEmpty(url)) {
            // The bitmap comes from the image view's drawing, not from the URL.
            Bitmap b = SimpleUtils.getCacheBitmapFromView(wxRqCode);
            if (b != null) {
                String file = SimpleUtils.saveBitmapToSdCard(context, b, "wx_public_rq_code_" + fileName);
                // Success is judged only by a non-null path; unlike a close, the popup is not
                // dismissed.
                if (file != null) {
                    ToastUtils.showLong(context,"名片公众号二维码保存成功！请打开微信扫码!");
                }
            }
        }
    }

    public interface closeOnlineListenter {
        void onClose();
    }


}
