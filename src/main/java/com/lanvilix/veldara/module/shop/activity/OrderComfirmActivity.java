/*
 * Shows the order confirmation screen for the items held in the shared cart singleton, either in
 * money mode (payType 0) or V-coin mode (payType 1), and hands off to the checkout screen.
 * initData runs fillListData. That method switches the layout by mode, copies the cart's order
 * list into the adapter, sums the price and V-coin totals, and starts three server loads:
 * receiving address, postage options and, in money mode only, usable coupons. Each response
 * updates shared fields (receiveAddressBean, mCouponBean, dataList) and then re-runs initView or
 * setShowPrice to refresh the screen. The shipping label text is the only record of the chosen
 * postage, and getSelectPostage parses it back into a type and an amount.
 */
package com.lanvilix.veldara.module.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.BodyParameterLoadAddress;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.my.bean.CouponsMaxBean;
import com.lanvilix.veldara.module.my.bean.ReceiveAddressBean;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.veldara.module.shop.bean.ShopCarBean;
import com.lanvilix.veldara.module.shop.bean.ShopingCar;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.widget.SelectCouponBottomPopup;
import com.lanvilix.veldara.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;
import com.lanvilix.veldara.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class OrderComfirmActivity extends XActivity implements View.OnClickListener {

    LinearLayout back;
    TextView tv_total_price, tv_confirm, tv_vip_amount, tv_select_coupon, tv_total, tv_integral_total;
    TextView tv_name, tv_phone, tv_address, tv_num, tv_select_express;
    LinearLayout ll_vip,ll_coupon,ll_pay_money;
    ConstraintLayout cl_pay_integral;
    RecyclerView mRecyclerView;
    EditText et_des;

    BaseAdapter mListAdapter;
    /**
     * Backing list of the adapter; fillListData refills it in place so the adapter keeps the same
     * reference.
     */
    List<ShopCarBean.TorderDetailsBean> list = new ArrayList<>();
    /**
     * Sum of sku price times count over the cart lines, rounded to two decimals; it is only ever
     * added to, so fillListData must run once per screen.
     */
    double totalPrice = 0;
    /**
     * Sum of pay integral times count over the cart lines, shown as the V-coin total in mode 1.
     */
    int totalIntegral = 0;
    /**
     * Chosen coupon: the server default, a popup pick, or the appended no-coupon placeholder; null
     * until a coupon response with a default arrives.
     */
    CouponBean mCouponBean;
    SelectCouponBottomPopup selectCouponBottomPopup;

    private void findView() {
        back = (LinearLayout) findViewById(R.id.back);

        ll_vip = (LinearLayout) findViewById(R.id.ll_vip);

        ll_vip.setVisibility(View.GONE);

        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_num = findViewById(R.id.tv_num);

        tv_vip_amount = findViewById(R.id.tv_vip_amount);
        tv_select_coupon = findViewById(R.id.tv_select_coupon);
        tv_select_express = findViewById(R.id.tv_select_express);
        tv_total_price = findViewById(R.id.tv_total_price);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_total = findViewById(R.id.tv_total);
        tv_integral_total = findViewById(R.id.tv_integral_total);
        ll_coupon = findViewById(R.id.ll_coupon);
        ll_pay_money = findViewById(R.id.ll_pay_money);
        cl_pay_integral = findViewById(R.id.cl_pay_integral);

        mRecyclerView = findViewById(R.id.rv_live);//订单详情
        et_des = findViewById(R.id.et_des);



    }

    private void initListener() {
        back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_select_coupon.setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_select_express).setOnClickListener(this);
    }

    /**
     * Shipping-method popup; stays null until a non-null postage response arrives, and onClick
     * uses that null to show the free-shipping toast instead.
     */
    SelectTypeBottomPopup selectTypeLocatedPopup;

    public void initSelectCouponBottomPopup() {
        // Only built in money mode; in V-coin mode the coupon row is hidden, so
        // showSelectCouponBottomPopup is not reached there.
        selectCouponBottomPopup = new SelectCouponBottomPopup(mActivity);
        selectCouponBottomPopup.setOnItemClickListener(new SelectCouponBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(int position, CouponBean cb) {
                // A pick replaces the selection, then the label colour and the total are
                // recomputed from it.
                mCouponBean = cb;
                setSelectCoupon(mCouponBean.getTcoupon().getName());
                setShowPrice();
            }
        });

    }

    public void showSelectCouponBottomPopup() {
        if (!selectCouponBottomPopup.getList().isEmpty()) {
            selectCouponBottomPopup.showPopupWindow();
        } else {
            ToastUtils.showShort(mContext, "暂无可用代金券！");
        }
    }

    /**
     * Reading the postage here also refreshes postageType as a side effect, so every repricing
     * keeps the type in step with the shipping label.
     */
    private void setShowPrice() {
        double postage = getSelectPostage();
        // The coupon is taken off the goods total only, and the result is clamped at zero before
        // postage is added, so a coupon never eats into postage: goods 50.00, coupon 60, postage 8
        // gives -10, then 0, then 8.0.
        if (payType == 0) {
            double temp = totalPrice;
            if (mCouponBean != null) {
                //只减去代金券金额
                double mj = mCouponBean.getTcoupon().getAmount();
                temp = APPUtil.formatDouble(temp - mj, 2);
            }
            if (temp < 0) {
                // 商品金额最低减至0
                temp = 0;
            }
            temp += postage;
            temp=APPUtil.formatDouble(temp,2);
            tv_total_price.setText("￥"+temp);
        } else if (payType == 1) {
            tv_total.setText(totalIntegral+"V币");
            if (postage!=0){
                tv_total.append(" +￥"+postage);
            }
        }
    }

    private void setSelectCoupon(String string) {
        // Grey when the name is contained in either fixed no-coupon label (an exact match
        // included), red for any other coupon name.
        if ("该套餐无可用代金券".contains(string) || "不使用优惠券".contains(string)) {
            tv_select_coupon.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_666));
        } else {
            tv_select_coupon.setTextColor(APPUtil.getColor(mActivity, R.color.red));
        }
        tv_select_coupon.setText(string);

    }

    ReceiveAddressBean receiveAddressBean;

    public void initAddress() {
        // A cached address from an earlier load is used first so the screen has an address before
        // the server responds; with nothing cached, initView falls back to the user profile.
        String receiveAddress = DiskCache.getInstance(mContext).get("ReceiveAddressBean");

        if (!StringUtil.isEmpty(receiveAddress)) {
            receiveAddressBean = JSON.parseObject(receiveAddress, ReceiveAddressBean.class);
        }

        initView();
    }


    int payType;//0：默认   1：积分支付

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        payType = getIntent().getIntExtra("payType", 0);
        findView();
        initRView();
    }

    private void initRView() {
        mListAdapter = new BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder>(R.layout.item_shop_order_comfirm, list) {

            @Override
            protected void convert(BaseViewHolder helper, ShopCarBean.TorderDetailsBean item) {
                // Only the first comma-separated picture is loaded as the thumbnail; rows without
                // pictures leave the image view untouched.
                if (!TextUtils.isEmpty(item.getPicList())) {
                    ImageView image = helper.getView(R.id.iv_thumb);
                    APPUtil.onLoadUrlImage(image, item.getPicList().split(",")[0]);
                }
                helper.setText(R.id.tv_title, "" + item.getProductName());
                helper.setText(R.id.tv_lei, "" + item.getSkuName());
                // The price cell follows the mode; any other payType leaves it unset.
                if (payType == 0) {
                    helper.setText(R.id.tv_price, "￥ " + item.getSkuPrice());
                }else if (payType == 1) {
                    helper.setText(R.id.tv_price,  item.getPayIntegral()+"V币");
                }
                helper.setText(R.id.tv_num, "x " + item.getSkuNum());


            }
        };
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mActivity, R.color.default_line_color)));
        mRecyclerView.setAdapter(mListAdapter);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        initListener();
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        fillListData();
    }

    public void initView() {
        // Receiver name, phone and address are written into the shared cart bean first and read
        // back for display, so the text shown is the text the order carries.
        if (receiveAddressBean != null) {
            ShopingCar.getInstance().getShopCarBean().setReceiver("" + receiveAddressBean.getName());
            ShopingCar.getInstance().getShopCarBean().setReceiverPhone("" + receiveAddressBean.getPhone());
            ShopingCar.getInstance().getShopCarBean().setReceiverAddress(receiveAddressBean.getAddress());
        } else {
            UserInfo userInfo = UserDataUtils.getInstance().getUserInfo();
            ShopingCar.getInstance().getShopCarBean().setReceiver("" + userInfo.getUserName());
            ShopingCar.getInstance().getShopCarBean().setReceiverPhone("" + userInfo.getPhone());
            // The profile fallback builds the address as region name, a space, then the street
            // address.
            ShopingCar.getInstance().getShopCarBean().setReceiverAddress(userInfo.getRegionName()+" "+userInfo.getAddress());

        }
        tv_name.setText(ShopingCar.getInstance().getShopCarBean().getReceiver());
        tv_phone.setText(ShopingCar.getInstance().getShopCarBean().getReceiverPhone());
        tv_address.setText(ShopingCar.getInstance().getShopCarBean().getReceiverAddress());
    }

    public void fillListData() {
        // Each mode sets which total panel is visible, the confirm button text and the cart's
        // integral-pay flag (0 or 1).
        if (payType == 0) {
            ll_pay_money.setVisibility(View.VISIBLE);
            cl_pay_integral.setVisibility(View.GONE);
            initSelectCouponBottomPopup();
            tv_confirm.setText("支付订单");
            ShopingCar.getInstance().getShopCarBean().setIsIntegralPay(0);
        } else if (payType == 1) {
            cl_pay_integral.setVisibility(View.VISIBLE);
            ll_pay_money.setVisibility(View.GONE);
            ll_coupon.setVisibility(View.GONE);
            tv_integral_total.setText(""+UserDataUtils.getInstance().getUserInfo().getIntegral());
            tv_confirm.setText("V币兑换");
            ShopingCar.getInstance().getShopCarBean().setIsIntegralPay(1);

        }
        // The cart's order list is copied into the adapter's own list before notifying, so the
        // adapter never holds the cart's list itself.
        ArrayList<ShopCarBean.TorderDetailsBean> arrayList = ShopingCar.getInstance().getOrderList();
        list.clear();
        list.addAll(arrayList);
        mListAdapter.notifyDataSetChanged();

        // Example: lines of 12.5×2 and 3×1 give 28.0; pay integrals of 100×2 and 30×1 give 230.
        for (ShopCarBean.TorderDetailsBean itemBean : arrayList) {
            totalPrice = totalPrice + itemBean.getSkuPrice() * itemBean.getSkuNum();
            totalIntegral = totalIntegral + itemBean.getPayIntegral() * itemBean.getSkuNum();
        }
        totalPrice = APPUtil.formatDouble(totalPrice, 2);

        // Counts order lines, not units: lines with 2 and 1 units show 2.
        tv_num.setText("共" + arrayList.size() + "件");
        // This first total is shown before any postage or coupon response has arrived.
        setShowPrice();

        // initAddress runs before loadUserAddress so a cached address is already in
        // receiveAddressBean, which stops the server fallback to the first entry. The coupon load
        // comes after the totals because it sends totalPrice.
        initAddress();
        loadUserAddress();
        getPostage();
        if (payType == 0){
            loadUsableCoupon();
        }


    }

    /**
     * Shipping options filled by the postage response; entries are appended and never cleared.
     */
    private List<TypeInfo> dataList = new ArrayList<>();

    private void getPostage() {
        // One request body per cart line with product id, count and line money, e.g. 12.5×2 gives
        // 25.0.
        List<BodyParameterShopPostage> oList = new ArrayList<>();
        for (ShopCarBean.TorderDetailsBean bean : ShopingCar.getInstance().getOrderList()) {
            BodyParameterShopPostage bsp = new BodyParameterShopPostage();
            bsp.productId = bean.getProductId();
            bsp.skuNum = bean.getSkuNum();
            bsp.skuTotalMoney = bean.getSkuPrice() * bean.getSkuNum();
            oList.add(bsp);
        }
        HttpUtils.getInstance().getShopPostage(oList, new BaseObserver<String>(mActivity) {

            @Override
            protected void onHandleSuccess(String data) {
                if (data!=null){
                    try {
                        // Each array element is matched by whether its text holds the quoted key
                        // "1", "2" or "3", and each key maps to one delivery label. The price sits
                        // between spaces in the label so getSelectPostage can split it back out.
                        // Elements matching no key are skipped.
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i <jsonArray.length() ; i++) {
                            JSONObject o = jsonArray.getJSONObject(i);
                            if (o.toString().contains("\"1\"")){
                                double price = o.getDouble("1");
                                dataList.add(new TypeInfo("普通快递 "+price+" 元"));
                            }else if (o.toString().contains("\"2\"")){
                                double price = o.getDouble("2");
                                dataList.add(new TypeInfo("顺丰快递 "+price+" 元"));
                            }else if (o.toString().contains("\"3\"")){
                                double price = o.getDouble("3");
                                dataList.add(new TypeInfo("物流配送 "+price+" 元"));
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sits outside the try, so the popup is built even when parsing stops partway;
                    // it is skipped only when the response data is null.
                    initDataList();
                }
            }
        });
    }

    private void loadUsableCoupon() {
        // Sends the goods total computed in fillListData; the first two arguments are fixed.
        HttpUtils.getInstance().loadUsableCoupon(1L, 2, totalPrice, new BaseObserver<CouponsMaxBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CouponsMaxBean userCoupons) {
                if (userCoupons != null) {
                    // Only when a default coupon exists does it become the selection and get
                    // marked in the popup, and only then does the popup receive the list with a
                    // no-coupon placeholder appended. Without a default, nothing here changes the
                    // selection or the popup list.
                    CouponBean x = userCoupons.getDefaultX();
                    if (x != null) {
                        mCouponBean = x;
                        setSelectCoupon(mCouponBean.getTcoupon().getName());
                        setShowPrice();
                        selectCouponBottomPopup.setSelectItem(mCouponBean.getId());

                        // The placeholder carries only a name; onClick recognises it by that name
                        // and sends no coupon.
                        CouponBean couponBean = new CouponBean();
                        CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                        tcouponBean.setName("不使用优惠券");
                        couponBean.setTcoupon(tcouponBean);
                        userCoupons.getTuserCoupons().add(couponBean);
                        selectCouponBottomPopup.setDate(userCoupons.getTuserCoupons());
                    }
                }
            }
        });
    }

    private void loadUserAddress() {
        BodyParameterLoadAddress loadAddress = new BodyParameterLoadAddress();
        HttpUtils.getInstance().loadDefaultReceiveAddress(loadAddress,new BaseObserver<List<ReceiveAddressBean>>(mActivity) {

            @Override

            protected void onHandleSuccess(List<ReceiveAddressBean> receiveAddressBeans) {
                // A null or empty result leaves the current address in place.
                if (receiveAddressBeans == null || receiveAddressBeans.isEmpty()) {
                    return;
                }
                // Each entry flagged as default is applied and cached in turn, so with several the
                // last one wins.
                for (ReceiveAddressBean bean :receiveAddressBeans ){
                    if (bean.getIsDefault()==1){
                        receiveAddressBean = bean;
                        initView();
                        DiskCache.getInstance(mContext).put("ReceiveAddressBean", JSON.toJSONString(receiveAddressBean));

                    }
                }
                // Falls back to the first entry only when there is no address yet, cached one
                // included; a cached address is kept when the server marks none as default.
                if (receiveAddressBean == null){
                    receiveAddressBean = receiveAddressBeans.get(0);
                    initView();
                    DiskCache.getInstance(mContext).put("ReceiveAddressBean", JSON.toJSONString(receiveAddressBean));

                }
            }

            @Override
            protected void onHandleErrorHint(String msg) {
            }
        });
    }

    /**
     * Launcher; payType 0 is money and 1 is V-coins. Any other value makes neither mode branch of
     * fillListData run.
     */
    public static void opan(Context context,int payType) {
        Intent intent = new Intent(context, OrderComfirmActivity.class);
        intent.putExtra("payType",payType);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        UMengUtil.onPageStart(mContext, "MallOrderComfirm");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "MallOrderComfirm");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_comfirm;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Object newP() {
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_change_address://更换收货地址
                AddressSelectActivity.opan(mActivity, receiveAddressBean);
                break;
            case R.id.tv_confirm:
                if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
                    ToastUtils.showShort(mActivity, "暂不支持手机支付，请打开PC版付款!");
                } else {
                    // Stays null for no selection or for the placeholder, so only a real coupon
                    // reaches checkout.
                    CouponBean couponBean =null;
                    if (mCouponBean != null && mCouponBean.getTcoupon() != null && !"不使用优惠券".contains(mCouponBean.getTcoupon().getName())) {
                        couponBean = mCouponBean;
                    }
                    // Called right before postageType is passed on, because it refreshes that
                    // field from the shipping label.
                    double postage = getSelectPostage();

                    String des = et_des.getText().toString();
                    // The buyer's note is stored in the cart bean before leaving this screen.
                    ShopingCar.getInstance().getShopCarBean().setDescs(des);
                    CheckstandActivity.opan(mActivity, null, couponBean, postage,postageType);
                }
                break;
            case R.id.tv_select_coupon://选择优惠券
                showSelectCouponBottomPopup();
                break;
            case R.id.tv_select_express:
                // The toast covers the time before any postage response has built the popup.
                if (selectTypeLocatedPopup!=null){
                    selectTypeLocatedPopup.showPopupWindow();
                }else {
                    ToastUtils.showShort(mContext, "免邮哦");
                }
                break;
            default:
                break;
        }

    }
    /**
     * Type part of the shipping label, set only as a side effect of getSelectPostage.
     */
    String postageType = "";
    /**
     * Splits the label on spaces: "普通快递 8.0 元" gives type "普通快递" and amount 8.0. A non-numeric
     * second part leaves the amount at 0.
     */
    private double getSelectPostage() {
        String v = tv_select_express.getText().toString();
        String[] str = v.split(" ");
        postageType = str[0];
        double select = 0;
        try {
            select = Double.parseDouble(str[1]);

        }catch (NumberFormatException e) {
        }
        return select;
    }
    private void initDataList() {
        selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext,1);
        selectTypeLocatedPopup.setTitle("请选择配送方式");
        selectTypeLocatedPopup.setDate(dataList);
        selectTypeLocatedPopup.setOnItemClickListener(new SelectTypeBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(int position, TypeInfo info) {
                setExpress(info);
            }
        });

        // The first option is preselected so the label and total include postage without user
        // action; with an empty list the label stays as it was.
        if (!dataList.isEmpty()){
            setExpress(dataList.get(0));
            selectTypeLocatedPopup.setSelectItem(0);
        }

    }

    /**
     * The label must change before repricing, since setShowPrice reads the postage back from this
     * label.
     */
    private void setExpress(TypeInfo info) {
        tv_select_express.setText(info.getOptionName());
        setShowPrice();
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (mActivity != null) {
                switch (eventCenter.getEventCode()) {
                   case C.CODE.SHOP_CAR_TO_PAYED:
                       mActivity.finish();
                       break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 9950 is taken. The picked address replaces the current one
        // and is displayed, but unlike the server load it is not written to the disk cache.
        if (requestCode == 9950 && resultCode == Activity.RESULT_OK) {
            receiveAddressBean = data.getParcelableExtra("SelectReceiveAddressBean");
            initView();
        }
    }
}
