/*
 * Launch screen that shows a three-page image guide on first use, or one plain page otherwise, and
 * then moves the user on. init reads the first-use flag, builds the pager pages and dots to match,
 * asks for the base permissions with request code INIT and sends an auto-login with the stored
 * token. Without the guide, granting those permissions starts a three-second timer that opens
 * either the phone login screen or the home screen for the user's identity. With the guide, the
 * button on the last page clears the flag and opens the login screen.
 */
package com.lanvilix.veldara.user.setting.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.user.setting.adapter.ImagePagerAdapter;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AppStatusManager;
import com.lanvilix.veldara.utils.PermissionsHelper;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StartActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.guide_viewpager)
    ViewPager viewPager;
    @BindView(R.id.layout)
    LinearLayout linearLayout;
    @BindView(R.id.open_now)
    Button btnStart;

    /**
     * Pages for the pager, filled by addLocalImg before init builds the adapter.
     */
    private List<View> views=new ArrayList<>();
    private ImagePagerAdapter mAdapter;
    /**
     * True while the guide is shown; isFirstUse sets it at the start of init, and addLocalImg,
     * onPageSelected and onPermissionsGranted then branch on it.
     */
    private boolean mIsGuide=true;
    /**
     * Drawable ids of the pages; its length also sizes the dot arrays in initPoint and clearPoint.
     */
    int[] imageID;
    /**
     * Request code for the base permission check in init; onPermissionsGranted acts only on this
     * code.
     */
    public static final int INIT=0x10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is a launcher entry too: the app status is set as LauncherActivity sets it.
        AppStatusManager.getInstance().setAppStatus(1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getView() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        // Must come before addLocalImg, which uses this flag to choose between three guide images
        // and one page.
        mIsGuide=isFirstUse();
        addLocalImg();

        mAdapter = new ImagePagerAdapter(views);
        viewPager.setAdapter(mAdapter);

        if (mIsGuide){
            initPoint();
        }
        viewPager.addOnPageChangeListener(this);

        PermissionsHelper.checkPermissions(StartActivity.this, INIT, "请允许基本权限,否则影响APP的基本运行.", this,Config.BASE_PERMISSION);

        // Runs alongside the permission check; onTimerStart does not wait for this request, so
        // isLogin is read whenever the three seconds end.
        onAutoLogin();
    }

    /**
     * 延时3秒后跳转到相应界面
     */
    private void onTimerStart() {
        // With no scheduler given, Observable.timer emits on RxJava's computation scheduler after
        // 3 seconds, and the activity finishes after whichever screen it opens.
        Observable.timer(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!UserDataUtils.getInstance().isLogin()) {//未登录跳转到登录页面
                            startActivity(PhoneLoginActivity.class);
                        } else {//已登录根据用户身份跳转到相应主页
                            int userIdentity = APPUtil.getUserIdentity(StartActivity.this);
                            APPUtil.onLoginJump(StartActivity.this, userIdentity);
                        }
                        finish();
                    }
                });
    }

    /**
     * 自动登录
     */
    private void onAutoLogin() {
        // Token and uid come from the "user_config" preferences and default to empty strings when
        // absent; the empty handlers below leave error hints and login checks without any action.
        final int userIdentity = APPUtil.getUserIdentity(this);
        SharedPreferences sharedPreferences = APPUtil.getReadSharedPreferences(this, "user_config");
        String accessToken = sharedPreferences.getString("access_token", "");
        String uId = sharedPreferences.getString("uid", "");
        HttpUtils.getInstance().autoLogin(accessToken,uId,new BaseObserver<UserTokenBean>(this) {
            @Override
            protected void onHandleSuccess(UserTokenBean userTokenBean) {
                //保存数据
                onSaveInfo(userTokenBean,userIdentity);
            }

            @Override
            protected void onHandleErrorHint(String message) {

            }

            @Override
            protected void onCheckLogin(BaseEntity<UserTokenBean> data) {

            }
        });
    }

    /**
     * 保存数据
     */
    private void onSaveInfo(UserTokenBean bean, int userIdentity) {
        // The new token bean is stored first so that reInit can then rebuild HttpUtils with it.
        UserDataUtils.getInstance().setUserTokenBean(bean);
        HttpUtils.getInstance().reInit(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the non-guide path is timed; in guide mode, leaving the screen waits for the
        // open_now button.
        if (requestCode==INIT&&!mIsGuide){
            onTimerStart();
        }
    }

    private void addLocalImg() {
        //往views里面加数据
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mIsGuide){
            imageID = new int[]{R.drawable.no_data,R.drawable.no_data,R.drawable.no_data};
        }else {
            imageID = new int[]{R.drawable.bg_shape_white};
        }

        for (int i : imageID) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(i);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            views.add(iv);
        }

    }

    //添加指引点
    public void initPoint() {
        // The loop walks the layout's children, so this array of imageID.length needs a slot for
        // each dot; the first dot starts selected.
        View view[] = new View[imageID.length];
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            view[i] = linearLayout.getChildAt(i);
            view[i].setBackgroundResource(R.drawable.white_point_normal);
            view[i].setTag(i);
        }
        view[0].setBackgroundResource(R.drawable.white_point_select);
    }

    /**
     * Resets every dot to the normal drawable and returns them indexed by page, so onPageSelected
     * can then mark one.
     */
    private View[] clearPoint() {
        View view[] = new View[imageID.length];
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            view[i] = linearLayout.getChildAt(i);
            view[i].setBackgroundResource(R.drawable.white_point_normal);
        }
        return view;
    }



    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        if (mIsGuide){
            // Index 2 is the last of the three guide pages, so it shows the start button and hides
            // the dots; pages 0 and 1 do the reverse.
            if (i==2){
                btnStart.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            }else {
                btnStart.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
            View view[] = clearPoint();
            view[i].setBackgroundResource(R.drawable.white_point_select);
        }else{
            // The single non-guide page shows neither the button nor the dots.
            btnStart.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick(R.id.open_now)
    public void onViewClicked() {
        // The flag is cleared before leaving, so the next launch skips the guide and takes the
        // timer path.
        update();
        startActivity(PhoneLoginActivity.class);
        finish();
    }

    /**
     * 判断是不是首次启动APP
     */
    public boolean isFirstUse(){
        SharedPreferences sp=getSharedPreferences("first_use_record", Context.MODE_PRIVATE);
        // A missing key reads as true, so a fresh install shows the guide.
        return sp.getBoolean("first_use",true);
    }

    /**
     * 将首次启动标志位改为false
     */
    public void update(){
        SharedPreferences sp = getSharedPreferences("first_use_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("first_use", false);
        edit.apply();
        edit.commit();
    }
}
