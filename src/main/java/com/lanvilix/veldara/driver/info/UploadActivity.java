/*
 * Lets the user fill two photo slots, front and back, for one of two document kinds, then returns
 * both image paths to the caller. A tap on a slot records the slot in photoType and opens a bottom
 * sheet offering album or camera. That choice goes through a permission check, and the granted
 * request code launches the album or camera with that same code. onActivityResult passes the
 * picked or captured file to showImage, which compresses it into the cache folder and puts the
 * result into the slot photoType names. The upload button returns both paths under the caller's
 * tag.
 */
package com.lanvilix.veldara.driver.info;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.activity.ImageActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.Tiny.FileCompressOptions;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

public class UploadActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * 执照
     */
    public static final int DRIVER_LICENCE = 1;
    /**
     * 上传成功
     */
    public static final int SUCCESSFUL = 4096;
    /**
     * 上传失败
     */
    public static final int ERROR = 65536;
    /**
     * 读取相册
     */
    public static final int READ_EXTERNAL_STORAGE = 1;
    /**
     * 上传行驶证
     */
    public static final int DRIVER_PERMIT = 16;
    /**
     * 上传正在上传
     */
    public static final int UPLOAD = 0X00000100;
    /**
     * 摄像
     */
    public static final int CAMERA = 16;
    /**
     * 传递文件的类型
     */
    public static final String TAG = "tag";
    /**
     * 跳转类型
     */
    public static final String TITLE = "title";

    public static final String FILE = "file";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.prompt_front)
    TextView tvPromptFront;
    @BindView(R.id.prompt_opposite)
    TextView tvPromptOppsite;
    @BindView(R.id.photo_front)
    ImageView ivFront;
    @BindView(R.id.photo_opposite)
    ImageView ivOpposite;
    @BindView(R.id.layout_to_camera)
    LinearLayout layoutFront;
    @BindView(R.id.layout_to_camera_second)
    LinearLayout layoutOppsite;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;

    /**
     * Slot the next picked image goes to: 0 is the front, any other value is the back. It is read
     * when compression finishes, not when the pick starts.
     */
    public int photoType = 0;

    public int uploadType = 0;

    /**
     * Scratch list reused for the preview intent and for the result; it is cleared before each
     * use.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * 申请摄像权限
     */
    public static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA};

    /**
     * 底部弹出框
     */
    private BottomSheetDialog mDlBottom;

    /**
     * 相机文件
     */
    private File mFile;

    /**
     * 传递类型
     */
    private String mTag;

    @IntDef({DRIVER_LICENCE, DRIVER_PERMIT})
    @Retention(RetentionPolicy.SOURCE)
    @interface ImageType {
    }

    /**
     * 正面图片
     */
    private String frontString;

    /**
     * 反面图片
     */
    private String oppositeString;

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected void init() {
        String typeName;
        Intent intent = getIntent();
        // Any value other than DRIVER_LICENCE gets the second label, so a missing extra falls back
        // to the first label.
        @ImageType int type = intent.getIntExtra(TITLE, DRIVER_LICENCE);
        if (type == DRIVER_LICENCE) {
            typeName = "驾驶证";
        } else {
            typeName = "行驶证";
        }
        // When the list is present it must hold at least two entries: index 0 is the front path
        // and index 1 the back path. A shorter list throws here. When it is absent, both slots
        // show a blank placeholder and stay empty until an image is chosen.
        ArrayList<String> extra = intent.getStringArrayListExtra(FILE);
        if (extra != null) {
            frontString = extra.get(0);
            oppositeString = extra.get(1);
            APPUtil.onLoadFileImage(this, ivFront, frontString);
            APPUtil.onLoadFileImage(this, ivOpposite, oppositeString);
        } else {
            ivFront.setImageResource(R.drawable.bg_shape_white);
            ivOpposite.setImageResource(R.drawable.bg_shape_white);

        }
        // The key under which onViewClicked returns the result list; the caller passes it in and
        // reads it back.
        mTag = intent.getStringExtra(TAG);
        tvTitle.setText(String.format(APPUtil.getString(this, R.string.driving_license_upload), typeName));
        tvPromptFront.setText(String.format(APPUtil.getString(this, R.string.driving_license_front_photo), typeName));
        tvPromptOppsite.setText(String.format(APPUtil.getString(this, R.string.driving_license_opposite_photo), typeName));

        // Creates the folder getFile writes camera captures into, before any capture can start.
        Config.IMG_FOLDER.mkdirs();
    }

    @OnClick({R.id.layout_to_camera, R.id.layout_to_camera_second, R.id.photo_front, R.id.photo_opposite, R.id.upload_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_to_camera:
                // Recorded before the dialog opens so the compression callback knows which slot to
                // fill.
                photoType = 0;
                showDialog();
                break;
            case R.id.layout_to_camera_second:
                photoType = 1;
                showDialog();
                break;
            case R.id.photo_front:
                // An empty slot has nothing to preview, so the tap is ignored.
                if (TextUtils.isEmpty(frontString)) {
                    return;
                }
                mList.clear();
                mList.add(frontString);
                startActivity(ImageActivity.getIntent(this, mList, DRIVER_PERMIT, 0));
                break;
            case R.id.photo_opposite:
                if (TextUtils.isEmpty(oppositeString)) {
                    return;
                }
                mList.clear();
                mList.add(oppositeString);
                startActivity(ImageActivity.getIntent(this, mList, DRIVER_PERMIT, 0));
                break;
            case R.id.upload_now:
                // Both slots must be filled. The result is a two-entry list, front then back, the
                // same order init reads from the FILE extra.
                if (TextUtils.isEmpty(frontString) || TextUtils.isEmpty(oppositeString)) {
                    ToastUtils.showShort(this, "请先选择上传的图片");
                    return;
                }
                mList.clear();
                mList.add(frontString);
                mList.add(oppositeString);
                setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(mTag, mList));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示弹出框
     */
    private void showDialog() {
        // The sheet is built once and reused. Each later call only shows it again, and each option
        // dismisses it in onCheckPerms.
        if (this.mDlBottom == null) {
            View root = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            root.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onCheckPerms(READ_EXTERNAL_STORAGE);
                }
            });
            root.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onCheckPerms(CAMERA);
                }
            });
            this.mDlBottom = new BottomSheetDialog(this);
            this.mDlBottom.setContentView(root);
        }
        this.mDlBottom.show();
    }

    /**
     * 检查权限
     */
    private void onCheckPerms(int type) {
        // The type is passed on as the permission request code, and onPermissionsGranted later
        // reuses it as the activity request code. That is how onActivityResult tells album results
        // from camera results.
        this.mDlBottom.dismiss();
        if (type == CAMERA) {
            PermissionsHelper.checkPermissions(this, CAMERA, "请允许使用摄像头", this, CAMERA_PERMISSION);
        } else {
            PermissionsHelper.checkPermissions(this, READ_EXTERNAL_STORAGE, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * 获取文件
     */
    private File getFile() {
        // A random UUID name gives each capture its own file, so a new photo never overwrites an
        // earlier one.
        return new File(Config.IMG_FOLDER, UUID.randomUUID().toString() + ".jpg");
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == CAMERA) {
            // The target file is created before the camera starts, so onActivityResult can find
            // the capture through mFile.
            mFile = getFile();
            APPUtil.onStartCamera(this, mFile, CAMERA);
        } else if (requestCode == READ_EXTERNAL_STORAGE) {
            APPUtil.onStartAlbum(this, READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == READ_EXTERNAL_STORAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Resolves the picked content Uri to a file path through the MediaStore DATA column. A
            // null cursor, an empty cursor or a missing column leaves both slots unchanged.
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            // Documents and cloud providers may give no file path; nothing is shown then.
            if (picturePath == null) {
                return;
            }
            File file = new File(picturePath);
            showImage(file);
            // The compression callback deletes whatever mFile points to. Clearing it after an
            // album pick leaves no camera file for that callback to remove.
            mFile = null;
        } else if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {
            // No null check on data here: the camera writes into mFile, which onPermissionsGranted
            // set before launching.
            showImage(mFile);
        }
    }

    /**
     * 压缩并且显示图片
     *
     * @param file 传递过来的文件
     */
    private void showImage(File file) {
        FileCompressOptions options = new FileCompressOptions();
        // Compressed copies go to their own file in CACHE_FOLDER, so the stored paths point there
        // and not to the source file, and front and back never share a file.
        Config.CACHE_FOLDER.mkdirs();
        // A fresh UUID name per call keeps the front and back compressed copies apart, even when
        // both come from the same source file.
        options.outfile = new File(Config.CACHE_FOLDER, UUID.randomUUID().toString() + ".jpg").getPath();
        Tiny.getInstance().source(file).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile, Throwable t) {
                // For example, after a tap on the second slot, photoType is 1, so outfile goes to
                // oppositeString and is shown in ivOpposite.
                if (photoType == 0) {
                    frontString = outfile;
                } else {
                    oppositeString = outfile;
                }
                // After a camera pick, this removes the uncompressed capture, since only the
                // compressed copy in the cache folder is kept.
                if (null != mFile) {
                    mFile.delete();
                }

                APPUtil.onLoadFileImage(UploadActivity.this, photoType == 0 ? ivFront : ivOpposite, outfile);
            }
        });
    }

    /**
     * 获得intent
     *
     * @param context context
     * @param type    类型 驾驶证还是行驶证
     * @param list    list
     * @return Intent Intent 对象
     */
    public static Intent getIntent(Context context, @ImageType int type, ArrayList<String> list, String tag) {
        // The type, tag and list go under TITLE, TAG and FILE, the keys init reads. A null list
        // makes init show empty slots.
        Intent intent = new Intent(context, UploadActivity.class);
        intent.putExtra(TITLE, type);
        intent.putExtra(TAG, tag);
        intent.putStringArrayListExtra(FILE, list);
        return intent;
    }

    @Override
    protected int getView() {
        return R.layout.activity_upload;
    }
}
