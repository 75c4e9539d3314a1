/*
 * Opens the PictureSelector gallery, camera and preview screens from either an Activity or a
 * Fragment. Every pick helper funnels into selectImage, which takes the fragment as host when one
 * is given and otherwise the activity, then chooses camera or gallery and sets limits and crop.
 * selectImage finally starts the screen with forResult, so the chosen media return to the host's
 * result callback under req_code. The preview helpers build a selector on the host in the same way
 * and show an image list, an audio file or a video. The static maxSelectNum is shared state that
 * each selectImage call rewrites.
 */
package com.lanvilix.veldara.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.lanvilix.veldara.R;

import java.util.List;

public class SelectImageUtils {

    /**
     * Each selectImage call overwrites this before the builder reads it: 1 on the camera path,
     * showNum on the gallery path. Being static, the value from the last call stays behind
     * afterwards.
     */
    static int maxSelectNum = 9;
    static int themeId = R.style.picture_QQ_style;

    public static void selectImageMultiple(Activity act, List<LocalMedia> selectList, int req_code) {
        // Multiple-choice gallery of images only, with the capture tile shown, no crop and at most
        // 9 items; selectList pre-marks media already chosen.
        selectImage(act, null, PictureConfig.MULTIPLE, PictureMimeType.ofImage(), false, true, false, 9, req_code, selectList);

    }
    public static void selectImageMultiple(Fragment fragment, List<LocalMedia> selectList, int req_code) {
        selectImage(null, fragment, PictureConfig.MULTIPLE, PictureMimeType.ofImage(), false, true, false, 9, req_code, selectList);

    }

    /**
     * chooseMode lets the caller set the media kind, such as PictureMimeType.ofImage(), instead of
     * fixing it to images.
     */
    public static void selectImageMultiple(Activity act, int chooseMode, List<LocalMedia> selectList, int req_code) {
        selectImage(act, null, PictureConfig.MULTIPLE, chooseMode, false, true, false, 9, req_code, selectList);
    }
    public static void selectImageMultiple(Fragment fragment, int chooseMode, List<LocalMedia> selectList, int req_code) {
        selectImage(null, fragment, PictureConfig.MULTIPLE, chooseMode, false, true, false, 9, req_code, selectList);
    }
    /**
     * With camera true this opens the camera directly, and selectImage then forces single
     * selection with a maximum of one, overriding MULTIPLE.
     */
    public static void selectImageMultiple(Activity act, int chooseMode, boolean camera, List<LocalMedia> selectList, int req_code) {
        selectImage(act, null, PictureConfig.MULTIPLE, chooseMode, camera, true, false, 9, req_code, selectList);
    }
    public static void selectImageMultiple(Fragment fragment, int chooseMode, boolean camera, List<LocalMedia> selectList, int req_code) {
        selectImage(null, fragment, PictureConfig.MULTIPLE, chooseMode, camera, true, false, 9, req_code, selectList);
    }


    public static void selectSinagleImage(Activity act, List<LocalMedia> selectList, int req_code) {
        // Single selection with cropping turned on. showNum 9 still becomes maxSelectNum, while
        // SINGLE is what reaches the builder's selectionMode.
        selectImage(act, null, PictureConfig.SINGLE, PictureMimeType.ofImage(), false, true, true, 9, req_code, selectList);
    }
    public static void selectSinagleImage(Fragment fragment, List<LocalMedia> selectList, int req_code) {
        selectImage(null, fragment, PictureConfig.SINGLE, PictureMimeType.ofImage(), false, true, true, 9, req_code, selectList);
    }
    public static void selectSinagleImage(Activity act, int chooseMode, List<LocalMedia> selectList, int req_code) {
        selectImage(act, null, PictureConfig.SINGLE, chooseMode, false, true, true, 9, req_code, selectList);
    }
    public static void selectSinagleImage(Fragment fragment, int chooseMode, List<LocalMedia> selectList, int req_code) {
        selectImage(null, fragment, PictureConfig.SINGLE, chooseMode, false, true, true, 9, req_code, selectList);
    }
    public static void selectSinagleImage(Activity act, int chooseMode, boolean camera, List<LocalMedia> selectList, int req_code) {
        selectImage(act, null, PictureConfig.SINGLE, chooseMode, camera, true, true, 9, req_code, selectList);
    }
    public static void selectSinagleImage(Fragment fragment, int chooseMode, boolean camera, List<LocalMedia> selectList, int req_code) {
        selectImage(null, fragment, PictureConfig.SINGLE, chooseMode, camera, true, true, 9, req_code, selectList);
    }


    /**
     * Camera only, one item and no preselected media; crop decides whether the shot goes through
     * the cropper.
     */
    public static void openCamera(Activity act, boolean crop, int req_code) {
        selectImage(act, null, PictureConfig.SINGLE, PictureMimeType.ofImage(), true, false, crop, 1, req_code, null);
    }


    /**
     * forResult の 请求码 int req_code
     */
    private static void selectImage(Activity act, Fragment fragment, int selectionMode, int chooseMode, boolean camera, boolean choose, boolean crop, int showNum, int req_code, List<LocalMedia> selectList) {
        // The fragment wins when both hosts are given; every public overload passes exactly one
        // host and null for the other.
        PictureSelector thisSector = null;
        if(fragment != null){
            thisSector = PictureSelector.create(fragment);
        }else {
            thisSector = PictureSelector.create(act);
        }

        //mimeType -> chooseMode
        PictureSelectionModel model = null;
        // On the camera path a showNum of 0 or less logs and returns without opening anything.
        // Otherwise selection is forced to SINGLE with a maximum of 1, and choose is cleared so no
        // capture tile is requested. The gallery path uses showNum as the maximum without checking
        // it.
        if (camera) {
            if (showNum <= 0) {
                Log.e("selectImage", "openCamera maxNum only one");
                return;
            }
            maxSelectNum = 1;
            selectionMode = PictureConfig.SINGLE;
            model = thisSector.openCamera(chooseMode);
            choose = false;
        } else {
            model = thisSector.openGallery(chooseMode);
            maxSelectNum = showNum;
        }


        // At least one item must be picked (minSelectNum 1, isReturnEmpty false); every
        // crop-related flag follows crop, and the capture tile follows choose. Compression is off
        // only when SDK_INT is 29 or higher and RomUtils reports the ROM name "emui". For example,
        // API 30 on "emui" gives false, while API 28 on "emui" or API 30 on another ROM gives
        // true. forResult(req_code) comes last and starts the screen.
        model.imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())// 动态自定义相册主题
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())// 自定义相册启动退出动画
                .isWeChatStyle(false)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isPageStrategy(true)// 是否开启分页策略 & 每页多少条；默认开启
                .setRecyclerAnimationMode(1)// 列表动画效果
                .isWithVideoImage(true)// 图片和视频是否可以同选,只在ofAll模式下有效
                .isMaxSelectEnabledMask(false)// 选择数到了最大阈值列表是否启用蒙层效果

                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                // PictureSelector v2.7.3 (the version served) has neither of these two setters:
                // .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高,默认为true
                // .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高,默认为false
                .isAndroidQTransform(false)// 是否需要处理Android Q 拷贝至应用专属目录
                .setRequestedOrientation(-1)// 动态指定屏幕旋转方向
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .selectionMode(selectionMode) // 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(false)// 是否可预览视频
                .isEnablePreviewAudio(false)// 是否可播放音频
                .isCamera(choose)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(crop)// 是否裁剪
                .isCompress(Build.VERSION.SDK_INT < 29 || !"emui".equals(RomUtils.getRom().getRomName()))// 是否压缩 //HONOR BKL-AL20
                .synOrAsy(false) //同步true或异步false 压缩 默认同步
                .withAspectRatio(0, 0)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(crop)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                // 裁剪框拖动时，是否显示矩形边框(圆形裁剪时建议设为false)
                .showCropFrame(crop)
                // 裁剪框拖动时，是否显示圆形将所选区域分成9个格子
                .showCropGrid(crop)
                .isOpenClickSound(false)// 是否开启点击声音
                .selectionData(selectList)// 是否传入已选图片
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(req_code);
    }


    /**
     * 预览
     */
    public static void previewImage(Activity act, int position, List<LocalMedia> selectList) {
        previewImage(act, null, position, selectList);
    }
    public static void previewImage(Fragment fragment, int position, List<LocalMedia> selectList) {
        previewImage(null, fragment, position, selectList);
    }
    /**
     * Opens the full-screen viewer over selectList, starting at the index position, on the
     * fragment if one is given and otherwise on the activity.
     */
    private static void previewImage(Activity act,Fragment fragment, int position, List<LocalMedia> selectList) {
        PictureSelectorUIStyle numberStyle = PictureSelectorUIStyle.ofDefaultStyle();
        PictureSelector thisSector = null;
        if(fragment != null){
            thisSector = PictureSelector.create(fragment);
        }else {
            thisSector = PictureSelector.create(act);
        }
        thisSector
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .setPictureUIStyle(numberStyle)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, selectList);
    }


    /**
     * 预览
     */
    public static void previewAudio(Activity act, LocalMedia media) {
        // Both public overloads forward to the private method, passing null for the host they do
        // not have.
        previewAudio(act, null, media);
    }
    public static void previewAudio(Fragment fragment, LocalMedia media) {
        previewAudio(null, fragment, media);
    }
    /**
     * Content-scheme paths use the Android Q copy path when one exists; other paths are played as they are.
     * media must not be null.
     */
    private static void previewAudio(Activity act,Fragment fragment, LocalMedia media) {
        // Only externalPictureAudio is called on this selector, so, unlike the image and video
        // previews, no theme or UI style is applied.
        PictureSelectorUIStyle numberStyle = PictureSelectorUIStyle.ofDefaultStyle();

        PictureSelector thisSector = null;
        if(fragment != null){
            thisSector = PictureSelector.create(fragment);
        }else {
            thisSector = PictureSelector.create(act);
        }
        thisSector
                .externalPictureAudio(PictureMimeType.isContent(media.getPath()) && !TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getAndroidQToPath() : media.getPath());
    }


    /**
     * 预览
     */
    public static void previewVideo(Activity act, LocalMedia media) {
        previewVideo(act, null, media);
    }
    public static void previewVideo(Fragment fragment, LocalMedia media) {
        previewVideo(null, fragment, media);
    }
    /**
     * The path choice differs from audio: any non-empty Android Q copy path is used whatever the
     * original scheme, and getPath() is used only when that copy path is empty.
     */
    private static void previewVideo(Activity act,Fragment fragment, LocalMedia media) {
        PictureSelectorUIStyle numberStyle = PictureSelectorUIStyle.ofDefaultStyle();
        PictureSelector thisSector = null;
        if(fragment != null){
            thisSector = PictureSelector.create(fragment);
        }else {
            thisSector = PictureSelector.create(act);
        }
        thisSector
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .setPictureUIStyle(numberStyle)
                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
    }



}
