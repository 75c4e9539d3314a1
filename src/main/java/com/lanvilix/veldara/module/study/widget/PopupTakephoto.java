/*
 * A bottom popup with three media choices and a close row. It has no listener: a choice is
 * reported by posting an EventCenter through APPUtil.post, and the code tells the receiver which
 * choice was made. Every click dismisses first, and the close row posts nothing.
 */
package com.lanvilix.veldara.module.study.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 发医案时选择媒体：录视频（事件 519）、从相册选图（520）、拍照（521）。
 */
public class PopupTakephoto extends BasePopupWindow implements View.OnClickListener {

    public PopupTakephoto(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_video).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_dismiss).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_take_photo);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from offset 1f to 0 over 300 ms; the dismiss animation runs the same path in
        // reverse.
        return getTranslateVerticalAnimation(1f, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1f, 300);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_video) {
            // A receiver must match this exact code; the other two choices use named C.CODE
            // constants.
            APPUtil.post(new EventCenter(519));
        } else if (id == R.id.tv_album) {
            APPUtil.post(new EventCenter(C.CODE.SELECTE_PHOTO));
        } else if (id == R.id.tv_camera) {
            APPUtil.post(new EventCenter(C.CODE.SELECTE_TAKE_PHOTO));
        }
    }
}
