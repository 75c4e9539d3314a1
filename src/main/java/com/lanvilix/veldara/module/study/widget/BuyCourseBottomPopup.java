/*
 * Bottom sheet for buying a whole video course or a single video. It fills in the user's name,
 * phone and avatar, picks the member or regular price, fetches usable coupons and recomputes the
 * payable amount whenever a coupon is chosen. Tapping any pay control creates an order through
 * HttpUtils and then requests a WeChat app payment for that order, posting PayEvent or EventCenter
 * events for other screens. State is shared through fields: showPrice and mCouponBean feed
 * setShowPrice, which sets videoPayed, and videoPayed is read when the payment request ends.
 */
package com.lanvilix.veldara.module.study.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.my.bean.CouponsMaxBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoOrder;
import com.lanvilix.veldara.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.bean.VideoInfo;
import com.lanvilix.veldara.module.study.bean.VideoOrderResultBean;
import com.lanvilix.veldara.module.working.widget.SelectCouponBottomPopup;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import com.lanvilix.veldara.utils.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class BuyCourseBottomPopup extends BasePopupWindow implements View.OnClickListener {
    
    /**
     * 头像，用户姓名，电话
     */
    ImageView iv_avatar;
    TextView tv_user_name;
    TextView tv_user_phone;
    /**
     * 课程名称，副标题
     */
    TextView tv_video_title;
    TextView tv_video_subtitle;
    TextView tv_video_title2;
   

    /**
     * 现价，原价
     */
    TextView tv_new_price;
    TextView tv_original_price;
    /**
     * 可用优惠券 选中的优惠券
     */
    TextView tv_select_coupon;
    TextView tv_pay_price;
    TextView tv_pay_save_price;

    /**
     * Copied in initData from the single video when mVideoInfo is set, otherwise from the course;
     * videoPrice is also the struck-through original price and the base for the saving.
     */
    double videoPrice;
    double videoVipPrice;
    /**
     * True when the chosen coupon exceeds the payable price, so the order costs nothing; only
     * setShowPrice writes it.
     */
    boolean videoPayed=false;
    /**
     * Reset to false when a payment starts; otherwise read and written only through the accessors
     * below.
     */
    private boolean mEventComed = false;
    Context mContext;
    VideoInfo mVideoInfo;
    VideoCourseInfo mVideoCourseInfo;
    CouponBean mCouponBean;

    /**
     * Order matters: findView binds the views that initView and initData write to. initData runs
     * while mVideoInfo is still null, so it takes the course branch; a caller using setmVideoInfo
     * has to call initData again to get the single-video titles and prices.
     */
    public BuyCourseBottomPopup(Context context, VideoCourseInfo videoCourseInfo) {
        super(context);
        setAdjustInputMethod(false);
        setBackground(new ColorDrawable(Color.parseColor("#00000000")));
        this.mContext = context;
        this.mVideoCourseInfo = videoCourseInfo;
        findView();
        initView();
        initData();
    }
    public void findView() {
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
        tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        tv_video_subtitle = (TextView) findViewById(R.id.tv_video_subtitle);
        tv_video_title2 = (TextView) findViewById(R.id.tv_video_title2);

        tv_new_price = (TextView) findViewById(R.id.tv_new_price);
        tv_original_price = (TextView) findViewById(R.id.tv_original_price);
        tv_select_coupon = (TextView) findViewById(R.id.tv_select_coupon);
        tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        tv_pay_save_price = (TextView) findViewById(R.id.tv_pay_save_price);
        tv_select_coupon.setOnClickListener(this);
        tv_pay_price.setOnClickListener(this);
        tv_pay_save_price.setOnClickListener(this);
        // Tapping the price text, the saving text or the pay button all lead to toPayOrder.
        findViewById(R.id.ll_pay_btn).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);

        //加中划线
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_original_price.getPaint().setAntiAlias(true);//去除锯齿
    }
    public void initView() {
        // Falls back to placeholder text when there is no user info or the field is empty; the
        // phone number is wrapped in parentheses.
        tv_user_name.setText(UserDataUtils.getInstance().getUserInfo()!=null&&!TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getUserName())?UserDataUtils.getInstance().getUserInfo().getUserName():"未知姓名");
        tv_user_phone.setText(UserDataUtils.getInstance().getUserInfo()!=null&&!TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getPhone())?("("+UserDataUtils.getInstance().getUserInfo().getPhone()+")"):"未知手机");
        if(UserDataUtils.getInstance().getUserInfo()!=null&&!TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())){
            GlideUtils.onLoadImg(iv_avatar,UserDataUtils.getInstance().getUserInfo().getAvatar());
        }else {
            // With no avatar URL, a built-in image is used: the male one only when sex is "男", the
            // female one in every other case, including missing user info.
            if (UserDataUtils.getInstance().getUserInfo() != null && "男".equals(UserDataUtils.getInstance().getUserInfo().getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bitmap);
            }
        }
    }
    /**
     * Amount before any coupon, also sent to the coupon query: the VIP price when member info
     * exists, the regular price otherwise.
     */
    double showPrice;
    public void initData() {
        if(mVideoInfo!=null) {
            videoPrice=mVideoInfo.getVideoPrice();
            videoVipPrice=mVideoInfo.getVideoVipPrice();
            tv_video_title.setText(mVideoInfo.getTitle() + "(共1集)");
            tv_video_subtitle.setText(mVideoCourseInfo.getTitle());
            tv_video_title2.setText(mVideoInfo.getTitle() + "(共1集)");
        }else {
            videoPrice=mVideoCourseInfo.getVideoPrice();
            videoVipPrice=mVideoCourseInfo.getVideoVipPrice();
            tv_video_title.setText(mVideoCourseInfo.getTitle() + "(共"+mVideoCourseInfo.getVideoCount()+"集)");
            tv_video_subtitle.setText(mVideoCourseInfo.getSubheading());
            tv_video_title2.setText("(共"+mVideoCourseInfo.getVideoCount()+"集) "+mVideoCourseInfo.getTitle() );
        }
        //加载优惠券
        if(UserDataUtils.getInstance().getMemberInfo()!=null){
            showPrice=videoVipPrice;
            initSelectCouponBottomPopup();
            loadUsableCoupon();
        }else {
            showPrice=videoPrice;
            initSelectCouponBottomPopup();
            loadUsableCoupon();
        }
        setShowPrice();

    }
    /**
     * Asks the server for coupons usable at showPrice. When a default coupon comes back, it is
     * applied at once and the price is redrawn, then a name-only "不使用优惠券" entry is appended so the
     * user can deselect. Without a default, nothing is applied and the picker is never given a
     * list.
     */
    private void loadUsableCoupon() {
        HttpUtils.getInstance()
                .loadUsableCoupon(1, 1, showPrice,
                        new BaseObserver<CouponsMaxBean>((Activity) mContext) {

                            @Override
                            protected void onHandleSuccess(CouponsMaxBean data) {
                                if (data != null && data.getDefaultX() != null) {
                                    mCouponBean = data.getDefaultX();
                                    setSelectCoupon(mCouponBean.getTcoupon().getName());
                                    setShowPrice();
                                    selectCouponBottomPopup.setSelectItem(mCouponBean.getId());
                                    //设置优惠券列表
                                    CouponBean couponBean=new CouponBean();
                                    CouponBean.TcouponBean tcouponBean=new CouponBean.TcouponBean();
                                    tcouponBean.setName("不使用优惠券");
                                    couponBean.setTcoupon(tcouponBean);
                                    // The entry is appended after the default was marked by id, so
                                    // it appears as the last choice in the picker.
                                    data.getTuserCoupons().add(couponBean);
                                    selectCouponBottomPopup.setDate(data.getTuserCoupons());
                                }
                            }
                        });
    }
    public void initSelectCouponBottomPopup() {
        selectCouponBottomPopup = new SelectCouponBottomPopup(mContext);
        // Choosing any entry, including the appended no-coupon one, replaces mCouponBean and
        // reprices.
        selectCouponBottomPopup.setOnItemClickListener(new SelectCouponBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(int position, CouponBean t) {
                mCouponBean = t;
                setSelectCoupon(mCouponBean.getTcoupon().getName());
                setShowPrice();
            }
        });
    }
    SelectCouponBottomPopup selectCouponBottomPopup;

    /**
     * Opens the picker only when it holds entries; otherwise shows a "no vouchers" toast.
     */
    public void showSelectCouponBottomPopup() {
        if (selectCouponBottomPopup != null && !selectCouponBottomPopup.getList().isEmpty()) {
            selectCouponBottomPopup.showPopupWindow();
        } else {
            ToastUtils.showShort(mContext, "暂无可用代金券！");
        }
    }
    private void setSelectCoupon(String string) {
        // The given name is tested as a substring of either placeholder phrase, so the appended
        // no-coupon entry turns grey while real coupon names turn red.
        if ("该套餐无可用代金券".contains(string)||"不使用优惠券".contains(string)) {
            tv_select_coupon.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
        } else {
            tv_select_coupon.setTextColor(APPUtil.getColor(mContext, R.color.red));
        }
        tv_select_coupon.setText(string);
    }
    /**
     * Payable amount is showPrice minus the coupon amount, passed through formatDouble with 2.
     * Example: showPrice 30 with a 10 coupon gives 20 and videoPayed false; a 50 coupon gives −20,
     * which is clamped to 0 and sets videoPayed true. A coupon exactly equal to the price gives 0
     * and leaves videoPayed false.
     */
    private void setShowPrice(){
        double pay=showPrice;
        if(mCouponBean!=null){
            pay= APPUtil.formatDouble(pay-mCouponBean.getTcoupon().getAmount(),2);
        }
        if(pay<0){
            pay=0;
            videoPayed=true;
        }else {
            videoPayed=false;
        }
        tv_new_price.setText(""+pay);
        // The original price and saving are measured against videoPrice, not the member price, so
        // a member without a coupon still sees a saving whenever videoVipPrice differs.
        tv_original_price.setText("￥"+videoPrice);
        tv_pay_price.setText("立即支付" +pay+ "元");
        tv_pay_save_price.setText("节省" +APPUtil.formatDouble(videoPrice-pay,2)+ "元");

        // Exact double comparison: a non-member with no coupon pays exactly videoPrice, so the
        // struck-through price and the saving line are hidden.
        if(pay==videoPrice){
            tv_original_price.setVisibility(View.GONE);
            tv_pay_save_price.setVisibility(View.GONE);
        }else {
            tv_original_price.setVisibility(View.VISIBLE);
            tv_pay_save_price.setVisibility(View.VISIBLE);

        }
    }
    public VideoInfo getmVideoInfo() {
        return mVideoInfo;
    }

    public void setmVideoInfo(VideoInfo mVideoInfo) {
        this.mVideoInfo = mVideoInfo;
    }
    /**
     * Blocks a second order while one is being created; cleared on a failed or empty reply, or
     * once the pay step begins.
     */
    private boolean creatPayOrder;
    public void toPayOrder() {
        if(creatPayOrder){
            return;
        }
        creatPayOrder=true;
        final MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        // Only one id is filled: the course id when no single video is set, the video id
        // otherwise.
        String videoId=null;
        String courseId=null;
        if(mVideoInfo==null){
            courseId=mVideoCourseInfo.getId();
        }else {
            videoId=String.valueOf(mVideoInfo.getId());
        }
        // A selected coupon whose id is 0 is sent as null, the same as no coupon.
        HttpUtils.getInstance()
                .createVideoOrder(courseId, videoId, mCouponBean!=null&&mCouponBean.getId()!=0?String.valueOf(mCouponBean.getId()):null,
                        1, new ReqBodyVideoOrder(), new BaseObserver<VideoOrderResultBean>((Activity) mContext) {

                            @Override
                            protected void onHandleSuccess(VideoOrderResultBean bean) {
                                // With an order id, the loading dialog stays open for toPayWay to
                                // close; without one, it closes here and a new attempt is allowed.
                                if (bean != null && !TextUtils.isEmpty(bean.getOrderid())) {
                                    toPayWay(dialog,bean.getOrderid());
                                } else {
                                    creatPayOrder=false;
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onHandleError(BaseErrorBean bean) {
                                super.onHandleError(bean);
                                ToastUtils.showShort(mContext, "生成订单异常，请重试");
                                creatPayOrder=false;
                                dialog.dismiss();
                            }

                        });
    }
    /**
     * Requests a WeChat app payment for the new order. mIsPay is set before any reply, and
     * mEventComed is reset so a later result can be noted through its setter.
     */
    private void toPayWay(final MaterialDialog dialog,String orderId) {
        creatPayOrder=false;
        mEventComed = false;
        mIsPay = true;
        HttpUtils.getInstance()
                .createOrderPay("WECHAT", "WECHAT_APP", orderId, new ReqBodyVideoPay(),
                        new BaseObserver<CommonOrderPayResultBean>((Activity) mContext) {

                            @Override
                            protected void onHandleSuccess(CommonOrderPayResultBean data) {
                                if (data != null) {
                                    // Code 1 posts PayEvent(2) without opening WeChat; otherwise a
                                    // non-empty data string is parsed into PayInfo and passed to
                                    // APPUtil.onStarWeiXinPay.
                                    if (data.getCode() == 1) {
                                        APPUtil.post(new PayEvent(2));
                                    } else if (!TextUtils.isEmpty(data.getData())) {
                                        APPUtil.onStarWeiXinPay(JSON.parseObject(data.getData(), PayInfo.class),
                                               new AbstractNextObserver() {

                                                });
                                    }
                                }
                            }

                            @Override
                            public void onHandleError(BaseErrorBean bean) {
                                super.onHandleError(bean);
                                ToastUtils.showShort(mContext, "生成订单异常，请重试");
                            }

                            @Override
                            protected void onEndNetwork() {
                               // Closes the dialog shown in toPayOrder; when the coupon covered
                               // the whole price, VIDEO_V_PAY_SUCCESS is posted as well.
                               dialog.dismiss();
                               if(videoPayed){
                                   APPUtil.post(new EventCenter(C.CODE.VIDEO_V_PAY_SUCCESS));
                               }
                            }

                        });
    }

    /**
     * Set true by toPayWay and changed otherwise only through setmIsPay.
     */
    private boolean mIsPay;
    public boolean ismIsPay() {
        return mIsPay;
    }

    public void setmIsPay(boolean mIsPay) {
        this.mIsPay = mIsPay;
    }

    public boolean ismEventComed() {
        return mEventComed;
    }

    public void setmEventComed(boolean mEventComed) {
        this.mEventComed = mEventComed;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_select_coupon:
                showSelectCouponBottomPopup();
                break;
            case R.id.tv_pay_price:
            case R.id.tv_pay_save_price:
            case R.id.ll_pay_btn:
                //立即支付
                toPayOrder();
                break;
                default:
                    break;
        }
    }

    /**
     * The layout must contain every id looked up in findView.
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_buy_course);
    }

    /**
     * Slides up from below on show and back down on dismiss, with 500 passed as the duration each
     * way.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

}
