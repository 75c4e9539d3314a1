/*
 * Lets the user pick an organisation type and attach a front and an opposite photo for
 * institutional accreditation. init fills a three-column grid from the type_string array, where
 * tapping an item makes it the selected index in the adapter. Tapping either photo slot records
 * which slot in photoType and opens a bottom sheet: one choice asks for storage permission and
 * opens the album, the other asks for camera permission and starts the camera. onActivityResult
 * turns the result into a File, showImage compresses it into the cache folder, and the callback
 * stores the output path for the slot and shows it in that slot's image view.
 */
package com.lanvilix.veldara.module.my.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.module.my.adapter.StringSelectAdapter;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 机构认证
 */
public class InstitutionalAccreditationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    public static final String TAG="tag";
    public static final String TITLE="title";
    public static final String FILE="file";


    //声明相机权限常量
    public static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA};
    /**
     * Serves as the request code both for the storage permission and for the album launch, which
     * is why onActivityResult tests for 1.
     */
    public static final int READ_EXTERNAL_STORAGE = 1;
    /**
     * 摄像头
     */
    public static final int CAMERA = 16;
    /**
     * 拍照
     */
    public static final int TAKE_PHOTO = 1;
    /**
     * 上传
     */
    public static final int UPLOAD = 256;
    /**
     * 成功 4096
     */
    public static final int SUCCESSFUL = 1 << 12;
    /**
     * 错误 65536
     */
    public static final int ERROR = 1 << 12 << 4;
    /**
     * 选择照片
     */
    public static final int SELECT_PHOTO = 2;
    /**
     * Built on first use in showDialog and reused for every later tap on either slot.
     */
    private BottomSheetDialog mDlBottom;
    private File outputImagepath;
    /**
     * Holds the file handed to the camera in take_photo; it is cleared after an album pick and
     * deleted once compression completes.
     */
    private File mFile;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_institutional_accreditation;
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    private String mTag;
    private ArrayList<String> mList = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.photo_front)
    ImageView ivFront;

    @BindView(R.id.photo_opposite)
    ImageView ivOpposite;

    /**
     * Path of the compressed front photo, set only in the compression callback; oppositeString
     * plays the same role for the other slot.
     */
    private String frontString;
    private String oppositeString;

    @Override
    protected void init() {
        mTvTitle.setText("机构认证");
        List<String> stringList = Arrays.asList(mContext.getResources().getStringArray(R.array.type_string));
        typeList = stringList;
        selectAdapter = new StringSelectAdapter(R.layout.item_textview_select, stringList);
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        selectAdapter.setIndex(position);
                        break;
                }
            }
        });

        // Three items per row, laid out top to bottom.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
    }

    StringSelectAdapter selectAdapter;
    List<String> typeList;
    /**
     * Read when compression finishes, not when the photo is chosen, so the slot is whichever one
     * was tapped last.
     */
    public int photoType=0;//0正面 1反面


    @OnClick({R.id.layout_to_camera,R.id.layout_to_camera_second, R.id.select_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_to_camera:
                showDialog();
                photoType = 0;
                break;
            case R.id.layout_to_camera_second:
                showDialog();
                photoType = 1;
                break;
            case R.id.select_num:

                break;
        }
    }

    /**
     * Starts the camera directly when permission is already held; otherwise shows an explanation
     * dialog whose ok button requests it, or requests it straight away when no explanation is due.
     */
    public void xiangjiClick() {
        //开启摄像头
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this)
                        .setTitle("title")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, READ_EXTERNAL_STORAGE);
                            }
                        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, READ_EXTERNAL_STORAGE);
            }
        } else {
            take_photo();
        }
    }

    /**
     * Names the output by the current time in the pattern yyyy_MM_dd_HH_mm_ss plus ".jpg" in
     * external storage. Below API 24 the file Uri is passed to the camera; from 24 on a file Uri
     * cannot be exposed to another app, so a MediaStore row carrying the path is inserted and its
     * content Uri is passed instead. Without external read/write access on 24 or later it returns
     * without launching; without an sd card it launches with no output Uri and mFile is left as it
     * was.
     */
    public void take_photo() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (APPUtil.hasSdcard()) {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            //进行时间格式转化获取时间
            String times = timeStampFormat.format(new Date());
            //文件没有后缀需要加上
            File file = new File(Environment.getExternalStorageDirectory(), times + ".jpg");
            mFile = file;
            if (currentapiVersion < 24) {
                // 从文件中创建uri
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else if (APPUtil.isGrantExternalRW(this)) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, mFile.getAbsolutePath());
                Uri uri = getApplication().getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        , contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                return;
            }
        }
        startActivityForResult(intent, CAMERA);
    }
    private void showDialog() {


        // The sheet's two click listeners are set only here, so they are attached once.
        if (mDlBottom == null) {
            View doalogView = LayoutInflater.from(this).inflate(R.layout.bottom_popwindow, null);
            doalogView.findViewById(R.id.tv_xc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(TAKE_PHOTO);
                }
            });
            doalogView.findViewById(R.id.tv_sxt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCheckPerms(CAMERA);
                }
            });
            mDlBottom = new BottomSheetDialog(this);
            mDlBottom.setContentView(doalogView);
        }

        mDlBottom.show();
    }


    /**
     * 点击从相册,摄像头获取
     *
     * @param requestCode
     */
    private void onCheckPerms(int requestCode) {
        // Dismisses the sheet before asking, so the permission prompt or the next screen is not
        // shown over it.
        mDlBottom.dismiss();
        // Only CAMERA (16) goes to the camera permission; any other code, including TAKE_PHOTO,
        // goes to storage permission with request code 1, and onPermissionsGranted matches these
        // two codes.
        if (requestCode != CAMERA) {
            PermissionsHelper.checkPermissions(this, READ_EXTERNAL_STORAGE, "请允许读取本地图片", this, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            PermissionsHelper.checkPermissions(this, CAMERA, "请允许使用摄像头", this, CAMERA_PERMISSION);
        }
    }

    /**
     * Builds a random UUID .jpg path under Config.IMG_FOLDER; the file itself is not created here.
     */
    private File getFile() {
        return new File(Config.IMG_FOLDER, UUID.randomUUID().toString() + ".jpg");
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == CAMERA) {
            take_photo();
        } else if (requestCode == READ_EXTERNAL_STORAGE) {
            // Opens the album with request code 1, the code onActivityResult treats as an album
            // pick.
            APPUtil.onStartAlbum(mActivity, 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For an album pick the returned Uri is queried for its DATA column; a null cursor, an
        // empty cursor or a missing column returns early with nothing shown, and the finally block
        // closes the cursor on every path.
        if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor == null) {
                return;
            }
            String picturePath = null;
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                }
            } finally {
                cursor.close();
            }
            if (picturePath == null) {
                return;
            }
            File file = new File(picturePath);
            showImage(file);
            // The compression callback deletes mFile only when it is non-null, so clearing it
            // keeps the delete step away from an album pick.
            mFile = null;
        } else if (requestCode == CAMERA && resultCode == RESULT_OK) {
            // Uses the file chosen in take_photo, since the camera was told to write there.
            showImage(mFile);
        }
    }
    /**
     * Compresses into Config.CACHE_FOLDER; the callback's success flag and throwable are not read,
     * and its output path s is stored for the current slot, the camera source in mFile is deleted,
     * and s is loaded into ivFront when photoType is 0 or ivOpposite otherwise.
     */
    private void showImage(File file) {
        Tiny.FileCompressOptions fileCompressOptions = new Tiny.FileCompressOptions();
        fileCompressOptions.outfile = String.valueOf(Config.CACHE_FOLDER);
        Tiny.getInstance().source(file.getAbsolutePath())
                .asFile()
                .withOptions(fileCompressOptions)
                .compress(new FileCallback() {
                    @Override
                    public void callback(boolean b, String s, Throwable throwable) {
                        if(photoType==0){
                            frontString=s;
                        }else{
                            oppositeString=s;
                        }

                        if (mFile != null)
                            mFile.delete();
                        APPUtil.onLoadFileImage(InstitutionalAccreditationActivity.this,photoType==0?ivFront:ivOpposite, s);
                    }
                });
    }
}
