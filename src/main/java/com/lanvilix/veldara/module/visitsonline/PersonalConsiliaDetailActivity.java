/*
 * Shows one online consultation order: the patient's name, birthday and sex, the condition text
 * and photos, the diagnosis, the prescription and a breakdown of fees. initData sets up the
 * full-screen image viewer and the photo grid, then requests the order named by the "orderId"
 * intent extra. On success, reInitMedData2 fills the views and keeps the bean in rootBean, which
 * initPrice2 reads to show the fees. imgUrlList is shared by the grid adapter and the viewer, so
 * both show the same photos in the same order.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.utils.GlideSimpleTarget;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonPrescriptionDetailView;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 患者详情页面
 */

public class PersonalConsiliaDetailActivity extends XActivity implements View.OnClickListener {

    //图片预览
    ImageWatcher mImageWatcher;
    //图片适配器
    BaseAdapter mImgAdapter;
    //图片地址list
    List<String> imgUrlList = new ArrayList<>();
    LinearLayout back;
    TextView tv_title;
    ImageView iv_avatar; //头像
    TextView tv_name; //姓名
    TextView tv_phone; //手机号
    TextView tv_address; //性别 年龄
    TextView tv_chuzhen; //初诊日期
    TextView tv_describe; //病情描述
    RecyclerView rv_pic;
    TextView tv_diagnosis; //确诊
    CommonPrescriptionDetailView cpdv_detail; //药方显示详情
    /**
     * Null until the order request succeeds; reInitMedData2 sets it before initPrice2 reads it.
     */
    ReceptionRootBean.ListBean rootBean;
    TextView tv_chufangfeiyong;
    TextView tv_zhenjin;
    /**
     * Bound to the tv_yufei_money view and shows the postage.
     */
    private TextView postAge;
    TextView tv_zongji;


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visit to the page is
        // recorded as one start and one end.
        UMengUtil.onPageStart(mContext, "PersonalConsiliaDetailActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "PersonalConsiliaDetailActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = findViewById(R.id.back);
        tv_title = findViewById(R.id.tv_title);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_chuzhen = findViewById(R.id.tv_chuzhen);
        tv_describe = findViewById(R.id.tv_describe);
        rv_pic = findViewById(R.id.rv_pic);
        tv_diagnosis = findViewById(R.id.tv_diagnosis);
        cpdv_detail = findViewById(R.id.cpdv_detail);
        tv_chufangfeiyong = findViewById(R.id.tv_chufangfeiyong);
        tv_zhenjin = findViewById(R.id.tv_zhenjin);
        postAge = findViewById(R.id.tv_yufei_money);
        tv_zongji = findViewById(R.id.tv_zongji);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The viewer and the adapter must exist before the request is sent, because the success
        // callback calls notifyDataSetChanged on mImgAdapter and a tap on a photo uses
        // mImageWatcher.
        initImageWatcher();
        initImgRv();
        fillListData();
    }

    /**
     * 图片预览
     * */
    private void initImageWatcher() {
        mImageWatcher = findViewById(R.id.image_watcher);
        // The viewer is given the status bar height so it can lay out its content below the bar.
        mImageWatcher.setTranslucentStatus(CommonUtils.calcStatusBarHeight(mContext));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);

        mImageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureImageView, String url, int position) {
                //长按 doNothing
            }
        });

        mImageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                // The viewer loads each full image as a bitmap through Glide, and
                // GlideSimpleTarget passes the result to the viewer's callback.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new GlideSimpleTarget(lc));
            }
        });
    }

    /**
     * 初始化图片展示
     * */
    private void initImgRv() {
        // Five columns per row; for example, seven photos fill one row of five and a second row of
        // two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);
        rv_pic.setLayoutManager(gridLayoutManager);
        rv_pic.setNestedScrollingEnabled(false);
        // The adapter works on imgUrlList itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged is enough to refresh the grid.
        mImgAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_view, imgUrlList) {
            @Override
            protected void convert(final BaseViewHolder helper, final String item) {
                //占位图
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                // Each thumbnail is center-cropped, shows the color_f6 color while it loads, and
                // is cached on disk in both its original and transformed forms.
                Glide.with(mContext).load(item).apply(options).into((ImageView) helper.getView(R.id.iv_picture));

                // Registering the child view sends taps on the thumbnail to the
                // OnItemChildClickListener below.
                helper.addOnClickListener(R.id.iv_picture); //图片点击打开预览

            }
        };
        mImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap builds a new, unattached ImageView for every URL. position indexes both
                // this list and imgUrlList, which share the grid's order; for example, tapping the
                // third thumbnail gives position 2 and opens the viewer at imgUrlList.get(2).
                List<ImageView> srcViewList = new ArrayList<>();
                for (String item : imgUrlList) {
                    ImageView srcImageView = new ImageView(mContext);
                    GlideUtils.onLoadImg(srcImageView, item);
                    srcViewList.add(srcImageView);
                }
                if (mImageWatcher != null) {
                    mImageWatcher.show(srcViewList.get(position), srcViewList, imgUrlList);
                }
            }
        });
        rv_pic.setAdapter(mImgAdapter);
    }

    /**
     * 填充界面数据
     */
    public void fillListData() {
        // If the extra is missing, oid is null and is passed to the request unchanged.
        String oid = getIntent().getStringExtra("orderId");
        // Only the success path is overridden here; failures are left to BaseObserver.
        HttpUtils.getInstance().loadOrderStateById(oid, new BaseObserver<ReceptionRootBean.ListBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(ReceptionRootBean.ListBean bean) {
                        reInitMedData2(bean);
                    }
                }
        );

    }

    /**
     * 查询患者详情刷新页面
     */
    public void reInitMedData2(ReceptionRootBean.ListBean list) {
        //保存方便处方总价计算
        rootBean = list;
        tv_describe.setText(list.getConditionDesc());
        tv_name.setText(list.getUserName());
        // The phone number is never shown on this page.
        tv_phone.setVisibility(View.GONE);
        // Despite its name, tv_address shows the formatted birthday and the sex, separated by
        // three spaces.
        tv_address.setText(APPUtil.getFormatBirthday(list.getBirthday())
                + "   " + list.getSex());
        tv_chuzhen.setText(list.getCreateTime());
        tv_describe.setText(list.getConditionDesc());
        tv_diagnosis.setText(list.getIllnessResult());
        // Only the exact string "男" gets the male avatar. Any other value, including null, gets
        // the female avatar; "男".equals(null) returns false, so a null sex does not throw.
        if ("男".equals(list.getSex())) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale);
            iv_avatar.setImageBitmap(bitmap);
        } else {//女或者未设置性别
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale);
            iv_avatar.setImageBitmap(bitmap);
        }
        // Photo URLs arrive as one comma-separated string. For example, "a.jpg,b.jpg," gives two
        // entries, because split drops trailing empty strings. When the string is null or empty
        // the list is not cleared, so any photos already shown stay on screen.
        if (!TextUtils.isEmpty(list.getConditionPic())) {
            //图片回显
            imgUrlList.clear();
            String[] pics = list.getConditionPic().split(",");
            for (int i = 0; i < pics.length; i++) {
                imgUrlList.add(pics[i]);
            }
            mImgAdapter.notifyDataSetChanged();
        }
        //处理药方
        cpdv_detail.hideAllPrice();
        // The prescription view fetches its own detail from the patient id and the shared
        // organization id.
        cpdv_detail.getMedDetail(list.getPatientId(), list.getSharedOrgId());
        cpdv_detail.setAllPrice(list.getTotalPrice());
        // Reads rootBean, which was assigned at the top of this method, so it is never null at
        // this point.
        initPrice2();
    }


    private void initPrice2() {
        // Each fee is shown with a ￥ prefix and two decimals. The total adds the three unformatted
        // values and formats the sum once, rather than adding the displayed amounts.
        tv_chufangfeiyong.setText("￥" + APPUtil.formatDouble(rootBean.getTotalMoney(), 2));
        tv_zhenjin.setText("￥" + APPUtil.formatDouble(rootBean.getConsultation(), 2));
        postAge.setText("￥" + APPUtil.formatDouble(rootBean.getPostage(), 2));
        tv_zongji.setText("￥" + APPUtil.formatDouble(rootBean.getTotalMoney() + rootBean.getConsultation() + rootBean.getPostage(), 2));
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // When the image viewer does not handle the back press itself, the activity's default back
        // behavior runs.
        if (!mImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_personal_detail;
    }

    @Override
    public Object newP() {
        // No presenter is used by this page.
        return null;
    }

}
