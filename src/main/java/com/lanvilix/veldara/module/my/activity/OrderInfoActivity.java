/*
 * Confirms a purchase before it is placed: opan passes the supplier org id, goods total, selected
 * name and type, and init loads coupons, payment channels, pay accounts and, when balance payment
 * is offered, the account balance through HttpUtils. The receiving address comes from onResume or
 * an address-change event, and setAddress then loads delivery options. Coupon taps and delivery
 * choices both rewrite the shared realPayMoney, which setBalance compares with mAccountMoney to
 * enable or disable balance payment. Confirming calls checkPay, whose first pass starts the
 * upLoadImage chain for the proof images; the chain's last step calls checkPay again, which posts
 * the order body as a CAR_BUY event and closes the screen.
 */
package com.lanvilix.veldara.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.valtetia.im.utils.ScreenUtil;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.adapter.CouponsAdapter;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.my.bean.CouponInfoEntity;
import com.lanvilix.veldara.module.my.bean.ExpressEntity;
import com.lanvilix.veldara.module.my.bean.ExpressNetEntity;
import com.lanvilix.veldara.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.veldara.module.my.bean.PayAccountBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyBuyList;
import com.lanvilix.veldara.module.my.widget.ExpressPopup;
import com.lanvilix.veldara.module.my.widget.FragmentMedicine;
import com.lanvilix.veldara.module.my.widget.PayWayPopup;
import com.lanvilix.veldara.module.study.adapter.GridImageAdapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.PayWayEntity;
import com.lanvilix.veldara.module.working.bean.ShareOrgAccountMoney;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.SelectImageUtils;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;
import com.lanvilix.veldara.utils.permissions.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Handles clicks for tv_check and tv_change itself; init registers both.
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The extra keys written here are the ones init reads back. The price may contain thousands
     * separators, since init strips commas before parsing, so "1,234.50" becomes 1234.50.
     */
    public static void opan(Context context, String orgid, String price, String selectname, String medicetype) {

        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("orgid", orgid);
        intent.putExtra("price", price);
        intent.putExtra("selectname", selectname);
        intent.putExtra("medicetype", medicetype);
        context.startActivity(intent);
    }

    /**
     * Receives every EventCenter but acts only on CHANGE_ADDRESS, casting its data to
     * OrgReceiveAddressBean; any other payload type would fail the cast.
     */
    @Subscribe
    public void onEventMainThread(final EventCenter eventCenter) {
        if (eventCenter != null && eventCenter.getEventCode() == C.CODE.CHANGE_ADDRESS) {
            // Raising the flag before applying the address stops onResume from replacing this
            // choice with the server default on later resumes.
            changeFlag = true;
            setAddress((OrgReceiveAddressBean) eventCenter.getData());

        }
    }

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_coupon_text)
    TextView tvCouponText;
    @BindView(R.id.rv_coupons)
    RecyclerView rvCoupons;
    /**
     * Delivery row; getPoatAge hides it when the postage request returns no options or fails, and
     * shows it otherwise.
     */
    @BindView(R.id.rl_post_age)
    LinearLayout rlPostAge;
    @BindView(R.id.tv_available_balance)
    TextView tv_available_balance;
    @BindView(R.id.rb_pay_wx)
    RadioButton rbPayWx;
    @BindView(R.id.rb_pay_balance)
    RadioButton rbPayBalance;
    @BindView(R.id.rb_cash_pay)
    RadioButton rbCachPay;
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.tv_post_money)
    TextView tvPostMoney;
    @BindView(R.id.tv_real_pay_money)
    TextView tvRealPayMoney;
    @BindView(R.id.tv_receive_name)
    TextView tv_receive_name;
    @BindView(R.id.et_remark)
    EditText et_remark;
    /**
     * Container for the balance option, made visible only when payWay receives pay type 3.
     */
    @BindView(R.id.fl_pay_balance)
    FrameLayout flPayBalance;
    @BindView(R.id.tv_moren)
    TextView tv_moren;
    @BindView(R.id.tv_receive_address)
    TextView tv_receive_address;
    @BindView(R.id.tv_tip_text)
    TextView tvTiptext;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    /**
     * Grid of payment-proof images; its container is shown by the cash radio and hidden, with its
     * images cleared, by setLlPayImage(false).
     */
    @BindView(R.id.rv_pay_img)
    RecyclerView rv_pay_img;
    @BindView(R.id.ll_pay_img)
    LinearLayout ll_pay_img;
    @BindView(R.id.tv_card_use)
    TextView tvCardUse;
    @BindView(R.id.tv_postage)
    TextView tvPostAge;
    /**
     * Set once any payment radio is checked; checkPay refuses to continue while it is false.
     */
    private boolean isCheckPay;
    private ExpressPopup expressPopup;
    /**
     * Inner coupon of the most recently tapped list item, whether that tap selected or deselected
     * it; postAgeSum reads its select flag.
     */
    private CouponBean.TcouponBean couponsEntity;
    private CouponsAdapter couponsAdapter;
    /**
     * Null until getAccountMoney answers; setBalance does nothing while it is null, and checkPay
     * treats null as too little balance for payment 5.
     */
    Double mAccountMoney;
    private GridImageAdapter adapter;
    private String supplierOrgId = "";//货源方id
    private int payment = -1;// 1 微信 4现金 5余额
    private String totalMoney = "";// 总金额
    private boolean loadingFinish = false;//数据是否加载完成标识
    private int couponPosition = -1;//默认选中项位置

    @Override
    protected int getView() {
        return R.layout.activity_orderinfo;
    }

    private Drawable defaultDrawable;
    private Drawable drawableCheck;

    /**
     * Confirm button, disabled in init and enabled when the address list request succeeds.
     */
    private TextView tvCheck;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Media picked as payment proof; onActivityResult replaces it with a new list, and the upload
     * runnable walks it by imageIndex.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Upper limit passed to the image adapter, so the add-picture cell disappears after five
     * items.
     */
    private int maxSelectNum = 5;
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            setAddPic();
        }
    };
    private int size;    //所有选购药品的总件数
    private String mediceType;    //药品 服務类型
    private String selectName;


    /**
     * Reads the extras, builds the coupon list, image grid and radio handling, then computes item
     * counts and the first totals; the coupon, pay-way and pay-account requests started here
     * answer asynchronously into the views set up below.
     */
    @Override
    protected void init() {
        mTvTitle.setText("采购配送信息");
        tvCheck = findViewById(R.id.tv_check);
        tvCheck.setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);
        supplierOrgId = getIntent().getStringExtra("orgid");
        totalMoney = getIntent().getStringExtra("price");
        // Removes separators so the Double.parseDouble calls in this class accept the value;
        // "1,299.00" becomes "1299.00".
        if (!"".equals(totalMoney) && totalMoney.contains(",")) {
            totalMoney = totalMoney.replace(",", "");
        }
        selectName = getIntent().getStringExtra("selectname");
        mediceType = getIntent().getStringExtra("medicetype");
        tvCheck.setEnabled(false);
        // Queries coupons valid for this total; the response fills couponsAdapter, which is
        // created further down.
        getCouponInfo();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCoupons.setLayoutManager(layoutManager);
        rvCoupons.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.white)));
        couponsAdapter = new CouponsAdapter(R.layout.rv_item_coupon, null);
        // Keeps at most one coupon selected. With none selected (-1), tapping item 2 selects it
        // and applies its amount; tapping 2 again deselects it and restores the total. Tapping 0
        // while 2 is selected clears 2, selects 0 and applies 0's amount.
        couponsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean isbackMoney = false;
                CouponBean entity = (CouponBean) adapter.getData().get(position);
                couponsEntity = entity.getTcoupon();
                if (couponPosition == -1 || couponPosition == position) {
                    if (couponsEntity.isSelect()) {
                        //退回钱数
                        couponsEntity.setSelect(false);
                        isbackMoney = false;
                        couponMoney(entity, position, isbackMoney);
                    } else {
                        //增加钱数
                        couponsEntity.setSelect(true);
                        isbackMoney = true;
                        couponMoney(entity, position, isbackMoney);
                    }
                } else {
                    //退回钱数
                    ((CouponBean) adapter.getData().get(couponPosition)).getTcoupon().setSelect(false);
                    //增加钱数
                    ((CouponBean) adapter.getData().get(position)).getTcoupon().setSelect(true);
                    isbackMoney = true;
                    couponMoney(entity, position, isbackMoney);
                }
                // Updated even on a deselect, so it keeps pointing at the last tapped item;
                // checkPay checks the select flag before using it.
                couponPosition = position;
                // Redraws every row so the previously selected coupon loses its mark.
                couponsAdapter.notifyDataSetChanged();
            }
        });
        rvCoupons.setAdapter(couponsAdapter);
        couponsAdapter.notifyDataSetChanged();
        //图片上传
        initRvImage();
        // Must come after initRvImage because setLlPayImage(false) notifies the adapter created
        // there; it starts the proof area hidden and empty.
        setLlPayImage(false);
        defaultDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_shop_shangc_weigoux);
        drawableCheck = ContextCompat.getDrawable(mContext, R.drawable.ic_shop_shangc_queren_goux);

        // Maps the checked button to a payment code. Cash also shows the proof images and the
        // account picker, while WeChat and balance drop any account chosen for cash. A clearCheck
        // call reaches here with an id that matches none of the branches.
        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbCachPay.getId() == checkedId) {
                    if (rbCachPay.isChecked()) {
                        isCheckPay = true;
                        // 现金支付
                        payment = 4;
                        setLlPayImage(true);
                        showPayWayPopup();
                    }
                } else if (rbPayWx.getId() == checkedId) {
                    if (rbPayWx.isChecked()) {
                        isCheckPay = true;
                        // 微信支付
                        payment = 1;
                        paymentId = null;
                    }
                } else if (rbPayBalance.getId() == checkedId) {
                    if (rbPayBalance.isChecked()) {
                        isCheckPay = true;
                        // 余额支付
                        payment = 5;
                        paymentId = null;
                    }
                }
            }
        });
        // Without a supplier id no payment channels or accounts are requested, so the payment
        // buttons keep their layout visibility.
        if (supplierOrgId != null && !"".equals(supplierOrgId)) {
            payWay(supplierOrgId);
            //加载接口,获取线下支付类型,确认是否展示
            getOrgPayment(supplierOrgId);
        }

        //循环总的buyNum
        size = 0;  //初始化总件数
        // Sums the bought counts of every medicine in the cart list. With list {A, B} and counts
        // {A: 2, B: 3, C: 1}, size becomes 5, because C is not in the list.
        for (String medicineName : FragmentMedicine.buyerCar.buyMedicineList.keySet()) {
            for (Map.Entry<String, Integer> m : FragmentMedicine.buyerCar.buyNumList.entrySet()) {
                if (medicineName.equals(m.getKey())) {
                    size += m.getValue();
                }
            }
        }
        // With no price, init stops here: totals, balance text, the delivery popup and the
        // delivery-row click handler are never set up. getPoatAge returns on the same empty price
        // before it would use the popup.
        if (totalMoney.equals("")) {
            return;
        }
        //底部总结显示
        tvTiptext.setText("已选择" + FragmentMedicine.buyerCar.buyMedicineList.size() + "种药品  共" + size + "件");

        if (!"".equals(totalMoney)) {
            // The amount to pay starts as the goods total; coupons and postage adjust it later.
            realPayMoney = Double.parseDouble(totalMoney);
            tvTotalMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayMoney));
            tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayMoney));
        } else {
            tvTotalMoney.setText(String.format(Locale.getDefault(), "¥%.2f", (double) 0));
            tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", (double) 0));
        }
        // Does nothing yet unless the balance has already arrived, because mAccountMoney is still
        // null.
        setBalance();
        // 选择配送方式
        if (expressPopup == null) {
            expressPopup = new ExpressPopup(mContext);
            expressPopup.setOnItemClickListener(new ExpressPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, ExpressNetEntity value) {
                    selectPostAge(value);
                    expressPopup.dismiss();
                }
            });
        }
        rlPostAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expressPopup.showPopupWindow();
            }
        });
    }

    PayWayPopup payWayPopup;

    /**
     * Returns silently while pay accounts are not loaded, so cash stays checked with no paymentId.
     * The popup and its list are built once, with the accounts known at that moment; cancelling it
     * unchecks every payment radio.
     */
    private void showPayWayPopup() {
        if (mPayAccount == null) {
            return;
        }
        if (payWayPopup == null) {
            payWayPopup = new PayWayPopup(mContext);
            payWayPopup.setOnSelectListener(new PayWayPopup.OnSelectListener() {
                @Override
                public void onPopupItemSelect(int position, PayAccountBean value) {
                    // The chosen account id is sent with the order only when payment is 4.
                    paymentId = String.valueOf(value.getId());
                }

                @Override
                public void onPopupCancle() {
                    rgPay.clearCheck();
                }
            });
            payWayPopup.setList(mPayAccount);
        }
        payWayPopup.showPopupWindow();
    }

    /**
     * Hiding the area also drops every chosen image, so a hidden area never contributes files to
     * the upload chain.
     */
    private void setLlPayImage(boolean b) {
        ll_pay_img.setVisibility(b ? View.VISIBLE : View.GONE);
        if (!b) {
            selectList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Three-column grid of proof images. Tapping an item previews it by media kind (1 image, 2
     * video, 3 audio, as the case comments say). The storage permission request clears the picture
     * cache when granted and shows a toast when refused.
     */
    private void initRvImage() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rv_pay_img.setLayoutManager(manager);
        rv_pay_img.setNestedScrollingEnabled(false);
        adapter = new GridImageAdapter(mContext, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        rv_pay_img.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against a click arriving when the list holds no media.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getMimeType();
                    int mediaType = PictureMimeType.getMimeType(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            SelectImageUtils.previewImage(mActivity, position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            SelectImageUtils.previewVideo(mActivity, media);
                            break;
                        case 3:
                            // 预览音频
                            SelectImageUtils.previewAudio(mActivity, media);
                            break;
                    }
                }
            }
        });
        new RxPermissions((FragmentActivity) mActivity)
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new io.reactivex.Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(mContext, PictureMimeType.ofImage());
                        } else {
                            Toast.makeText(mContext,
                                    getString(R.string.picture_jurisdiction),
                                    Toast.LENGTH_SHORT).show();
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

    private void setAddPic() {
        commonAction(PictureMimeType.ofImage(), false);
    }

    /**
     * resId carries a picture mime type, not a resource. The current list is passed so the picker
     * opens with those items already chosen; results come back through onActivityResult under
     * CHOOSE_REQUEST.
     */
    private void commonAction(int resId, boolean isCarfe) {
        SelectImageUtils.selectImageMultiple(this, resId, isCarfe, selectList, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Only a successful CHOOSE_REQUEST is handled; cancelled or other results leave the images
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // The picker returns a new list object, so the adapter must be given it
                        // again below, or it would keep showing the old list.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : selectList) {
                            Log.i("图片-----》", media.getPath());
                        }
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    boolean changeFlag;

    /**
     * Fetches the org's addresses on each resume until an address arrives by event. A successful
     * reply enables the confirm button. The pick order is the entry whose default flag is 1, then
     * the first with address type 1, then the first entry; an empty or null list builds one from
     * the user and org profile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // After an address arrives through event 724, later resumes keep that choice instead of
        // reloading the default from the server.
        if (changeFlag) {
            return;
        }
        HttpUtils.getInstance().getOrgReceiveAddress(new BaseObserver<List<OrgReceiveAddressBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<OrgReceiveAddressBean> list) {
                tvCheck.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_loginbutton));
                tvCheck.setEnabled(true);
                OrgReceiveAddressBean temp = null;
                if (list == null || list.isEmpty()) {
                    //当数据为空时默认取本公司地址
                } else {
                    for (OrgReceiveAddressBean address : list) {
                        if (address.getDefaultFlag() == 1) {
                            temp = address;
                            break;
                        }
                    }
                    if (temp == null) {
                        for (OrgReceiveAddressBean address : list) {
                            if (address.getAddrType() == 1) { //收货
                                temp = address;
                                break;
                            }
                        }
                    }
                    if (temp == null) {
                        temp = list.get(0);
                    }
                }
                if (temp == null) {
                    temp = new OrgReceiveAddressBean();
                    OrgReceiveAddressBean address = temp;
                    address.setReceiveName(UserDataUtils.getInstance().getUserInfo().getUserName());
                    address.setMobile(UserDataUtils.getInstance().getUserInfo().getPhone());
                    // The region string is split on commas and needs more than three parts. For
                    // "a,P,C,D" the province is P, the city C and the area D; shorter strings
                    // leave those fields unset.
                    String region = UserDataUtils.getInstance().getOrgInfo().getRegionName();
                    if (!TextUtils.isEmpty(region)) {
                        String[] regions = region.split(",");
                        if (regions.length > 3) {
                            address.setProvince(regions[1]);
                            address.setCity(regions[2]);
                            address.setArea(regions[3]);
                        }
                    }
                    address.setAddr(UserDataUtils.getInstance().getOrgInfo().getOrgAddress());
                }
                // setAddress also reloads the delivery options for the chosen region.
                setAddress(temp);
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    OrgReceiveAddressBean mOrgReceiveAddressBean;

    /**
     * Null is ignored and keeps the previous address. A default address (flag 1) shows the tag and
     * gets the empty_phoder string in front of its full address. Every accepted address triggers a
     * new postage request.
     */
    protected void setAddress(OrgReceiveAddressBean item) {
        if (item == null) {
            return;
        }
        mOrgReceiveAddressBean = item;
        tv_receive_name.setText(String.format("%s   %s", item.getReceiveName(), item.getMobile()));
        if (mOrgReceiveAddressBean.getDefaultFlag() == 1) {
            tv_moren.setVisibility(View.VISIBLE);
            tv_receive_address.setText(getResources().getText(R.string.empty_phoder) + mOrgReceiveAddressBean.getReceiverFullAddress());
        } else {
            tv_moren.setVisibility(View.GONE);
            tv_receive_address.setText(String.format("%s", mOrgReceiveAddressBean.getReceiverFullAddress()));
        }
        getPoatAge();
    }


    /**
     * Cursor into selectList for the upload chain; only a failed upload resets it to 0.
     */
    int imageIndex = 0;
    /**
     * Becomes true when the chain passes the last image and is never cleared, so once it is set,
     * every later confirm submits without uploading again.
     */
    boolean upDataImageSuccess = false;
    /**
     * Comma-terminated URLs of the proof files, such as "u1,u2,"; checkPay trims the final comma
     * and clears the buffer before each new upload run.
     */
    StringBuffer urlfilenames = new StringBuffer();
    Handler mUiHandler = new Handler();
    /**
     * Each run handles one item and then re-posts itself through upLoadImage after the item is
     * recorded, skipped or uploaded. Past the last item it marks the upload done and calls
     * checkPay, which then takes its submit path.
     */
    Runnable upLoadImage = new Runnable() {
        @Override
        public void run() {
            if (imageIndex >= selectList.size()) {
                upDataImageSuccess = true;
                checkPay();
                return;
            }
            LocalMedia media = selectList.get(imageIndex);
            StringBuffer sbl = new StringBuffer();
            // Object key built from a fixed folder, the user id, "-c-" and a timestamp from the
            // upload config's formatter, ending in .mp4 for mime kind 2 and .jpg otherwise.
            sbl.append("zl-circle" + "/");
            sbl.append(UserDataUtils.getInstance().getUserInfo().getId() + "-c-");
            sbl.append(AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat().format(new Date(System.currentTimeMillis())));
            if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
                sbl.append(".mp4");
            } else {
                sbl.append(".jpg");
            }

            // The URL recorded for an uploaded file is put together from the same key, not taken
            // from the upload callback.
            StringBuffer sbl2 = new StringBuffer();
            sbl2.append("http://");
            sbl2.append("zl-circle");
            sbl2.append(".");
            sbl2.append("oss-cn-beijing.aliyuncs.com");
            sbl2.append("/").append(sbl);

            //对服务器返回的地址做判断
            //优先压缩
            String path;
            // Picks the file to upload. A cut but uncompressed image uses the cut path, any
            // compressed image uses the compressed path, and otherwise the original path is used.
            // An original that starts with neither "http" nor "file" is treated as a content Uri
            // and converted to a file path.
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
                    Uri uri = Uri.parse(media.getPath()); // 选择的图片的Uri
                    path = APPUtil.getRealPathFromUri(mContext, uri);
                }
            }
            // Media whose original path is already remote is recorded as it is and not uploaded
            // again.
            if (media.getPath().startsWith("http")) {
                urlfilenames.append(media.getPath()).append(",");
                imageIndex++;
                upLoadImage();
            } else {
                // An unresolved local path is skipped without adding any URL, and the chain moves
                // on.
                if (TextUtils.isEmpty(path)) {
                    imageIndex++;
                    upLoadImage();
                } else {
                    APPUtil.i("oss", "url:" + sbl2.toString());
                    AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).uploadFile(path, sbl.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                        @Override
                        public void onUploadFileSuccess(String url) {
                            // Stores the built URL, ignoring the url argument, then advances.
                            // Re-posting through the handler moves the next step onto the
                            // handler's thread even if this callback runs elsewhere.
                            urlfilenames.append(sbl2).append(",");
                            imageIndex++;
                            upLoadImage();
                        }

                        @Override
                        public void onUploadFileFailed(String errorMsg) {
                            // A failed upload ends the chain; the next confirm starts it again
                            // from the first image.
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageIndex = 0;
                                    dismissLoadingDialog();
                                    ToastUtils.showShort(mContext, "图片上传失败");
                                }
                            });
                        }
                    });
                }
            }
        }
    };

    private void upLoadImage() {
        // Removing a queued run first keeps two steps of the chain from running for the same
        // index.
        mUiHandler.removeCallbacks(upLoadImage);
        mUiHandler.post(upLoadImage);
    }

    /**
     * Requests delivery options for the current address, supplier, item count, type, name and
     * goods price. A non-empty reply shows the row and selects its first option, which sets the
     * postage and the total. An empty reply or an error hides the row and leaves mExpressList
     * null, so checkPay then asks for no delivery choice.
     */
    private void getPoatAge() {
        if (mOrgReceiveAddressBean == null) return;
        ExpressEntity expressEntity = new ExpressEntity();
        // The org id is set only when present, because Integer.valueOf would throw on an empty
        // string.
        if (!supplierOrgId.equals(""))
            expressEntity.setOrgId(Integer.valueOf(supplierOrgId));
        expressEntity.setCountryId(100000);
        expressEntity.setProvinceId(mOrgReceiveAddressBean.getProvinceId());
        expressEntity.setCityId(mOrgReceiveAddressBean.getCityId());
        expressEntity.setCountyId(mOrgReceiveAddressBean.getAreaId());
        expressEntity.setCommodityCount(size);
        expressEntity.setTypeName(mediceType);
        expressEntity.setManufacturer(selectName);
        if (totalMoney.equals("")) {
            return;
        }
        expressEntity.setOrderPrice(Double.parseDouble(totalMoney));
        String requestJson = JSON.toJSONString(expressEntity);
        // Cleared before the request, so while it is loading, and after an empty reply, checkPay
        // does not demand a delivery choice.
        if (mExpressList != null) {
            mExpressList = null;
        }
        HttpUtils.getInstance().getPurchasePostAge(requestJson, new BaseObserver<List<ExpressNetEntity>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ExpressNetEntity> list) {
                if (list != null && list.size() > 0) {
                    mExpressList = list;
                    rlPostAge.setVisibility(View.VISIBLE);
                    expressPopup.setData(list);
                    expressPopup.setSelectIndex(0);
                    selectPostAge(list.get(0));
                } else {
                    rlPostAge.setVisibility(View.GONE);

                }

            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                Log.e("onHandleError", baseErrorBean.toString());
                rlPostAge.setVisibility(View.GONE);
            }
        });
    }


    private ExpressNetEntity expressNetEntity;

    private List<ExpressNetEntity> mExpressList;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check:
                checkPay();
                break;
            case R.id.tv_change:
                OrderInfoAddressSetActivity.opan(mActivity);
                break;
        }
    }

    /**
     * The checks run in this order: address, then delivery when options exist, then a payment
     * choice, then enough balance for payment 5. The first confirm finds upDataImageSuccess false
     * and starts the upload chain. With no images the chain ends at once and calls back here, and
     * the order is submitted.
     */
    private void checkPay() {
        if (mOrgReceiveAddressBean == null) {
            ToastUtils.showShort(mActivity, "请选择地址！");
            return;
        }
        if (mExpressList != null && expressNetEntity == null) {
            ToastUtils.showShort(mActivity, "请选择配送方式！");
            return;
        }
        if (!isCheckPay) {
            ToastUtils.showShort(mActivity, "请选择支付方式");
            return;
        }
        // A balance that has not loaded counts as insufficient; with a balance of 50 and a total
        // of 78 the order is blocked.
        if (payment == 5 && (mAccountMoney == null || mAccountMoney < realPayMoney)) {
            ToastUtils.showShort(mContext, "余额不足！请去充值或者更换支付方式！");
            return;
        }
        if (upDataImageSuccess) {
            ReqBodyBuyList mReqBodyBuyList = new ReqBodyBuyList();
            mReqBodyBuyList.receiver = mOrgReceiveAddressBean.getReceiveName();              //收货人名称
            mReqBodyBuyList.receiverPhone = mOrgReceiveAddressBean.getMobile();                 //收货人电话
            mReqBodyBuyList.receiverAddress = mOrgReceiveAddressBean.getReceiverFullAddress();             //收货人详细地址
            mReqBodyBuyList.receiveProvinceId = mOrgReceiveAddressBean.getProvinceId();                    //省级Id
            mReqBodyBuyList.receiveCityId = mOrgReceiveAddressBean.getCityId();                         //市级Id
            mReqBodyBuyList.receiveCountyId = mOrgReceiveAddressBean.getAreaId();                        //地区/区县Id
            mReqBodyBuyList.orderBak = et_remark.getText().toString();                          //备注
            mReqBodyBuyList.payment = payment;
            if (payment == 4) { //现金支付
                mReqBodyBuyList.paymentId = paymentId;
            }
            // Drops the trailing comma, so "u1,u2," becomes "u1,u2"; with no files an empty string
            // is sent.
            String fileNames = urlfilenames.toString();
            if (urlfilenames.length() > 0) {
                fileNames = urlfilenames.substring(0, urlfilenames.length() - 1);
            }
            mReqBodyBuyList.paymentImg = fileNames;
            // Delivery type and postage are sent only when an option was chosen.
            if (expressNetEntity != null) {
                mReqBodyBuyList.expressType = expressNetEntity.getExpressType();//配送类型
                mReqBodyBuyList.postage = expressNetEntity.getPostage(); // 邮费
            }
            // couponPosition still points at the last tapped coupon after it is deselected, so its
            // id is sent only while that coupon is selected.
            if (couponPosition != -1 && ((CouponBean) couponsAdapter.getData().get(couponPosition)).getTcoupon().isSelect())
                mReqBodyBuyList.userCouponId = couponsAdapter.getData().get(couponPosition).getId();
            // Hands the request body to the CAR_BUY event subscriber and closes this screen.
            APPUtil.post(new EventCenter(C.CODE.CAR_BUY, mReqBodyBuyList));
            finish();
        } else {
            // Shows the loading dialog and restarts URL collection from an empty buffer before the
            // chain runs, so URLs from an earlier failed attempt are not sent twice.
            showLoadingDialog();
            if (urlfilenames.length() > 0) {
                urlfilenames.delete(0, urlfilenames.length());
            }
            upLoadImage();
        }
    }

    /**
     * @param entity
     * @param isbackMoney 加钱/退钱
     */
    private void couponMoney(CouponBean entity, int position, boolean isbackMoney) {
        // Here true means applying the coupon. The amount to pay is max(total − coupon, 0) +
        // postage, rounded half-up to two decimals. With total 100.00, coupon 30 and postage 8 the
        // result is 78.00; with a coupon of 120 it is 0 + 8 = 8.00.
        if (isbackMoney) {// 加钱
            if (totalMoney.equals("")) {
                return;
            }
            //优惠券
            BigDecimal couponsMoneyBigDecimal = java.math.BigDecimal.valueOf(entity.getTcoupon().getAmount()); //优惠券金额
            // Only the displayed coupon amount is rounded; the unrounded BigDecimal is what gets
            // subtracted.
            double couponsMoney = couponsMoneyBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvCouponMoney.setText(String.format(Locale.getDefault(), "-¥%.2f", couponsMoney));
            //应付金额 应付-优惠券金额+邮费
            BigDecimal totalBigDecimal = java.math.BigDecimal.valueOf(Double.parseDouble(totalMoney));//大金额=app应付总金额
            java.math.BigDecimal resultSubtract = totalBigDecimal.subtract(couponsMoneyBigDecimal);

            // A coupon equal to the total also takes this else branch, and the result, zero plus
            // postage, is the same.
            if (resultSubtract.compareTo(new BigDecimal("0.00")) > 0) { //总项金额大于优惠券金额
                if (expressNetEntity != null) {
                    realPayMoney = resultSubtract.add(BigDecimal.valueOf(expressNetEntity.getPostage())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                } else {
                    realPayMoney = resultSubtract.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayMoney));
            } else {
                java.math.BigDecimal temp = new BigDecimal("0.00");
                if (expressNetEntity != null) {
                    realPayMoney = temp.add(BigDecimal.valueOf(expressNetEntity.getPostage())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                } else {
                    realPayMoney = temp.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayMoney));
            }
        } else { //退钱
            // Removing the coupon shows a zero discount and goes back to the total plus any
            // postage.
            tvCouponMoney.setText(String.format(Locale.getDefault(), "-¥%.2f", (double) 0));
            if (expressNetEntity != null) {
                realPayMoney = BigDecimal.valueOf(Double.parseDouble(totalMoney)).add(BigDecimal.valueOf(expressNetEntity.getPostage())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayMoney));
            } else {
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", Double.parseDouble(totalMoney)));
            }
        }
        // The total may have changed, so balance payment is enabled or disabled again against the
        // new amount.
        setBalance();
    }

    /**
     * 选择邮费
     *
     * @param selectItem
     */
    private void selectPostAge(ExpressNetEntity selectItem) {
        expressNetEntity = selectItem;
        tvPostAge.setText(selectItem.getPastName());
        // 重新计算
        postAgeSum();
    }

    /**
     * Same formula as couponMoney: with a selected coupon, pay = max(total − coupon, 0) + postage,
     * and without one, total + postage. With total 50, coupon 60 and postage 10 the result is
     * 10.00. It also shows the postage. Without a delivery option it returns before touching the
     * balance.
     */
    private void postAgeSum() {
        if (totalMoney.equals("")) {
            return;
        }
        // couponsEntity is whichever coupon was last tapped, selected or not, so its amount is
        // subtracted here only while it is still selected.
        if (expressNetEntity != null && couponsEntity != null && couponsEntity.isSelect()) {
            java.math.BigDecimal couponsMonBigDecimal = BigDecimal.valueOf(couponsEntity.getAmount());
            java.math.BigDecimal totalBigDecimal = java.math.BigDecimal.valueOf(Double.parseDouble(totalMoney));//大金额=app应付总金额
            java.math.BigDecimal resultSubtract = totalBigDecimal.subtract(couponsMonBigDecimal);//应付-优惠券
            if (resultSubtract.compareTo(new BigDecimal("0.00")) > 0) { //应付-优惠券>0
                realPayMoney = resultSubtract.add(BigDecimal.valueOf(expressNetEntity.getPostage())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayMoney));
            } else {
                java.math.BigDecimal temp = new BigDecimal("0.00");
                realPayMoney = temp.add(BigDecimal.valueOf(expressNetEntity.getPostage())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayMoney));
            }
            tvPostMoney.setText(String.format(Locale.getDefault(), "¥%.2f", (double) expressNetEntity.getPostage()));
        } else if (expressNetEntity != null) {
            realPayMoney = BigDecimal.valueOf(Double.parseDouble(totalMoney)).add(BigDecimal.valueOf(expressNetEntity.getPostage())).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayMoney));
            tvPostMoney.setText(String.format(Locale.getDefault(), "¥%.2f", (double) expressNetEntity.getPostage()));

        } else {
            return;
        }
        setBalance();
    }


    public void payWay(String orgId) {
        // Fetches the supplier's allowed purchase pay types. The codes only ever make options
        // visible here and never hide them, and an error reply shows the same toast as a null
        // reply. The org id must be numeric or parseInt throws.
        HttpUtils.getInstance().loadPayWay(Integer.parseInt(orgId), new BaseObserver<PayWayEntity>(mActivity) {
            @Override
            protected void onHandleSuccess(PayWayEntity payWayEntity) {
                if (payWayEntity != null) {
                    String purchasePayType = payWayEntity.getPurchasePayType();
                    // purchasePayType is a comma-separated list of codes: 1 shows cash, 2 shows
                    // WeChat, 3 shows the balance option and loads the balance; none set shows none.
                    String[] strings = TextUtils.isEmpty(purchasePayType) ? new String[0] : purchasePayType.split(",");
                    // For example, "1,3" shows cash and the balance option and loads the balance,
                    // while "2" shows WeChat only if showWechatPay allows it.
                    for (String payType : strings
                    ) {
                        if ("1".equals(payType)) { //现金
                            rbCachPay.setVisibility(View.VISIBLE);
                        } else if ("2".equals(payType)) { //微信
                            showWechatPay();
                        } else if ("3".equals(payType)) { //余额
                            flPayBalance.setVisibility(View.VISIBLE);
                            rbPayBalance.setVisibility(View.VISIBLE);
                            getAccountMoney();
                        }
                    }
                } else {
                    ToastUtils.showLong(mContext, "请求支付渠道错误");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                super.onHandleError(baseErrorBean);
                ToastUtils.showLong(mContext, "请求支付渠道错误");
            }
        });

    }

    List<PayAccountBean> mPayAccount;
    String paymentId;

    /**
     * Loads the supplier's pay accounts for the cash popup. An empty or null reply leaves
     * mPayAccount null, and showPayWayPopup then shows nothing.
     */
    public void getOrgPayment(String mOrgId) {
        BaseReqBody content = new BaseReqBody(true);
        content.orgId = Long.valueOf(mOrgId);
        HttpUtils.getInstance().getOrgPayment(content, new BaseObserver<List<PayAccountBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<PayAccountBean> list) {
                if (list != null && !list.isEmpty()) {
                    mPayAccount = list;
                }
            }
        });
    }

    private void getAccountMoney() {
        HttpUtils.getInstance().getAccountMoney(Integer.parseInt(supplierOrgId), UserDataUtils.getInstance().getOrgInfo().getId(), new BaseObserver<ShareOrgAccountMoney>(mActivity) {
            @Override
            protected void onHandleSuccess(ShareOrgAccountMoney shareOrgAccountMoney) {
                // A null reply counts as zero balance, so balance payment stays disabled unless
                // the amount to pay is 0.
                if (shareOrgAccountMoney == null) {
                    mAccountMoney = 0.0;
                } else {
                    mAccountMoney = shareOrgAccountMoney.getAccountMoney();
                }
                setBalance();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // Also closes any loading dialog once this request ends, whether it succeeded or
                // failed.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Amount to pay after coupon and postage. couponMoney and postAgeSum write it, while
     * setBalance and checkPay read it.
     */
    double realPayMoney = 0;

    /**
     * Balance payment is allowed when balance ≥ realPayMoney. A balance of 50 against 78 disables
     * the radio and puts the insufficient-balance prefix in front of the red amount; 80 against 78
     * enables it.
     */
    private void setBalance() {
        if (mAccountMoney == null) return;
        boolean enough = mAccountMoney >= realPayMoney;
        String money = StringUtil.getString(mAccountMoney);
        SpannableStringBuilder str = new SpannableStringBuilder();
        if (!enough) {
            rbPayBalance.setEnabled(false);
            str.append("余额不足，");
        } else {
            rbPayBalance.setEnabled(true);
        }
        str.append("当前余额").append(APPUtil.getSpannableString(mContext, R.color.red, money, money)).append("元");
        tv_available_balance.setText(str);
    }

    /**
     * 拉去我的优惠券
     */
    private void getCouponInfo() {
        if (totalMoney.equals("")) {
            return;
        }
        if (payment == -1) {
            payment = 4;
        }
        double totalMoneyCard = Double.parseDouble(totalMoney);
        HttpUtils.getInstance().getCouponInfo(totalMoneyCard, payment, supplierOrgId, new BaseObserver<CouponInfoEntity>(mActivity) {
            @Override
            protected void onHandleSuccess(CouponInfoEntity couponInfoEntity) {
                // No usable coupons hides the list and shows a zero count.
                if (couponInfoEntity.getSize() == 0) {
                    rvCoupons.setVisibility(View.GONE);
                    tvCardUse.setText("0张可用");
                } else {
                    tvCardUse.setText(couponInfoEntity.getSize() + "张可用");
                    rvCoupons.setVisibility(View.VISIBLE);
                    // The coupon panel is 130 dp tall for one coupon and 235 dp for more.
                    if (couponInfoEntity.getSize() == 1) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llCoupon.getLayoutParams();
                        layoutParams.height = ScreenUtil.dip2px(OrderInfoActivity.this, 130);
                        llCoupon.setLayoutParams(layoutParams);
                    } else {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llCoupon.getLayoutParams();
                        layoutParams.height = ScreenUtil.dip2px(OrderInfoActivity.this, 235);
                        llCoupon.setLayoutParams(layoutParams);
                    }
                    //优惠券适配
                    couponsAdapter.setNewData(couponInfoEntity.getTuserCoupons());
                }
            }
        });
    }

    /**
     * The WeChat option is shown only when this app id string is not empty.
     */
    private void showWechatPay() {
        String mWechatAppId = "YOUR_WECHAT_APP_ID";
        if (!TextUtils.isEmpty(mWechatAppId)) {
            rbPayWx.setVisibility(View.VISIBLE);
        }
    }

}
