/*
 * Shows a post feed or a single post's detail inside a fragment, chosen by the "id" and "titleId"
 * intent extras, and shares a full-screen ImageWatcher with that fragment for viewing pictures.
 * init reads the extras, sets the title and the post button, wires the watcher to load bitmaps
 * through Glide, then attaches the fragment and hands it the title height and the watcher.
 * onResume hides the message bar and calls MessageManager.getMessage; an EventCenter event with
 * the circle-message code then shows or hides the bar from MessageManager.circleMessageList. Back
 * presses go first to the fragment's key handling, then to the watcher. Returning from the posting
 * or message screens schedules a fragment refresh.
 */
package com.lanvilix.veldara.module.study.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.utils.GlideSimpleTarget;
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment;
import com.lanvilix.veldara.newzhenlian.business.HomeActivity;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.MessageManager;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 看帖
 */
public class YiAnQuanDetailActivity extends BaseActivity {

    protected static final String TAG = "YiAnQuanDetailActivity";

    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_message)
    LinearLayout ll_message;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.rl_title)
    LinearLayout rl_title;

    /**
     * Created in init; onKeyDown and onActivityResult dereference it, so both depend on init
     * having run first.
     */
    YiAnQuanFragment yiAnQuanFragment;
    ImageWatcher mImageWatcher;

    /**
     * Read from the "id" extra. Together with titleId it decides the title and the post button,
     * but only this one decides what the back button does.
     */
    private String circleId;
    private String titleId;

    @Override
    protected Toolbar getToolbar() {
        // No Toolbar is supplied; the layout's own title row, rl_title, serves as the header.
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_yianquan;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bar stays hidden until a CIRCLLE_MESSAGE_CHANGE event reaches onEventMainThread and
        // showMessage finds a non-empty list.
        ll_message.setVisibility(View.GONE);
        MessageManager.getMessage(this);
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread. Because showMessage
     * changes views, the event must be posted from the main thread.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == C.CODE.CIRCLLE_MESSAGE_CHANGE) {
            showMessage();
        }
    }

    /**
     * 显示消息
     */
    protected void showMessage() {
        // A null list and an empty list both hide the bar. A list of 3 entries shows "3条新消息".
        if (MessageManager.circleMessageList != null && MessageManager.circleMessageList.size() > 0) {
            int count = MessageManager.circleMessageList.size();
            tv_msg.setText(count + "条新消息");
            ll_message.setVisibility(View.VISIBLE);
        } else {
            ll_message.setVisibility(View.GONE);

        }

    }

    @Override
    protected void init() {
        circleId = getIntent().getStringExtra("id");
        titleId = getIntent().getStringExtra("titleId");
        // 从首页进入
        if (TextUtils.isEmpty(circleId) && TextUtils.isEmpty(titleId)) {
            //from Home
            tv_title.setText("医案圈");
            // The post button is shown only when both extras are empty.
            confirm.setVisibility(View.VISIBLE);

        } else {
            //from other
            tv_title.setText("详情");
            confirm.setVisibility(View.GONE);
        }
        mImageWatcher = (ImageWatcher) findViewById(R.id.image_watcher);

        // Gives the watcher the status-bar height so that it can allow for a translucent status
        // bar.
        mImageWatcher.setTranslucentStatus(CommonUtils.calcStatusBarHeight(mContext));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        mImageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView v, String url, int pos) {
            }
        });

        mImageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                // The watcher calls this for each picture URL. Glide decodes the URL as a Bitmap,
                // and the GlideSimpleTarget built around lc hands the result back to the watcher.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new GlideSimpleTarget(lc));
            }
        });


        // Both ids are passed as they are, including null or empty values in home mode.
        yiAnQuanFragment = YiAnQuanFragment.newInstanceMedicalCaseDetailFragemnt(circleId, titleId);
        // commit() schedules the transaction rather than running it at once, so the two calls
        // below reach the fragment before it is attached.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, yiAnQuanFragment)
                .commit();

        // Reads the title row's current height. A view that has not yet been through a layout pass
        // reports 0.
        yiAnQuanFragment.setTitleHeight(rl_title.getHeight());
        yiAnQuanFragment.setImageWatcher(mImageWatcher);

    }


    /**
     * EasyPermissions requests all three permissions, but only when at least one is missing. The
     * result arrives under request code 100.
     */
    private void initPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "因为功能需要，需要使用相关权限，请允许",
                    100, perms);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) is offered to the fragment. Repeats from
        // a held key go straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //判断是否可以返回
            if (yiAnQuanFragment.onKeyDown(keyCode, event)) {
                // Returning true stops the default back handling, so onBackPressed, and with it
                // the watcher check, is not reached for this press.
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // 显示大图浏览时, 优先让 ImageWatcher 响应返回操作
        if (!mImageWatcher.handleBackPressed()) {
            // Reached only when handleBackPressed returns false, meaning no picture viewer had to
            // close.
            super.onBackPressed();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9527 is the posting screen and triggers a refresh only on RESULT_OK. 9528 is the message
        // list and triggers a refresh on any result.
        if ((requestCode == 9527 && Activity.RESULT_OK == resultCode) || (requestCode == 9528)) {
            // The refresh is posted to the application's handler to run 200 ms later, rather than
            // inside this callback.
            SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    yiAnQuanFragment.autoRefresh();
                }
            }, 200);
        }

    }


    @OnClick({R.id.back, R.id.confirm, R.id.ll_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // With a circleId, back just finishes. Otherwise it starts HomeActivity without
                // finishing this activity. For example, if only titleId was passed, the title
                // reads "详情" but back still opens HomeActivity.
                if (!TextUtils.isEmpty(circleId)) {
                    finish();
                } else {
                    startActivity(new Intent(mContext, HomeActivity.class));
                }
                break;
            case R.id.confirm:
                go2FaYiAnAcitivity();
                break;
            case R.id.ll_message:
                go2CircleMessageListActivity();
                break;
        }

    }

    /**
     * 医案
     */
    private void go2FaYiAnAcitivity() {
        Intent intent = new Intent(mActivity, FaYiAnAcitivity.class);
        // Request code 9527 is matched in onActivityResult, which refreshes the feed only if the
        // result is RESULT_OK.
        startActivityForResult(intent, 9527);
    }

    /**
     * 前往消息页面
     */
    private void go2CircleMessageListActivity() {
        Intent intent = new Intent(mActivity, CircleMessageListActivity.class);
        // Request code 9528 is matched in onActivityResult, which refreshes the feed whatever the
        // result.
        startActivityForResult(intent, 9528);
    }
}
