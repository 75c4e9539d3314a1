/*
 * Full-screen pager that previews a list of images, either URLs or local file paths. Callers build
 * the launch intent with the static getIntent, which stores the list, the source type and the
 * start index as extras. init reads these back, sets up the pager and the "n/total" counter, and
 * keeps the counter in step as pages change. Tapping any image closes the activity.
 */
package com.lanvilix.veldara.utils.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.utils.APPUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */

public class ImageActivity extends BaseActivity {
    @Override
    protected int getView() {
        return R.layout.activity_image;
    }

    /**
     * Intent extra keys shared by getIntent, which writes them, and init, which reads them.
     */
    public static final String FILE = "file";
    public static final String TYPE = "type";
    public static final String INDEX = "index";

    @BindView(R.id.vp_pager)
    ViewPager mVpPager;
    @BindView(R.id.tv_number)
    TextView mTvNumber;

    @Override
    protected void init() {
        // Black status and navigation bars with light icons, to match the dark viewer background.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.black)
                .navigationBarDarkIcon(false)
                .navigationBarColor(R.color.black)
                .keyboardEnable(true)
                .init();
        Intent intent = getIntent();
        List<String> file = intent.getStringArrayListExtra(FILE);
        // When no type is passed, images load as local files.
        int type = intent.getIntExtra(TYPE, LOCAL);
        int index = intent.getIntExtra(INDEX, 0);
        mVpPager.setAdapter(new ImageAdapter(file, type));
        mVpPager.setCurrentItem(index);
        // The counter is 1-based, so start index 2 in a list of five reads "3/5"; an empty list
        // leaves it unset.
        if (file.size() > 0)
            mTvNumber.setText((index + 1) + "/" + file.size());
        initEvent(file);
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    private void initEvent(final List<String> list) {
        // The page listener is attached only for a non-empty list and keeps the counter as
        // position + 1 over the list size.
        if (list.size() > 0)
            mVpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    mTvNumber.setText((i + 1) + "/" + list.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
    }


    /**
     * Builds one zoomable PhotoView per page on demand and removes it when the pager drops that
     * page.
     */
    class ImageAdapter extends PagerAdapter {

        private int mType;
        private List<String> mList;


        public ImageAdapter(List<String> list, int type) {
            mType = type;
            mList = list;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching because PagerAdapter needs instantiateItem to add the
            // view to the container itself, as done below.
            PhotoView photoView = (PhotoView) LayoutInflater.from(container.getContext()).inflate(R.layout.image_item, container, false);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });
            // Only NETWORK loads by URL; LOCAL, or any other value, loads the string as a file.
            if (mType == NETWORK)
                APPUtil.onLoadDefUrlImage(photoView.getContext(), photoView, mList.get(position));
            else
                APPUtil.onLoadFileImage(photoView.getContext(), photoView, mList.get(position));
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page view itself is the key returned by instantiateItem, so identity is the
            // match.
            return view == o;
        }
    }

    /**
     * Limits int parameters marked with this annotation to NETWORK or LOCAL for source checks; it
     * is not kept at runtime.
     */
    @IntDef({NETWORK, LOCAL})
    @Retention(RetentionPolicy.SOURCE)
    @interface ImageType {
    }

    public static final int NETWORK = 1;
    public static final int LOCAL = 16;

    /**
     * Static factory for the launch intent; its parameters differ from those of the instance
     * getIntent() that init calls.
     */
    public static Intent getIntent(Context context, ArrayList<String> file, int type, int index) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putStringArrayListExtra(FILE, file);
        intent.putExtra(TYPE, type);
        intent.putExtra(INDEX, index);
        return intent;
    }
}
