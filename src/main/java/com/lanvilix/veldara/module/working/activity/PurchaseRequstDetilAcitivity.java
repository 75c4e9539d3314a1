/*
 * Shows one purchase order, passed in through the "OrderBean" intent extra, and lets the user act
 * on it. init first fills the header, money and payment views from that bean. It then builds the
 * medicine and shipment lists and starts two requests: one fills the medicine list, the other
 * loads shipments and, for orders with status 3 or higher, queries the newest shipment's
 * logistics. Payment proof pictures live in selectList, which the grid adapter shares; the upload
 * button runs a handler-driven chain that uploads local pictures one at a time and then submits
 * the comma-joined URLs. The delete and refund buttons depend on the bean's amounts and status
 * fields, and an OK result from the refund screen closes this one.
 */
package com.lanvilix.veldara.module.working.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.OrderBean;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.veldara.module.study.adapter.GridImageAdapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.veldara.module.working.widget.LogisticsDetailsBottomPopup;
import com.lanvilix.veldara.module.working.widget.LogisticsInfoFragment;
import com.lanvilix.veldara.module.working.widget.PurchaseDeliveryDetailsFragment;
import com.lanvilix.veldara.module.working.widget.PurchaseMedDispensingDialog;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.SelectImageUtils;
import com.lanvilix.veldara.utils.SimpleUtils;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.permissions.RxPermissions;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * getView, getToolbar and init are the BaseActivity hooks this screen fills in; everything else is
 * driven from init and from the click and result callbacks.
 */
public class PurchaseRequstDetilAcitivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_medicine)
    RecyclerView rv_medicine;
    /**
     * Renders list, the order's medicine lines; refreshData replaces the contents of list and then
     * notifies this adapter.
     */
    BaseAdapter mAdapter;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.tv_post_money)
    TextView tvPostMoney;
    @BindView(R.id.tv_derate_money)
    TextView tvDerateMoney;
    @BindView(R.id.tv_real_pay_money)
    TextView tvRealPayMoney;
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;


    @BindView(R.id.tv_func)
    TextView tv_func;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_yingfujine)
    TextView tv_yingfujine;
    @BindView(R.id.caigouren)
    TextView tv_caigouren;
    @BindView(R.id.tv_yifu)
    TextView tv_yifu;
    @BindView(R.id.tv_caozuoren)
    TextView tv_caozuoren;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    @BindView(R.id.tv_beizhu)
    TextView tv_beizhu;
    @BindView(R.id.tv_tuikuan)
    TextView tv_tuikuan;

    @BindView(R.id.tv_pay_way)
    TextView tv_pay_way;

    @BindView(R.id.ll_pay_type)
    LinearLayout ll_pay_type;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.ll_wx_ali)
    LinearLayout ll_wx_ali;
    @BindView(R.id.iv_pay_wx)
    ImageView iv_pay_wx;
    @BindView(R.id.tv_receipt_name)
    TextView tv_receipt_name;
    @BindView(R.id.ll_account)
    LinearLayout ll_account;
    @BindView(R.id.tv_account_name)
    TextView tv_account_name;
    @BindView(R.id.tv_account_bank)
    TextView tv_account_bank;
    @BindView(R.id.tv_account_num)
    TextView tv_account_num;


    @BindView(R.id.tv_shouhuodizhi)
    TextView tv_shouhuodizhi;
    @BindView(R.id.ll_pic_tips)
    LinearLayout ll_pic_tips;
    @BindView(R.id.iv_order_state)
    ImageView iv_order_state;
    @BindView(R.id.ll_pic_commit)
    LinearLayout ll_pic_commit;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;


    /**
     * Order read from the intent in initView; the requests, the visibility rules and the remark
     * editor all read it, and onActivityResult writes the new remark back into it.
     */
    OrderBean mBean;
    int pageNum = 1;

    /**
     * Medicine lines of the order; it is created as an ArrayList, which is what lets the refund
     * button cast it for putParcelableArrayListExtra.
     */
    List<RecordMedicineInfo> list = new ArrayList<>();
    /**
     * Shipments returned by getDeliverGoodsList; mGoodsAdapter renders this same list and the
     * delivery record screen receives it whole.
     */
    ArrayList<DeliverGoodsResultBean.ListBean> goosList = new ArrayList<>();
    BaseAdapter mGoodsAdapter;
    @BindView(R.id.rv_express)
    RecyclerView mRecyclerView;


    @BindView(R.id.tv_delivery_times)
    TextView tv_delivery_times;
    @BindView(R.id.tv_delivery_record)
    TextView tv_delivery_record;
    @BindView(R.id.tv_logistics_detail)
    TextView tv_logistics_detail;
    @BindView(R.id.tv_logistics_time)
    TextView tv_logistics_time;
    /**
     * Shipment shown in the logistics summary row; it is assigned only in getLogisticsInfoDetail
     * and read by the delivery details and check logistics buttons.
     */
    DeliverGoodsResultBean.ListBean lastDeliverGoodsResultBean;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        // initView runs first because it reads mBean from the intent, and the requests started by
        // initData need mBean's id.
        initView();
        mAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_stock_history_detail, list) {
            @Override
            protected void convert(BaseViewHolder holper, RecordMedicineInfo bean) {

                holper.setText(R.id.tv_med_name, bean.getCommodityName());
                holper.setText(R.id.tv_med_num, String.valueOf(bean.getCommodityCount()));
                holper.setText(R.id.tv_med_price, StringUtil.getString(bean.getPrice()));
                holper.setText(R.id.tv_med_price_all, StringUtil.getString(bean.getTotalMoney()));
                holper.setText(R.id.tv_med_deliver, String.valueOf(bean.getTotalDeliverGoods()));
                holper.setText(R.id.tv_med_deliver_no, String.valueOf(bean.getAppShowDeliverNoCount()));
                holper.setText(R.id.tv_med_returned, String.valueOf(bean.getTotalRefundGoods()));
                holper.setText(R.id.tv_med_return, String.valueOf(bean.getApplyRefundCount()));
                // A missing manufacturer shows a fixed placeholder text instead of an empty cell.
                holper.setText(R.id.tv_manufacturer, TextUtils.isEmpty(bean.getManufacturer()) ? "未知" : bean.getManufacturer());

                // Makes the row root a child click target; no child click listener is attached to
                // mAdapter in this file.
                holper.addOnClickListener(R.id.ll_item_root);
            }

        };
        rv_medicine.setLayoutManager(new LinearLayoutManager(mContext));
        rv_medicine.setNestedScrollingEnabled(false);
        rv_medicine.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_medicine.setAdapter(mAdapter);
        // Attaches the shared empty view, so the list shows a placeholder until refreshData
        // delivers lines.
        APPUtil.onBindEmptyView(mContext, mAdapter);

        (mGoodsAdapter = new BaseAdapter<DeliverGoodsResultBean.ListBean, BaseViewHolder>(R.layout.item_goods_deliver_info, goosList) {
            @Override
            protected void convert(BaseViewHolder holper, DeliverGoodsResultBean.ListBean bean) {
                // The shipment number shown is one more than the bean's time value.
                holper.setText(R.id.tv_time, String.format("第%s次发货", bean.getTime() + 1));
                holper.setText(R.id.tv_logistics, TextUtils.isEmpty(bean.getAcceptStationContext()) ? "物流详情未知" : bean.getAcceptStationContext());

                holper.addOnClickListener(R.id.tv_logistics);
                holper.addOnClickListener(R.id.tv_state);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a rapid second tap so one tap opens only one screen or dialog.
                if (APPUtil.isDoubleClick()) return;
                // The position indexes goosList directly because the adapter renders that same
                // list.
                DeliverGoodsResultBean.ListBean bean = goosList.get(position);
                switch (view.getId()) {
                    case R.id.tv_logistics:
                        // The tracking screen gets the carrier's display name, carrier code and
                        // tracking number.
                        LogisticsInfoFragment.opanActivity(mActivity, bean.getChineseCharacter(), bean.getExpressName(), bean.getExpressNumber());
                        break;
                    case R.id.tv_state:
                        new PurchaseMedDispensingDialog(mActivity, bean.getId(), bean.getExpressNumber(), bean.getExpressName()).show();
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mGoodsAdapter);

        // Started last so that both adapters are already attached when the request callbacks
        // notify them.
        initData();


    }

    private void initView() {
        mTvTitle.setText("采购详情");
        // The caller must put the order under the key "OrderBean"; every line below dereferences
        // mBean.
        mBean = getIntent().getParcelableExtra("OrderBean");

        tv_caigouren.setText(mBean.getPurchaseUserName());
        tv_func.setText(mBean.getSupplierOrgName());
        tv_yifu.setText(mBean.getSaleUserName());
        tv_caozuoren.setText(mBean.getSalePhone());
        tv_yingfujine.setText(mBean.getCreateTime());
        tv_shouhuodizhi.setText(mBean.getReceiverAddress());
        tv_beizhu.setText(mBean.getOrderBak());
        tv_order_type.setText(mBean.getAppShowPlaceOrderType());
        tv_state.setText(mBean.getOrderStatusStr());
        // Decides whether proof pictures can be added or removed; it feeds both the upload button
        // visibility and initrv.
        boolean canTakePic = false;
        // Only statuses 0 and 1 allow picture editing; 2 and 5 only change the status icon, and
        // any other status keeps the layout's default icon.
        switch (mBean.getOrderStatus()) {
            case 0:
                iv_order_state.setImageResource(R.drawable.ic_order_status_daifukuan);
                canTakePic = true;
                break;
            case 1:
                iv_order_state.setImageResource(R.drawable.ic_order_status_daifahuo);
                canTakePic = true;
                break;
            case 2:
                iv_order_state.setImageResource(R.drawable.ic_order_status_daishouhuo);
                break;
            case 5:
                iv_order_state.setImageResource(R.drawable.ic_order_status_yiwancheng);
                break;
        }

        // Both checks run on the bean as loaded; nothing re-evaluates them later on this screen.
        tv_delete.setVisibility(isCanDel() ? View.VISIBLE : View.GONE);
        tv_tuikuan.setVisibility(isCanRefund() ? View.VISIBLE : View.GONE);
        // When exactly one of the two buttons is visible, it alone gets the filled circle
        // background; with both visible, or neither, they keep their layout styles.
        if (isCanDel() && !isCanRefund()) {
            tv_delete.setBackgroundResource(R.drawable.button_circle_selector);
        }
        if (!isCanDel() && isCanRefund()) {
            tv_tuikuan.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_tuikuan.setBackgroundResource(R.drawable.button_circle_selector);
        }

        // Two decimals in the device locale, e.g. 12.5 becomes "¥12.50", though some locales print
        // a comma as the decimal separator.
        tvTotalMoney.setText(String.format(Locale.getDefault(), "¥%.2f", mBean.getTotalMoney()));
        tvCouponMoney.setText(String.format(Locale.getDefault(), "¥%.2f", mBean.getCouponMoney()));
        tvDerateMoney.setText(String.format(Locale.getDefault(), "¥%.2f", mBean.getDerateMoney()));
        tvPostMoney.setText(String.format(Locale.getDefault(), "¥%.2f", mBean.getPostage()));
        tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", mBean.getPayMoney()));
        tvRefundMoney.setText(String.format(Locale.getDefault(), "¥%.2f", mBean.getRefundAmount()));

        // Payment is a string code: "4", "5" and "1" get labels and any other value stays "未知".
        String way = "未知";
        if (mBean.getPayment().equals("4")) {
            way = "线下支付";
        } else if (mBean.getPayment().equals("5")) {
            way = "余额支付";
        } else if (mBean.getPayment().equals("1")) {
            way = "微信支付";
            // For payment code "1" the whole proof picture area is hidden, whatever canTakePic is.
            rv_pic.setVisibility(View.GONE);
            ll_pic_tips.setVisibility(View.GONE);
            ll_pic_commit.setVisibility(View.GONE);
        }
        tv_pay_way.setText(way);

        // All three account blocks start hidden, and only the one matching the offline account
        // type is shown again.
        ll_pay_type.setVisibility(View.GONE);
        ll_wx_ali.setVisibility(View.GONE);
        ll_account.setVisibility(View.GONE);
        if (mBean.getPayment().equals("4")) {
            ll_pay_type.setVisibility(View.VISIBLE);
            // Account types 1, 2 and 3 pick the bank block or the QR block; any other value only
            // sets the "未知" label.
            if (mBean.getAccountType() == 1) {
                tv_pay_type.setText("银行账户");
                ll_account.setVisibility(View.VISIBLE);
                tv_account_name.setText(mBean.getAccountName());
                tv_account_bank.setText(mBean.getAccountBank());
                tv_account_num.setText(mBean.getAccountNum());
            } else if (mBean.getAccountType() == 2) {
                tv_pay_type.setText("微信支付");
                ll_wx_ali.setVisibility(View.VISIBLE);
                // Types 2 and 3 share iv_pay_wx, and that is the view saveCode captures when the
                // QR image or its tip is tapped.
                APPUtil.onLoadUrlImage(iv_pay_wx, mBean.getAccountImg());
                tv_receipt_name.setText(mBean.getAccountName());
            } else if (mBean.getAccountType() == 3) {
                tv_pay_type.setText("支付宝支付");
                ll_wx_ali.setVisibility(View.VISIBLE);
                APPUtil.onLoadUrlImage(iv_pay_wx, mBean.getAccountImg());
                tv_receipt_name.setText(mBean.getAccountName());
            } else {
                tv_pay_type.setText("未知");
            }
        }


        // Without picture editing, the tip becomes invisible but keeps its space, while the upload
        // button is removed from the layout.
        if (!canTakePic) {
            findViewById(R.id.tv_pic_tips).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_updata).setVisibility(View.GONE);
        }
        // initrv must run before the notify below because it creates adapter.
        initrv(canTakePic);
        selectList.clear();
        // Stored proof URLs are comma-separated; e.g. "a.jpg,b.jpg" becomes two LocalMedia entries
        // carrying only a path.
        if (!TextUtils.isEmpty(mBean.getPaymentImg())) {

            String[] split = mBean.getPaymentImg().split(",");

            for (int i = 0; i < split.length; i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(split[i]);
                selectList.add(localMedia);

            }
        }

        // The adapter was given selectList itself in initrv, so this notify shows the entries just
        // added.
        adapter.notifyDataSetChanged();


    }

    private int themeId;
    /**
     * Proof pictures; onActivityResult swaps in a new list, so it must also pass that list to the
     * adapter again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    private int chooseMode = PictureMimeType.ofAll();
    /**
     * Cap passed to the grid adapter as its selection maximum.
     */
    private int maxSelectNum = 9;

    private void initrv(boolean canTakePic) {
        //图片选择集合
        themeId = R.style.picture_QQ_style;

        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext,
                3, GridLayoutManager.VERTICAL, false);
        rv_pic.setLayoutManager(manager);
        // The add tile opens the multi-image picker preloaded with the current selectList; the
        // choice comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
        adapter = new GridImageAdapter(mContext, () -> {
            //去选择图片
            SelectImageUtils.selectImageMultiple(mActivity, PictureMimeType.ofImage(), selectList, PictureConfig.CHOOSE_REQUEST);
        });
        adapter.setList(selectList);
        // The same flag enables both the delete markers and the add tile, so a non-editable order
        // shows pictures read-only.
        adapter.setShowDel(canTakePic);
        adapter.setShowAddItem(canTakePic);
        adapter.setSelectMax(maxSelectNum);
        rv_pic.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only previews when there are pictures; the position indexes selectList directly.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // The media type picks the viewer: video, audio or an image gallery that
                    // starts at the tapped position.
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mimeType) {
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            SelectImageUtils.previewVideo(mActivity, media);
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            SelectImageUtils.previewAudio(mActivity, media);
                            break;
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            SelectImageUtils.previewImage(mActivity, position, selectList);
                            break;
                    }
                }
            }
        });
        // Asked each time initrv runs; when granted, the picture library's image cache directory
        // is emptied, otherwise a permission toast is shown.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(mContext, PictureMimeType.ofImage());
                } else {
                    ToastUtils.showShort(mContext, R.string.picture_jurisdiction);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //尚有未付金额且审批状态为0或2时可删除
    private boolean isCanDel() {
        // Outstanding amount is total minus paid, derate and coupon; e.g. 100 - 60 - 10 - 5 = 25
        // passes, while a fully paid 100 - 100 - 0 - 0 = 0 hides delete.
        if (mBean.getTotalMoney() - mBean.getPayMoney() - mBean.getDerateMoney() - mBean.getCouponMoney() <= 0)
            return false;

        // Approve status is compared as a string; calling equals on the literal gives false rather
        // than failing when the status is null.
        return "0".equals(mBean.getApproveStatus()) || "2".equals(mBean.getApproveStatus());
    }

    //退款展示
    private boolean isCanRefund() {
        // Refund shows only when hasRefund is not 0, the refund review status is not 1 and the
        // order status is neither 6 nor 10; e.g. hasRefund 1, review 0, status 5 shows the button.
        if (mBean.getHasRefund() == 0) {  //不允许退款
            return false;
        }
        if (mBean.getRefundReviewStatus() == 1) {//待审核
            return false;
        }
        return mBean.getOrderStatus() != 6 && mBean.getOrderStatus() != 10;
    }

    private void initData() {
        // Both requests start together and finish in either order; neither reads the other's
        // result.
        refreshData(true);
        getDeliverGoodsList(true);
    }


    protected void refreshData(boolean refreshBool) {
        //药品明细
        HttpUtils.getInstance().getPurchaseOrderDetailList(mBean.getId(), new BaseObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineInfo> t) {
                // A null or empty response leaves list untouched; with refreshBool false a
                // non-empty response only triggers a notify.
                if (t != null && t.size() > 0) {
                    if (refreshBool) {
                        // pageNum is reset along with list.
                        pageNum = 1;
                        list.clear();
                        list.addAll(t);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }

        });
    }

    protected void getDeliverGoodsList(boolean refreshBool) {
        // The request body carries only the order id.
        ReqBodyDeliverGoodsLogDetail reqBody = new ReqBodyDeliverGoodsLogDetail(mBean.getId());
        HttpUtils.getInstance().getDeliverGoodsList(reqBody, new BaseObserver<DeliverGoodsResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DeliverGoodsResultBean deliverGoodsResultBean) {
                if (deliverGoodsResultBean.getList() != null && deliverGoodsResultBean.getList().size() > 0) {
                    //订单状态为3及以上时才显示物流
                    if (mBean.getOrderStatus() < 3) {
                        return;
                    }

                    // Reached only with a non-empty shipment list and an order status of 3 or
                    // higher; otherwise the express block keeps its layout visibility.
                    findViewById(R.id.ll_express).setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    // Entries are appended to whatever goosList already holds.
                    goosList.addAll(deliverGoodsResultBean.getList());
                    // Element 0 is treated as the newest shipment, and its time is set to the list
                    // size; e.g. three shipments give "第3次发货" in the summary.
                    DeliverGoodsResultBean.ListBean tmp = deliverGoodsResultBean.getList().get(0);
                    tmp.setTime(deliverGoodsResultBean.getList().size());
                    getLogisticsInfoDetail(tmp);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 快递最新物流信息查询
     */
    public void getLogisticsInfoDetail(DeliverGoodsResultBean.ListBean bean) {
        // Stored before the request so that the callback writes into the same object the summary
        // row and buttons read.
        lastDeliverGoodsResultBean = bean;
        HttpUtils.getInstance().getLogisticsInfoDetail(bean.getExpressName(), bean.getExpressNumber(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String str) {
                if (!TextUtils.isEmpty(str)) {
                    // The response is a JSON array string; only element 0 is used, as the newest
                    // tracking record.
                    List<LogisticsDeatilBean> logisticsDeatilBeans = JSON.parseArray(str, LogisticsDeatilBean.class);
                    if (logisticsDeatilBeans != null && logisticsDeatilBeans.size() > 0) {
                        LogisticsDeatilBean logisticsDeatilBean = logisticsDeatilBeans.get(0);
                        lastDeliverGoodsResultBean.setAcceptStationContext(logisticsDeatilBean.getAcceptStationContext());
                        lastDeliverGoodsResultBean.setAcceptStationTime(logisticsDeatilBean.getAcceptTimeTime());
                    }
                }
                // Runs even when nothing was parsed, so the row falls back to the "未知" texts.
                setLogisticsInfoView();
            }
        });
    }

    /**
     * 刷新最新物流数据
     */
    private void setLogisticsInfoView() {
        // Shows the time value set in getDeliverGoodsList, e.g. 3 gives "第3次发货", and the record
        // count is the size of goosList.
        tv_delivery_times.setText(String.format("第%s次发货", lastDeliverGoodsResultBean.getTime()));
        tv_delivery_record.setText(String.format("%s条记录", goosList.size()));
        tv_logistics_detail.setText(TextUtils.isEmpty(lastDeliverGoodsResultBean.getAcceptStationContext()) ? "物流详情未知" : lastDeliverGoodsResultBean.getAcceptStationContext());
        tv_logistics_time.setText(TextUtils.isEmpty(lastDeliverGoodsResultBean.getAcceptStationTime()) ? "时间未知" : lastDeliverGoodsResultBean.getAcceptStationTime());
    }

    @OnClick({R.id.tv_beizhu, R.id.tv_delivery_record, R.id.tv_delivery_details, R.id.tv_check_logistics,
            R.id.iv_pay_wx, R.id.tv_pay_wx_tips,
            R.id.tv_delete, R.id.tv_tuikuan, R.id.tv_updata})
    public void onViewClicked(View view) {
        // Ignores a rapid second tap, like the shipment list does.
        if (APPUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_beizhu:
                // Opens the remark editor with the current text; the edited remark comes back in
                // onActivityResult under OrderTipsActivity.TIPS_CHOOSE_REQUEST.
                OrderTipsActivity.opan(mActivity, 1, mBean.getId(), tv_beizhu.getText().toString().trim());
                break;
            case R.id.tv_delivery_record:
                PurchaseDeliveryDetailsFragment.opanActivity(mActivity, goosList);
                break;
            // This case and the next act on lastDeliverGoodsResultBean, which is assigned only
            // once getDeliverGoodsList has found shipments.
            case R.id.tv_delivery_details:
                /*发货详情  */
                new PurchaseMedDispensingDialog(mActivity, lastDeliverGoodsResultBean.getId(), lastDeliverGoodsResultBean.getExpressNumber(), lastDeliverGoodsResultBean.getExpressName()).show();
                break;
            case R.id.tv_check_logistics:
                /*查看物流*/
                LogisticsDetailsBottomPopup logisticeDialog = new LogisticsDetailsBottomPopup(mContext);
                logisticeDialog.setExpressInfo(lastDeliverGoodsResultBean.getExpressName(),
                        lastDeliverGoodsResultBean.getChineseCharacter(), lastDeliverGoodsResultBean.getExpressNumber());
                logisticeDialog.showPopupWindow();
                break;
            case R.id.iv_pay_wx:
            case R.id.tv_pay_wx_tips:
                // Both the QR image and its tip save whatever iv_pay_wx currently shows.
                saveCode(iv_pay_wx);
                break;

            case R.id.tv_delete:
                // Deletion runs only from the popup's confirm button; cancel does nothing.
                CommonTipsPopup morePopup = new CommonTipsPopup(mContext);
                morePopup.setTips("确认删除该数据？");
                morePopup.setLeftText("取消");
                morePopup.setRightText("确认");
                morePopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteItem();
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                morePopup.showPopupWindow();
                break;
            case R.id.tv_tuikuan:
                // Refund needs the medicine lines, so it waits until refreshData has filled list.
                if (list.isEmpty()) {
                    ToastUtils.showShort(mContext, "药品加载中请稍等...");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("OrderBean", mBean);
                intent.putParcelableArrayListExtra("RecordMedicineInfo", (ArrayList<? extends Parcelable>) list);
                intent.setClass(mActivity, ReturnedPurchaseActivity.class);
                // Request code 9999 is matched in onActivityResult, where an OK result closes this
                // screen.
                startActivityForResult(intent, 9999);
                break;
            case R.id.tv_updata:

                // The first tap uploads the pictures and the chain then submits; see
                // upImagePayAuth.
                upImagePayAuth();

                break;
        }
    }

    private void upImagePayAuth() {
        // Two phases: while upDataImageSuccess is false the upload chain starts, and the chain
        // calls back here with the flag set to submit; once set, the flag stays true, so later
        // taps submit the stored URLs without uploading again.
        if (upDataImageSuccess) {
            String pics = "";
            // Drops the trailing comma left by the chain; e.g. "u1,u2," becomes "u1,u2", and an
            // empty buffer submits "".
            if (urlfilenames.length() > 0) {
                pics = urlfilenames.substring(0, urlfilenames.length() - 1);
            }
            HttpUtils.getInstance().updatePurchaseOrderAccountImg(mBean.getId(), pics, new BaseObserver<String>(this) {
                @Override
                protected void onHandleSuccess(String s) {
                    // Only the reply "true" shows the success toast; the loading dialog shown
                    // before the upload is dismissed in onEndNetwork either way.
                    if ("true".equals(s)) {
                        ToastUtils.showShort(mContext, "付款凭证上传成功，请等待审核！");
                    }
                }

                @Override
                protected void onEndNetwork() {
                    super.onEndNetwork();
                    dismissLoadingDialog();
                }
            });

        } else {
            showLoadingDialog();
            upLoadImage();
        }
    }


    private void saveCode(View v) {
        // Renders the view into a bitmap and saves it under a name ending in the current
        // millisecond time; a null bitmap saves nothing and shows no toast.
        Bitmap bitmap = SimpleUtils.getCacheBitmapFromView(v);
        if (bitmap != null) {
            SimpleUtils.saveBitmapToSdCard(mContext, bitmap, "idcard_code" + System.currentTimeMillis());
            ToastUtils.showLong(mContext, "名片二维码保存成功！请去相册查看！");
        }
    }

    private void deleteItem() {
        // Only the reply "true" shows the toast, posts EventCenter(539) and closes the screen.
        HttpUtils.getInstance().delDraftOrder(mBean.getId(), new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    ToastUtils.showLong(mContext, "删除成功！");
                    APPUtil.post(new EventCenter(539));
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9999 is the refund screen started from the tv_tuikuan button.
        if (requestCode == 9999) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == OrderTipsActivity.TIPS_CHOOSE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned remark replaces both the bean's copy and the shown text.
                String tipe = data.getStringExtra("tips");
                mBean.setOrderBak(tipe);
                tv_beizhu.setText(tipe);
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {  //选择图片返回
            if (resultCode == RESULT_OK) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                }
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Index of the next picture in selectList to process; it advances after each upload, reuse or
     * skip and is reset to 0 on failure.
     */
    int imageIndex = 0;
    /**
     * Set once the chain passes the last picture; upImagePayAuth reads it to choose between
     * uploading and submitting.
     */
    boolean upDataImageSuccess = false;
    /**
     * Uploaded URLs, each followed by a comma, in selectList order except for skipped pictures.
     */
    StringBuffer urlfilenames = new StringBuffer();

    private void upLoadImage() {
        // Removing first keeps at most one pending step, and posting puts each step on
        // mUiHandler's queue rather than nesting calls.
        mUiHandler.removeCallbacks(upLoadImage);
        mUiHandler.post(upLoadImage);
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread.
     */
    Handler mUiHandler = new Handler();

    Runnable upLoadImage = new Runnable() {
        @Override
        public void run() {
            // After the last picture the chain submits; with an empty selectList it submits ""
            // right away.
            if (imageIndex >= selectList.size()) {
                upDataImageSuccess = true;
                upImagePayAuth();
                return;
            }
            LocalMedia media = selectList.get(imageIndex);
            StringBuffer filename = new StringBuffer();
            // The object key is "demo-bucket/<user id>-c-<formatted time>" plus ".mp4" for video
            // or ".jpg" for anything else.
            filename.append("demo-bucket");
            filename.append("/");
            filename.append(UserDataUtils.getInstance().getUserInfo().getId());
            filename.append("-c-");
            filename.append(AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat().format(new Date(System.currentTimeMillis())));
            if (PictureMimeType.getMimeType(media.getMimeType()) == com.luck.picture.lib.config.PictureConfig.TYPE_VIDEO) {
                //视频
                filename.append(".mp4");
            } else {
                filename.append(".jpg");
            }
            StringBuffer url = new StringBuffer();
            // Public address of the object: the bucket host followed by the same key used for the
            // upload.
            url.append("http://");
            url.append("demo-bucket");
            url.append(".");
            url.append("oss-cn-beijing.aliyuncs.com");

            url.append("/");
            url.append(filename);
            String path = "";
            // A cut-only picture uses the cut path, any compressed picture uses the compressed
            // path, and otherwise the original path is used.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
                if (!path.startsWith("http") && !path.startsWith("file")) {
                    // A path that is neither http nor file is treated as a content URI and
                    // resolved to a file path.
                    path = APPUtil.getRealPathFromUri(mContext, Uri.parse(media.getPath()));
                }
            }
            //已经是服务器地址
            if (media.getPath().startsWith("http")) {
                // A picture that already has a server URL, such as one loaded from paymentImg, is
                // reused as is and not uploaded.
                urlfilenames.append(media.getPath()).append(",");
                imageIndex++;
                upLoadImage();
                return;
            }
            // A picture with no usable path is skipped and left out of the submitted list.
            if (TextUtils.isEmpty(path)) {
                imageIndex++;
                upLoadImage();
                return;
            }
            Log.e("oss", "url:" + url.toString());

            StringBuffer finalUrl = url;
            // Uploads the local file under the key; success appends the public URL and moves on,
            // while failure ends the chain.
            AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).uploadFile(path, filename.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                @Override
                public void onUploadFileSuccess(String currentFilene) {
                    // finalUrl is an effectively final reference to url so the callback can read
                    // it.
                    urlfilenames.append(finalUrl).append(",");//以","分隔
                    imageIndex++;
                    upLoadImage();
                }

                @Override
                public void onUploadFileFailed(String currentFilene) {
                    // A failed upload ends the chain; the next tap starts it again from the
                    // first image.
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing urlfilenames keeps URLs from this attempt out of the next
                            // one, and upDataImageSuccess is still false here, so the next tap
                            // uploads again.
                            imageIndex = 0;
                            urlfilenames.setLength(0);
                            dismissLoadingDialog();
                            ToastUtils.showShort(mContext, "图片上传失败");
                        }
                    });
                }
            });
        }
    };


    @Override
    protected void onDestroy() {
        try {
            // Drops a pending upload step so the chain stops once the activity is gone.
            mUiHandler.removeCallbacks(upLoadImage);
            mUiHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    protected int getView() {
        // Layout inflated by BaseActivity; every BindView id above must exist in it.
        return R.layout.activity_purchase_request_detil;
    }
}
