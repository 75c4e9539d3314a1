/*
 * Chat input plugin that lets the user pick images to send. onClick stores the activity and plugin
 * data, then checks storage permission on Android M and later, and either requests it or opens the
 * image picker with PictureConfig.CHOOSE_REQUEST. onActivityResult depends on that stored
 * activity: it puts a successful picker result into the activity's intent and posts a
 * PLUGINCOMPLETE MessageEvent. buildForSend is a separate static helper that turns one picked
 * LocalMedia into an outgoing ImageMessage.
 */
package com.lanvilix.veldara.module.visitsonline.helper.plugin.moudle;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.valtetia.im.DB.entity.PeerEntity;
import com.valtetia.im.DB.entity.User;
import com.valtetia.im.imcore.entity.ImageMessage;
import com.valtetia.im.imcore.event.MessageEvent;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.IPluginData;
import com.lanvilix.veldara.module.visitsonline.helper.plugin.IPluginModule;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.SelectImageUtils;

import org.greenrobot.eventbus.EventBus;

public class TakePhotoPlugin implements IPluginModule {
    public IPluginData pluginData = null;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    /**
     * Set in onClick; onActivityResult uses it, so onClick must have run first.
     */
    public Activity curActivity = null;

    public TakePhotoPlugin() {
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_image);
    }


    @Override
    public void onClick(final Activity curActivity, IPluginData pluginData, int i) {
        this.pluginData = pluginData;
        this.curActivity = curActivity;
        // Runtime permission checks exist only from API 23 (M); older versions open the picker
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (curActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // When a rationale should be shown, the permissions are requested directly;
                // otherwise the user first sees a dialog, and its confirm button makes the same
                // request.
                if (curActivity.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    curActivity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    new AlertDialog.Builder(curActivity).setMessage("您需要在设置里打开储存权限。").
                            setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TakePhotoPlugin.this.curActivity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                                }
                            }).create()
                            .show();
                }
            } else {
                // A granted permission opens the picker for images only, with no extra option.
                this.commonAction(PictureMimeType.ofImage(), false);
            }
        } else {
            this.commonAction(PictureMimeType.ofImage(), false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped.
        if (resultCode != Activity.RESULT_OK) return;

        // Only the picker's request code is handled; the chosen media travels to the activity
        // through setIntent, and the event only signals that picking has finished.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            curActivity.setIntent(data);

            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setEvent(MessageEvent.Event.PLUGINCOMPLETE);
            EventBus.getDefault().post(messageEvent);
        }
    }

    private void commonAction(int chooseMode, boolean option) {

        // Opens the picker with request code 188, the code onActivityResult checks.
        SelectImageUtils.selectImageMultiple(curActivity, chooseMode, null, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public String obtainTitle(Context context) {
        return "照片";
    }

    /**
     * The file path is chosen by processing state: a cropped but uncompressed image uses its crop
     * path; any compressed image uses its compress path; otherwise the original path is used.
     */
    public static ImageMessage buildForSend(Context context, LocalMedia info, User loginUser, PeerEntity peerUser) {
        ImageMessage imageMessage = new ImageMessage();
        String path;
        if (info.isCut() && !info.isCompressed()) {
            // 裁剪过
            path = info.getCutPath();
        } else if (info.isCompressed() || info.isCut() && info.isCompressed()) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = info.getCompressPath();
        } else {
            // 原图
            path = info.getPath();
            // An original path starting with neither "http" nor "file" is treated as a content URI
            // and resolved to a file path.
            if (!path.startsWith("http") && !path.startsWith("file")) {
                Uri uri = Uri.parse(info.getPath());//如果是content类型
                path = APPUtil.getRealPathFromUri(context, uri);
            }
        }

        imageMessage.setPath(path);
        imageMessage.setW(info.getWidth());
        imageMessage.setH(info.getHeight());
        // The content JSON is built with an empty URL plus the image's width and height.
        imageMessage.setContent(ImageMessage.buildUrlJson("", imageMessage.getW(), imageMessage.getH()));
        // Created and updated times are whole seconds since the epoch, cast to int.
        int timeString = (int) (System.currentTimeMillis() / 1000);
        imageMessage.setFromId(loginUser.getPeerId());
        imageMessage.setToId(peerUser.getPeerId());
        imageMessage.setCreated(timeString);
        imageMessage.setUpdated(timeString);
        imageMessage.setDisplayType(2);
        int peerType = peerUser.getType();
        imageMessage.setMsgType(1);
        // The session type is copied from the peer's type.
        imageMessage.setSessionType(peerType);
        imageMessage.setStatus(1);
        imageMessage.setLoadStatus(1);
        imageMessage.buildSessionKey(true);
        return imageMessage;
    }


}
