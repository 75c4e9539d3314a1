/*
 * Shows a consulting patient's profile and attached pictures, all taken from the launching Intent.
 * bindUI wires the back controls and builds the five-column picture grid and the full-screen
 * ImageWatcher. initData then reads the patient bean, the image URL list and the description, and
 * fills each text view, using placeholder text for empty fields. Each grid cell loads its URL
 * through Glide and records its ImageView. Tapping a picture opens the watcher over those recorded
 * views and the same URL list, and the watcher fetches each full bitmap through Glide.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.utils.GlideSimpleTarget;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.visitsonline.present.ConsultationInfoDetailsPresenter;
import com.lanvilix.veldara.utils.AgeUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 用户咨询信息页面
 */
public class ConsultationInfoDetailsActivity extends XActivity<ConsultationInfoDetailsPresenter> {
    private TextView tvBack;
    private ImageView ivBack;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvUserGender;
    private TextView tvUserAge;
    private TextView tvUserWeight;
    private TextView tvAllergyHistory;
    private TextView tvPastMedicalHistory;
    private TextView tvInterviewDescription;
    private RecyclerView rvImage;
    private TextView rvImageTip;
    /**
     * Patient bean read from the "user_consultation" extra; initData reads its fields directly, so
     * the caller must supply it.
     */
    private OnlineResultBean.ListBean.TpatientUserBean info;
    /**
     * Filled by the grid adapter's convert in bind order and passed to the watcher together with
     * imgUrlList; a tap's adapter position is used as the index into it.
     */
    private ArrayList<ImageView> imageViews = new ArrayList();
    /**
     * Replaced in initData by the "user_consultation_image" extra, which may be null. The same
     * list feeds both the grid and the watcher.
     */
    private List<String> imgUrlList = new ArrayList<>();
    private OnlineResultBean.ListBean mOnlineResultBean;
    private ImageWatcher mImageWatcher;
    private String desc = "";

    @Override
    public ConsultationInfoDetailsPresenter newP() {
        return new ConsultationInfoDetailsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consultation_info;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvUserGender = findViewById(R.id.tv_user_gender);
        tvUserAge = findViewById(R.id.tv_user_age);
        tvUserWeight = findViewById(R.id.tv_user_weight);

        tvAllergyHistory = findViewById(R.id.tv_allergy_history);
        tvPastMedicalHistory = findViewById(R.id.tv_past_medical_history);
        tvInterviewDescription = findViewById(R.id.tv_interview_description);
        rvImage = findViewById(R.id.rv_pic);
        rvImageTip = findViewById(R.id.rv_image_tip);
        ivBack = findViewById(R.id.iv_back);
        tvBack = findViewById(R.id.tv_back);

        tvBack.setOnClickListener(v -> {
            closeAndReturn();
        });
        ivBack.setOnClickListener(v -> {
            closeAndReturn();
        });

        // Five columns, vertical. Nested scrolling is turned off so the grid does not scroll on
        // its own inside its parent.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5, OrientationHelper.VERTICAL, false);
        rvImage.setLayoutManager(gridLayoutManager);
        rvImage.setNestedScrollingEnabled(false);
        // Starts with no data; initData supplies the URL list later through setNewData.
        mImgAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_view, null) {
            @Override
            protected void convert(BaseViewHolder helper, String itemVal) {
                ImageView imageView = helper.getView(R.id.iv_picture);
                // centerCrop fills the cell, the colour placeholder shows while loading, and
                // DiskCacheStrategy.ALL caches both the source and the resized image.
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext)
                        .load(itemVal)
                        .apply(options)
                        .into(imageView);
                // Records the on-screen cell so the watcher can open from it.
                imageViews.add(imageView);
                helper.addOnClickListener(R.id.iv_picture);
            }
        };
        mImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The watcher is assigned in initImageWatcher at the end of bindUI, so this guard
                // only matters if that lookup returned null.
                if (mImageWatcher != null) {
                    // For example, tapping the third picture passes imageViews.get(2) as the
                    // opening view, with all recorded views and all URLs.
                    mImageWatcher.show(imageViews.get(position), imageViews, imgUrlList);
                }
            }
        });

        rvImage.setAdapter(mImgAdapter);
        initImageWatcher();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取咨询用户信息
        info = getIntent().getParcelableExtra("user_consultation");
        imgUrlList = getIntent().getStringArrayListExtra("user_consultation_image");
        desc = getIntent().getStringExtra("consultation_desc");
        //初始化布局
        if (!TextUtils.isEmpty(info.getAvatar())) {
            GlideUtils.onLoadImg(ivAvatar, info.getAvatar());
        } else {
            if ("男".equals(info.getSex())) {
                Bitmap bmpMale = BitmapFactory.decodeResource(getResources(), R.drawable.headmale);
                ivAvatar.setImageBitmap(bmpMale);
            } else {
                Bitmap bmpFeMale = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale);
                ivAvatar.setImageBitmap(bmpFeMale);
            }
        }
        tvName.setText(info.getUserName());

        // Only an exact empty string skips AgeUtil and shows the "暂无" placeholder.
        if (!"".equals(info.getBirthday())) {
            String ageStr = AgeUtil.getAgeDetail(info.getBirthday());
            tvUserAge.setText(ageStr);
        } else {
            tvUserAge.setText("暂无");
        }

        // For example, weight "60" shows "60kg"; an empty or null weight shows the placeholder.
        String weightStr = TextUtils.isEmpty(info.getUserWeight())?"暂无":info.getUserWeight()+"kg";
        tvUserWeight.setText(weightStr);
        if (!TextUtils.isEmpty(info.getAllergy())) {
            // Non-empty allergy text gets the history suffix appended; empty or null shows the
            // fixed no-allergy text.
            tvAllergyHistory.setText(info.getAllergy() + "过敏史");
        } else {
            tvAllergyHistory.setText("无过敏史");
        }
        if (!TextUtils.isEmpty(info.getPastHistory())) {
            tvPastMedicalHistory.setText(info.getPastHistory());
        } else {
            tvPastMedicalHistory.setText("暂无");
        }
        tvInterviewDescription.setText(desc);
        // With no pictures, the grid is hidden and the tip is shown. Otherwise the tip is hidden
        // and the list is handed to the adapter.
        if (imgUrlList == null || imgUrlList.isEmpty()) {
            rvImage.setVisibility(View.GONE);
            rvImageTip.setVisibility(View.VISIBLE);
        } else {
            rvImageTip.setVisibility(View.GONE);
            mImgAdapter.setNewData(imgUrlList);
        }
    }

   /**
    * Created in bindUI; initData calls setNewData on it.
    */
   private BaseAdapter<String, BaseViewHolder> mImgAdapter;

    private void initImageWatcher() {
        mImageWatcher = findViewById(R.id.image_watcher);
        // Passes the status bar height so the watcher's content is offset below it.
        mImageWatcher.setTranslucentStatus(CommonUtils.calcStatusBarHeight(mContext));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        // Long press on a full-screen picture does nothing.
        mImageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView iv, String url, int pos) {

            }
        });
        // The watcher asks for each picture as a Bitmap, and GlideSimpleTarget relays the result
        // to the watcher's LoadCallback.
        mImageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new GlideSimpleTarget(lc));
            }
        });

    }


    /**
     * Both back controls end here and return no result.
     */
    public void closeAndReturn() {
        finish();

    }

}
