/*
 * Sells a VIP membership: it loads member packages into a horizontal list, applies a default
 * coupon to the selected package, shows the net price, then creates and pays an order and reports
 * success to the caller. Loading runs initData → fillListData → loadMemberPrice →
 * loadUsableCoupon, and confirming runs toPayOrder → toPayWay → WeChat pay, whose outcome arrives
 * later as a PayEvent. dataList, mAdapterSelectPos and mCouponBean are shared state that the price
 * display and the order request both read. mIsPay and mEventComed track an open payment across
 * onResume and onPayEvent.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.base.PayObserver;
import com.lanvilix.veldara.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.my.bean.CouponsMaxBean;
import com.lanvilix.veldara.module.my.bean.MemberBean;
import com.lanvilix.veldara.module.my.bean.MemberInfo;
import com.lanvilix.veldara.module.my.bean.MemberOrderBean;
import com.lanvilix.veldara.module.working.widget.SelectCouponBottomPopup;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员续费
 */
public class OpenVipActivity extends XActivity implements View.OnClickListener {
    LinearLayout back;
    TextView tv_title;
    TextView tv_tips;
    TextView tv_price;
    CheckBox checkBox;
    TextView tv_confirm;
    ImageView iv_avatar;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_select_coupon;
    RecyclerView recycler;
    /**
     * Coupon picker for the selected package. Its list is reset to empty whenever the package
     * changes and is filled only when a default coupon comes back.
     */
    SelectCouponBottomPopup selectCouponBottomPopup;
    /**
     * Coupon applied to the price and sent with the order; null means none.
     */
    CouponBean mCouponBean;

    /**
     * The adapter holds this same list, so it is refilled in place and the adapter notified rather
     * than replaced.
     */
    private List<MemberBean> dataList = new ArrayList<>();
    /**
     * Index into dataList of the selected package. It is -1 until the package list first loads,
     * then 0 or a tapped position.
     */
    private int mAdapterSelectPos = -1;
    private BaseAdapter mListAdapter;
    /**
     * Set when a payment starts and cleared by the first PayEvent, so onResume and onPayEvent can
     * tell whether a payment is still open.
     */
    private boolean mIsPay;

    /**
     * Starts this screen for a result with request code 9595, and func 1 switches it to renewal
     * mode. The caller gets RESULT_OK only after a successful payment.
     */
    public static void opan(Activity context, int func) {
        Intent intent = new Intent(context, OpenVipActivity.class);
        intent.putExtra("func", func);
        context.startActivityForResult(intent, 9595);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_renew_vip;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "OpenVipActivity");
        // Coming back with a payment started but no PayEvent ever received shows the failure
        // toast.
        if (!mEventComed && mIsPay) {
            ToastUtils.showShort(mActivity, R.string.pay_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "OpenVipActivity");
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = findViewById(R.id.back);
        tv_title = findViewById(R.id.tv_title);
        tv_tips = findViewById(R.id.tv_tips);
        tv_price = findViewById(R.id.tv_price);
        checkBox = findViewById(R.id.checkBox);
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        recycler = findViewById(R.id.recycler);
        tv_select_coupon = findViewById(R.id.tv_select_coupon);
        initRv();
        initSelectCouponBottomPopup();
        // In renewal mode with member info present, the expiry tip is shown: an empty validEndTime
        // reads as unknown, and a longer one is cut to its first 10 characters.
        int model = getIntent().getIntExtra("func", 0);
        if (model == 1) {
            tv_title.setText("VIP会员续费");
            //如果已经是vip，则显示到期时间
            MemberInfo memberInfo = UserDataUtils.getInstance().getMemberInfo();
            if (memberInfo != null) {
                String validEndTime = memberInfo.getValidEndTime();
                if (TextUtils.isEmpty(validEndTime)) {
                    validEndTime = "未知";
                } else if (validEndTime.length() > 10) {
                    validEndTime = validEndTime.substring(0, 10);
                }
                tv_tips.setVisibility(View.VISIBLE);
                tv_tips.setText(String.format("有效期至%s，购买后有效期将顺延", validEndTime));
            }
        }
    }

    /**
     * Each card shows name, yearly price and per-month price, and only the selected card gets the
     * highlighted background.
     */
    private void initRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(layoutManager);
        mListAdapter = new BaseAdapter<MemberBean, BaseViewHolder>(R.layout.item_member_v, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, MemberBean item) {
                helper.setText(R.id.tv_member, "" + item.getName());
                helper.setText(R.id.tv_member_price, "￥ " + item.getPrice());
                // The per-month figure is price / 12 to two decimals; for example, a price of 360
                // gives 30 per month.
                String monthPrice = APPUtil.formatDouble(item.getPrice() / 12.0, 2) + "/月";
                helper.setText(R.id.tv_month_price, "折合￥ " + monthPrice);
                if (mAdapterSelectPos == helper.getAdapterPosition()) {
                    helper.getView(R.id.cl_content).setBackgroundResource(R.drawable.shape_add_sub);
                } else {
                    helper.getView(R.id.cl_content).setBackgroundResource(R.drawable.shape_type);
                }
                helper.addOnClickListener(R.id.cl_content);
            }
        };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Changing package drops the old coupon and empties the picker first, so
                // setShowPrice shows the full price until loadUsableCoupon may apply the new
                // package's default coupon.
                mAdapterSelectPos = position;
                mListAdapter.notifyDataSetChanged();
                mCouponBean = null;
                selectCouponBottomPopup.setDate(new ArrayList<>());
                setSelectCoupon("该套餐无可用代金券");
                //同步价格和优惠券
                setShowPrice();
                loadUsableCoupon();
            }
        });
        recycler.setAdapter(mListAdapter);

    }

    /**
     * The check is the label literal's contains, so any text equal to or inside either no-coupon
     * label turns grey, and a real coupon name turns red.
     */
    private void setSelectCoupon(String coupons) {
        //不使用优惠券
        if ("该套餐无可用代金券".contains(coupons)
                || "不使用优惠券".contains(coupons)) {
            tv_select_coupon.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_666));
        } else {
            tv_select_coupon.setTextColor(APPUtil.getColor(mActivity, R.color.red));
        }
        tv_select_coupon.setText(coupons);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_select_coupon.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    /**
     * Fills in name, phone and avatar from the stored user info, with fallback text, then starts
     * loading packages.
     */
    public void fillListData() {

        tv_name.setText(UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getUserName())
                ? UserDataUtils.getInstance().getUserInfo().getUserName() : "未知姓名");
        tv_phone.setText(UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getPhone())
                ? UserDataUtils.getInstance().getUserInfo().getPhone() : "未知手机");
        //头像
        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())) {
            GlideUtils.onLoadImg(iv_avatar, UserDataUtils.getInstance().getUserInfo().getAvatar());
        } else {
            //男
            if (UserDataUtils.getInstance().getUserInfo() != null
                    && "男".equals(UserDataUtils.getInstance().getUserInfo().getSex())) {
                // Without an avatar URL, sex 男 gets the male default; anything else, including
                // missing user info, gets the female one.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bitmap);
            } else {
                //女
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bitmap);
            }
        }
        //加载会员套餐
        loadMemberPrice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                //未配置微信支付时不支持手机支付
                if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
                    com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "暂不支持手机支付，请打开PC版付款!");
                    return;
                }
                // Only creates the order; payment follows from that request's callback.
                toPayOrder();
                break;
            case R.id.tv_select_coupon:
                showSelectCouponBottomPopup();
                break;
        }
    }

    public void initSelectCouponBottomPopup() {
        selectCouponBottomPopup = new SelectCouponBottomPopup(mActivity);
        // Picking an entry replaces mCouponBean and reprices. The appended no-coupon entry is also
        // a CouponBean, so picking it still sets mCouponBean, and toPayOrder sends an id of 0 as
        // no coupon.
        selectCouponBottomPopup.setOnItemClickListener(new SelectCouponBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(int position, CouponBean mCouponBean) {
                //更新优惠券
                OpenVipActivity.this.mCouponBean = mCouponBean;
                //当前优惠券
                setSelectCoupon(OpenVipActivity.this.mCouponBean.getTcoupon().getName());
                //更新订单金额
                setShowPrice();
            }
        });
    }

    /**
     * Net price is package price minus coupon amount, rounded to two decimals and floored at 0:
     * 100 - 30 shows 70, and 100 - 120 shows 0. It reads dataList at mAdapterSelectPos, and every
     * caller reaches it only after a package is selected.
     */
    private void setShowPrice() {
        MemberBean memberBean = dataList.get(mAdapterSelectPos);
        double price = memberBean.getPrice();
        //扣除优惠券金额
        if (mCouponBean != null) {
            price = APPUtil.formatDouble(memberBean.getPrice() - mCouponBean.getTcoupon().getAmount(), 2);
        }
        tv_price.setText(StringUtil.getString(price < 0 ? 0 : price));
    }

    /**
     * 选择优惠券
     */
    public void showSelectCouponBottomPopup() {
        // The list is filled only when a default coupon came back, so an empty list means this
        // package has none.
        if (!selectCouponBottomPopup.getList().isEmpty()) {
            selectCouponBottomPopup.showPopupWindow();
        } else {
            com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "暂无可用代金券！");
        }
    }

    /**
     * 创建订单
     */
    public void toPayOrder() {
        // No package has been loaded or chosen yet.
        if (mAdapterSelectPos < 0) {
            com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "请选择会员套餐");
            return;
        }
        MemberBean memberBean = dataList.get(mAdapterSelectPos);
        MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        // The coupon id is null when no coupon is set or its id is 0; otherwise it is the coupon's
        // id.
        HttpUtils.getInstance().getMemberOrder(memberBean.getId(), mCouponBean != null ? mCouponBean.getId() != 0 ? mCouponBean.getId() : null : null, new BaseObserver<MemberOrderBean>(mActivity) {

            @Override
            protected void onHandleSuccess(MemberOrderBean orderBean) {
                // With no usable order id, the dialog is closed here. On success it is handed to
                // toPayWay, which closes it when its own request ends.
                if (orderBean == null || TextUtils.isEmpty(orderBean.getId())) {
                    dialog.dismiss();
                    return;
                }
                //跳转到支付
                toPayWay(dialog, String.valueOf(orderBean.getId()));
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                super.onHandleError(errorBean);
                com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "生成订单异常，请重试");
                dialog.dismiss();
            }
        });
    }

    public void toPayWay(MaterialDialog dialog, String orderId) {
        // Set before the request so that a later PayEvent or onResume treats this as an open
        // payment.
        mIsPay = true;
        //调用通用支付
        HttpUtils.getInstance().orderPayment(orderId, null, "101", 10, new BaseObserver<CommonOrderPayResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CommonOrderPayResultBean bean) {
                if (bean != null) {
                    // Code 1 counts as already paid, so the screen finishes with RESULT_OK.
                    // Otherwise a non-empty data string is parsed as PayInfo and WeChat pay is
                    // launched, and the outcome arrives later as a PayEvent.
                    if (bean.getCode() == 1) {
                        refreshShopPage();
                    } else {
                        //发起微信支付
                        if (!TextUtils.isEmpty(bean.getData())) {
                            PayInfo payInfo = JSON.parseObject(bean.getData(), PayInfo.class);
                            APPUtil.onStarWeiXinPay(payInfo, new AbstractNextObserver() {
                            });
                        }

                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean code) {
                super.onHandleError(code);
                com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "生成订单异常，请重试");
            }

            @Override
            protected void onEndNetwork() {
                // Closes the loading dialog opened in toPayOrder when the network call ends.
                dialog.dismiss();
            }
        });
    }

    /**
     * 生成支付订单
     */
    public void toWechatPay(MaterialDialog dialog, String orderId) {
        mIsPay = true;
        // Requests a pay sign. A WeChat result calls reSetData and launches WeChat pay, while the
        // Alipay and balance callbacks do nothing.
        HttpUtils.getInstance().getPaySign("101", 10, new PayObserver(mActivity) {
            @Override
            protected void onWeiXinPay(PayInfo payInfo) {
                reSetData();
                APPUtil.onStarWeiXinPay(payInfo, new AbstractNextObserver() {
                });
            }

            @Override
            protected void onEndNetwork() {
                dialog.dismiss();
            }

            @Override
            protected void onAliPay(PayInfo payInfo) {
            }

            @Override
            protected void onBalance(PayInfo payInfo) {
            }
        });
    }



    /**
     * Runs on the main thread and acts only on the first event after a payment starts: success
     * finishes with RESULT_OK and failure shows a toast. Events with no open payment are ignored,
     * but mEventComed is still set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        mEventComed = true;
        if (!mIsPay) {
            return;
        } else {
            mIsPay = false;
            if (event.isSuccess()) {
                refreshShopPage();
            } else {
                ToastUtils.showShort(mActivity, "支付失败请重试！");
            }
        }
    }

    /**
     * onResume shows its failure toast only while this is still false.
     */
    private boolean mEventComed = false;


    /**
     * A non-empty list replaces dataList, selects the first package, shows its price, resets the
     * coupon picker and loads that package's coupons. An empty result leaves the screen as it was.
     */
    private void loadMemberPrice() {
        HttpUtils.getInstance().loadMemberPrice(new BaseObserver<List<MemberBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<MemberBean> list) {
                if (!list.isEmpty()) {
                    dataList.clear();
                    dataList.addAll(list);
                    //默认选中第一个
                    mAdapterSelectPos = 0;
                    //提交金额
                    tv_price.setText(StringUtil.getString(dataList.get(0).getPrice()));
                    mListAdapter.notifyDataSetChanged();
                    selectCouponBottomPopup.setDate(new ArrayList<>());
                    loadUsableCoupon();
                }
            }
        });
    }

    private void loadUsableCoupon() {
        // Nothing is selected until packages have loaded.
        if (mAdapterSelectPos < 0) {
            return;
        }
        MemberBean memberBean = dataList.get(mAdapterSelectPos);
        HttpUtils.getInstance().loadUsableCoupon(1L, 5, memberBean.getPrice(), new BaseObserver<CouponsMaxBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CouponsMaxBean couponsMaxBean) {
                // Only a response with a default coupon changes anything. That coupon becomes
                // mCouponBean, the label and price update, it is marked selected, and a no-coupon
                // entry is appended to the end of the user's coupons before they fill the popup.
                // Without a default coupon, the popup stays empty.
                if (couponsMaxBean != null && couponsMaxBean.getDefaultX() != null) {
                    mCouponBean = couponsMaxBean.getDefaultX();
                    //当前优惠券
                    setSelectCoupon(mCouponBean.getTcoupon().getName());
                    //更新订单金额
                    setShowPrice();
                    //标记选中
                    selectCouponBottomPopup.setSelectItem(mCouponBean.getId());
                    //数据集合
                    CouponBean couponBean = new CouponBean();
                    CouponBean.TcouponBean tcoupon = new CouponBean.TcouponBean();
                    tcoupon.setName("不使用优惠券");
                    couponBean.setTcoupon(tcoupon);
                    couponsMaxBean.getTuserCoupons().add(couponBean);
                    selectCouponBottomPopup.setDate(couponsMaxBean.getTuserCoupons());
                }
            }
        });
    }

    /**
     * Shared success path for the direct-pay code and a successful PayEvent; it returns RESULT_OK
     * to whoever started the screen through opan.
     */
    private void refreshShopPage() {
        ToastUtils.showShort(mActivity, "支付成功！");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void reSetData() {
    }


}
