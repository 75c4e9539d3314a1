/*
 * Shows an invitation QR code that encodes the web register page with the current user's id as fid
 * and lets the user save it by long pressing. init builds the bitmap and installs the long-press
 * handler, which snapshots the code's container and writes it to storage once, after which long
 * presses only repeat the success toast. onCreate configures the status bar itself with a yellow
 * colour, onDestroy recycles the bitmap, and the back button closes the screen.
 */
package com.lanvilix.veldara.module.my.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.yzq.zxinglibrary.encode.CodeCreator;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.utils.SimpleUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

public class InvitationsFaceToFaceActivity extends BaseActivity {

    @Override
    protected void onResume() {
        UMengUtil.onPageStart(mContext, "InvitationsToRegisterActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        UMengUtil.onPageEnd(mContext, "InvitationsToRegisterActivity");
        super.onPause();
    }

    @Override
    protected boolean onImmersionBar() {

        return false;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_invitations_face_to_face;
    }
    Bitmap bitmap;
    @BindView(R.id.cl_qc_code)
    ConstraintLayout cl_qc_code;

    @BindView(R.id.iv_qc_code)
    ImageView iv_qc_code;
    boolean saveSuccess=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, giving a yellow status bar with the layout fitted to system
        // windows and adjusted for the keyboard.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.yellow_invitations)
                .keyboardEnable(true).init();
    }

    @Override
    protected void onDestroy() {
        // Recycling frees the bitmap's pixel memory, and nulling the field keeps later code from
        // using a recycled bitmap.
        if(bitmap!=null){
            bitmap.recycle();
            bitmap=null;
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
        //create qr code
          bitmap = CodeCreator.createQRCode(ConfigDatas.URL_WEB+"zLin/index.html#/pages/register?fid="+ UserDataUtils.getInstance().getUserInfo().getId(), 400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_log));
         // The bitmap built above is 400 by 400, encodes ConfigDatas.URL_WEB plus the register
         // path and fid equal to the user id, and is given the ic_log mipmap as its logo; it is
         // kept in a field so onDestroy can recycle it.
         iv_qc_code.setImageBitmap(bitmap);
        cl_qc_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // After one successful save, long presses only show the toast, so no further
                // copies are written.
                if(saveSuccess){
                    ToastUtils.showLong(mContext, "邀请码保存成功！请去相册查看！");
                }else{
                    // Snapshots the whole container rather than the QR bitmap alone, so the saved
                    // image looks like the screen area; a null snapshot ends the press with
                    // nothing saved.
                    Bitmap bp = SimpleUtils.getCacheBitmapFromView(cl_qc_code);
                    //判断bp对象是否为空
                    if (null == bp) {
                        return false;
                    }
                    // The current time in milliseconds makes each file name distinct; a null path
                    // means the save failed, so no toast appears, saveSuccess stays false and the
                    // next long press tries again.
                    String filePatch = SimpleUtils.saveBitmapToSdCard(mContext, bp, "invitations_code"+System.currentTimeMillis());
                    //判断文件位置是否为空
                    if (filePatch != null) {
                        saveSuccess=true;
                        ToastUtils.showLong(mContext, "邀请码保存成功！请去相册查看！");
                    }

                }
                // Returning false leaves the long press unconsumed in every branch.
                return false;
            }
        });
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
