/*
 * Shows a swipeable series of four full-screen guide images and records that the guide has been
 * seen for the current app version. init builds one ImageView per drawable and hands the list to
 * ImagePagerAdapter on the ViewPager, with this activity listening for page changes. The open_now
 * button and the last image both lead to onViewClicked. That method writes the per-version flag to
 * the "first_use_record" preferences that LauncherActivity.isFirstLauncher reads, then opens the
 * password login screen and closes the guide.
 */
package com.lanvilix.veldara.newzhenlian.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.user.setting.adapter.ImagePagerAdapter;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.guide_viewpager)
    ViewPager viewPager;
    @BindView(R.id.open_now)
    Button btnStart;

    private ImagePagerAdapter mAdapter;
    private List<View> views = new ArrayList<>();
    /**
     * Filled by addLocalImg during init; onPageSelected uses its length, so it has to be set
     * before any page change arrives.
     */
    int[] imageID;

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init() {
        addLocalImg();
        mAdapter = new ImagePagerAdapter(views);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(GuideActivity.this);
    }


    private void addLocalImg() {
        // One LayoutParams instance is shared by every image view, and each image fills the pager
        // page.
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageID = new int[] {R.drawable.ic_guide1, R.drawable.ic_guide2, R.drawable.ic_guide3, R.drawable.ic_guide4};
        for (int i = 0; i < imageID.length; i++) {
            ImageView mImageView = new ImageView(this);
            mImageView.setImageResource(imageID[i]);
            mImageView.setLayoutParams(mParams);
            //CENTER_INSIDE：此标志表明裁剪完后不会放大图像  FIT_CENTER:缩放图片使其适应整个视图，并为该视图居中。
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only the final image gets a click listener; with four drawables that is index 3, so
            // tapping the last page acts like the open_now button.
            if (i == imageID.length - 1){
                mImageView.setOnClickListener(view -> onViewClicked());
            }
            // The list order is the page order the adapter shows, so ic_guide1 is page 0.
            views.add(mImageView);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // With four images, selecting index 3 hides the button and every other index shows it
        // again, so on the last page the tappable image is the way forward.
        btnStart.setVisibility(i == imageID.length - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick(R.id.open_now)
    public void onViewClicked() {
        // When APPUtil.isDoubleClick(5000) returns true the tap is dropped, so the flag write and
        // navigation do not run again.
        if (APPUtil.isDoubleClick(5000)){
            return;
        }
        // The flag is written before leaving, so the next launch sees the guide as already shown.
        update();
        ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mContext);
        finish();
    }

    /**
     * 引导页已经展示过修改引导页锁要点击    改变SharedPreferences 的值
     */
    public void update() {
        SharedPreferences wechatId = getSharedPreferences("first_use_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = wechatId.edit();
        // The key joins the version code and "first_use"; version code 12 gives "12first_use". A
        // new version code starts a new key, which isFirstLauncher reads as true by default, so
        // the guide appears again.
        editor.putBoolean(APPUtil.getVersionCode(this)+"first_use", false);
        editor.apply();
        editor.commit();
    }
}
