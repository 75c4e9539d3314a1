/*
 * Lets a logged-in user buy or upgrade a plan tier: a two-column grid lists the tier's price
 * options by year count, a quote is fetched from the server whenever the option or the branch
 * count changes, and the pay button turns that into an order and hands it to payment. The function
 * extra picks the mode, 1 for upgrade and any other value for choosing a duration, and version 4
 * adds a branch-count stepper whose value feeds both the grid's monthly prices and each order
 * request. Shared fields carry state across these steps: index and orgVersionBean hold the chosen
 * option, mOrgVersionOrderBean the latest quote, mCouponBean the chosen coupon. mIsPay and
 * mEventComed track whether a payment was started and whether its result event arrived, and the
 * event-bus handlers close the screen once a success event is posted.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.login.AgreementAcitivity;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.my.bean.CouponsMaxBean;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.my.bean.OrgVersionBean;
import com.lanvilix.veldara.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.veldara.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.veldara.module.my.bean.OrgVersionResultBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.RetailShopParentResultBean;
import com.lanvilix.veldara.module.working.widget.SelectAddSubbranchBottomPopup;
import com.lanvilix.veldara.module.working.widget.SelectCouponBottomPopup;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 套餐选择
 */
public class SelectVersionBuyActivity extends XActivity implements View.OnClickListener {
    LinearLayout back;
    LinearLayout ll_all_money;
    TextView tv_all_money;
    TextView tv_select_coupon;
    TextView tv_price;
    TextView tv_discounts_price;
    TextView tv_title;
    TextView tv_title_left;
    RecyclerView rv_content;
    TextView tv_time;
    CheckBox cb_agreement;
    /**
     * The price option currently selected in the grid; set by setPrice(int) and read by
     * setShowPrice, so setShowPrice needs a selection to exist first.
     */
    OrgVersionBean orgVersionBean;
    BaseAdapter selectAdapter;
    /**
     * Backing list shared with selectAdapter; filled once in initData from the passed result bean,
     * so positions here match adapter positions and the index field.
     */
    List<OrgVersionBean> orgVersionList = new ArrayList<>();
    /**
     * Tier price times year count times discount for the selected option; sent as the amount when
     * asking for usable coupons.
     */
    double showPrice;
    /**
     * Per-year tier price, copied from mOrgVersionResultBean each time setPrice(int) runs.
     */
    double newVersionPrice;
    OrgVersionResultBean mOrgVersionResultBean;
    CouponBean mCouponBean;
    SelectCouponBottomPopup selectCouponBottomPopup;
    /**
     * Latest server quote; drives the displayed total, and in upgrade mode its id is what the pay
     * button pays.
     */
    OrgVersionOrderBean mOrgVersionOrderBean;
    /**
     * Id of the chosen price option, sent as the option when creating a selection order.
     */
    int orgVersionPriceId;

    //选中的套餐位置
    int index = 0;
    //连锁版添加分店相关UI
    TextView tv_add;
    LinearLayout ll_branch_number_title;
    TextView tv_branch_number_tips;
    LinearLayout ll_branch_number;
    TextView tv_sub;
    EditText et_num;
    TextView tv_branch_price;
    TextView tv_branch_price_original;
    /**
     * Per-branch price from the result bean; the struck-through original shown beside it is always
     * this plus 100.
     */
    double seatPrice;
    //连锁版添加分店提示
    SelectAddSubbranchBottomPopup mSelectAddSubbranchBottomPopup;
    //购买后到期
    TextView tv_end_time;
    TextView tv_rule;
    //连锁版 加入分店数
    int seatCount = 1;
    //加入分店数
    private int num;
    //跳转类型 0:选择的套餐版本 1：升级
    int function;
    //新版本version
    int newVersion;
    double vipPrice;

    /**
     * Entry point: a user who is not logged in is sent to the password login screen instead;
     * otherwise this screen starts with the mode and the tier bean, which initData needs because
     * it reads the bean's price list straight away.
     */
    public static void opan(Activity activity, int function, OrgVersionResultBean mOrgVersionResultBean) {
        if (!UserDataUtils.getInstance().isLogin()) {
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(activity);
        } else {
            Intent intent = new Intent(activity, SelectVersionBuyActivity.class);
            intent.putExtra("function", function);
            intent.putExtra("OrgVersionResultBean", mOrgVersionResultBean);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "SelectVersionBuyActivity");
        // If a payment was started (mIsPay) and no PayEvent has arrived yet, coming back to this
        // screen shows a failure toast; onPayEvent sets mEventComed, which suppresses it.
        if (!mEventComed && mIsPay) {
            ToastUtils.showShort(mActivity, R.string.pay_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "SelectVersionBuyActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = (LinearLayout) findViewById(R.id.back);
        ll_branch_number_title = (LinearLayout) findViewById(R.id.ll_branch_number_title);
        tv_branch_number_tips = (TextView) findViewById(R.id.tv_branch_number_tips);
        ll_branch_number = (LinearLayout) findViewById(R.id.ll_branch_number);
        tv_branch_price = (TextView) findViewById(R.id.tv_branch_price);
        tv_branch_price_original = (TextView) findViewById(R.id.tv_branch_price_original);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        tv_title_left = (TextView) findViewById(R.id.tv_title_left);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        ll_all_money = (LinearLayout) findViewById(R.id.ll_all_money);
        tv_select_coupon = (TextView) findViewById(R.id.tv_select_coupon);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_discounts_price = (TextView) findViewById(R.id.tv_discounts_price);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        tv_select_coupon.setOnClickListener(this);
        tv_title_left.setOnClickListener(this);
        // The coupon row starts hidden; the coupon fields are still kept up to date in the
        // background by loadUsableCoupon.
        findViewById(R.id.ll_coupon).setVisibility(View.GONE);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        // Must run here so et_num, tv_add and tv_sub exist before initData enables or disables
        // them.
        initBranchNumber();
    }

    private void initBranchNumber(){
        //编辑框
        et_num = findViewById(R.id.et_num);
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit, including the setText calls from the +/- buttons and from
                // queryParentByOrgId, re-prices: upgrade mode asks the server for a new upgrade
                // quote, selection mode re-runs setPrice on the current option, which also creates
                // a new order quote. Clearing the field does nothing.
                if (!TextUtils.isEmpty(s)) {
                    if (function == 1) {
                        createVersionUpDataOrder();
                    } else {
                        setPrice(index);
                    }
                }
            }
        });
        tv_add = findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Sync num from the field first so the typed value, not a stale counter, is
                    // incremented; a field showing 5 becomes 6.
                    getEditTextString();
                    et_num.setText((++num) + "");
            }
        });

        tv_sub = findViewById(R.id.tv_sub);
        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    getEditTextString();
                    // Decrement with a floor of 1: from 1 or 2 the result is 1, from 3 it is 2.
                    if (--num <= 1) {
                        num = 1;
                    }
                    et_num.setText(num + "");
            }
        });
    }

    /**
     * 读取输入框中的分店数到 num
     */
    private void getEditTextString() {
        // On text that is not an integer, including an empty field, num falls back to 1 and a
        // prompt asks for a number, so the following +/- tap yields 2 or 1.
        if(et_num.getText()!=null&&(et_num.getText().toString()!=null)){
            try {
                String editText = et_num.getText().toString().toString();
                num = Integer.parseInt(editText);
            }catch (NumberFormatException e){
                num = 1;
                ToastUtils.showLong(mContext, "请输入数字！");
            }
        }else{
            ToastUtils.showLong(mContext, "请输入数字！");
        }
    }
    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
    }

    /**
     * 初始化业务数据到界面
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives 0, which is treated as selection mode.
        function = getIntent().getIntExtra("function", 0);
        mOrgVersionResultBean = getIntent().getParcelableExtra("OrgVersionResultBean");
        orgVersionList.addAll(mOrgVersionResultBean.getTorgVersionPrices());
        tv_title.setText("升级" + mOrgVersionResultBean.getName());
        tv_title_left.setVisibility(View.GONE);
        // The adapter is built before the mode handling below; in selection mode initView already
        // selects position 0, which sends a quote request with whatever the branch field holds at
        // that moment.
        initView();
        //升级不算时长
        if (function == 1) {
            //升级 不可以再选择套餐时长
            index = -1;
            //旗舰版
            if (mOrgVersionResultBean.getVersion() == 4) {
                //显示连锁版添加分店UI
                ll_branch_number_title.setVisibility(View.VISIBLE);
                tv_branch_number_tips.setVisibility(View.GONE);
                ll_branch_number.setVisibility(View.VISIBLE);
                tv_rule.setVisibility(View.VISIBLE);
                // Upgrade mode prices on the server: the rule text only shows the formula, and the
                // branch count is sent through createVersionUpDataOrder rather than computed here.
                tv_rule.setText("* 计算规则：系统费 + 分店单价 x 分店家数 - 版本抵扣金额");
                seatPrice = mOrgVersionResultBean.getSeatPrice();
                seatCount = 1;
                tv_branch_price.setText("￥" + seatPrice);
                // The original price is seatPrice plus 100 concatenated as a double, so a
                // seatPrice of 300 shows ￥400.0 struck through next to ￥300.0.
                tv_branch_price_original.setText("￥" + (seatPrice + 100));
                tv_branch_price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                tv_branch_price_original.getPaint().setAntiAlias(true);
            } else {
                //隐藏连锁版添加分店UI
                ll_branch_number_title.setVisibility(View.GONE);
                tv_branch_number_tips.setVisibility(View.GONE);
                ll_branch_number.setVisibility(View.GONE);
                tv_rule.setVisibility(View.GONE);
            }
            //请求接口
            createVersionUpDataOrder();
        } else {
            if (mOrgVersionResultBean.getVersion() == 4) {
                //旗舰版 判断是否可以设置分店数
                OrgInfo orgInfo = UserDataUtils.getInstance().getOrgInfo();
                boolean tryVersion = orgInfo.isTryVersion();
                // The count may be edited on a trial, on version 1, or on version 2 with no end
                // date; a non-trial version 2 that has an end date is locked unless the
                // original-version check below also holds.
                boolean hasBuyVersion = orgInfo.getVersion() == 1 || (orgInfo.getVersion() == 2 && TextUtils.isEmpty(orgInfo.getVersionEndTime()));
                boolean allowSelectNum = tryVersion || hasBuyVersion;

                //当前版本和原始版本都是2时也可以设置数量
                if(!tryVersion && orgInfo.getVersion() == 2 && orgInfo.getOriginalVersionInfo() != null && orgInfo.getOriginalVersionInfo().getVersion() ==2){
                    allowSelectNum = true;
                }
                //不可以设置分店数  设置成不可编辑
                if (!allowSelectNum) {
                    // Only the widgets are disabled; the field still feeds every order request
                    // with the count it holds, such as the server value written by
                    // queryParentByOrgId.
                    et_num.setEnabled(false);
                    tv_add.setEnabled(false);
                    tv_sub.setEnabled(false);
                }

                // The left title link opens the add-branch popup, and is shown only in selection
                // mode for version 4.
                tv_title_left.setVisibility(View.VISIBLE);
                //显示连锁版添加分店UI
                ll_branch_number_title.setVisibility(View.VISIBLE);
                tv_branch_number_tips.setVisibility(View.VISIBLE);
                ll_branch_number.setVisibility(View.VISIBLE);
                tv_rule.setVisibility(View.VISIBLE);
                tv_rule.setText("* 计算规则：(系统费 + 分店单价 x 分店家数N) x N年 x 年折扣");
                seatPrice = mOrgVersionResultBean.getSeatPrice();
                tv_branch_price.setText("￥" + seatPrice);
                tv_branch_price_original.setText("￥" + (seatPrice + 100));
                tv_branch_price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                tv_branch_price_original.getPaint().setAntiAlias(true);

                //请求分店总数
                queryParentByOrgId();

            } else {
                //隐藏连锁版添加分店UI
                ll_branch_number_title.setVisibility(View.GONE);
                tv_branch_number_tips.setVisibility(View.GONE);
                ll_branch_number.setVisibility(View.GONE);
                tv_rule.setVisibility(View.GONE);
            }
        }
        // Runs last: it zeroes showPrice and builds the coupon popup; loadUsableCoupon's callback
        // writes to that popup, so it must exist before the first coupon response.
        initData();
    }

    public void initView() {
        selectAdapter = new BaseAdapter<OrgVersionBean, BaseViewHolder>(R.layout.item_version_select, orgVersionList) {
            @Override
            protected void convert(BaseViewHolder helper, OrgVersionBean mOrgVersionBean) {
                // Each bind recomputes the row from shared fields: the price uses seatPrice and
                // seatCount, and the highlight compares the row position with index, which is -1
                // in upgrade mode so no row looks selected.
                ConstraintLayout ll_item_root = (ConstraintLayout)helper.getView(R.id.ll_item_root);
                TextView tv_price = helper.getView(R.id.tv_price);
                //每月价格 = (版本单价 + 分店单价 * 分店数 * 折扣) / 12
                double sumPrice = mOrgVersionBean.getPrice() + seatPrice * seatCount * mOrgVersionBean.getDiscount();
                tv_price.setText(String.valueOf(APPUtil.formatDouble(sumPrice/12, 2)));
                TextView tv_num = helper.getView(R.id.tv_num);
                tv_num.setText(mOrgVersionBean.getYearCount() + "年");
                TextView tv_state = helper.getView(R.id.tv_state);
                // A discount of exactly 1 shows no tag; otherwise the tag drops the first two
                // characters of the discount followed by 折, so 0.85 becomes 85折 and 0.8 becomes
                // 8折.
                if (mOrgVersionBean.getDiscount() == 1) {
                    tv_state.setVisibility(View.GONE);
                } else {
                    String name = String.valueOf(mOrgVersionBean.getDiscount() + "折");
                    tv_state.setText(name.substring(2, name.length()));
                    tv_state.setVisibility(View.VISIBLE);
                }
                //选中 改变文字颜色 背景颜色
                if (helper.getLayoutPosition() == index) {
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    ll_item_root.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                } else {
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    ll_item_root.setBackgroundResource(R.drawable.bg_shape_gray_stock_t);
                }
                // Only clicks on the row's root view are routed to the listener below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Upgrade mode refuses duration changes with a toast; selection mode re-prices for
                // the tapped position.
                if (view.getId() == R.id.ll_item_root) {
                    if(function == 1){
                        com.lanvilix.veldara.utils.ToastUtils.showShort(mActivity,"升级不可以选择时长");
                    } else{
                        setPrice(position);
                    }
                }
            }
        });
        // Two-column grid scrolling vertically.
        LinearLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_content.setLayoutManager(mLayoutManager);
        rv_content.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
        // Selection mode with at least one option starts on the first one, which fills the price
        // and end date and requests a first order quote.
        if (!orgVersionList.isEmpty() && function != 1) {
            setPrice(0);
        }
    }

    public void initData() {
        showPrice = 0;
        initSelectCouponBottomPopup();
    }

    /**
     * @Title: queryParentByOrgId
     * @Description: 请求分店信息
     */
    protected void queryParentByOrgId() {
        HttpUtils.getInstance().queryParentByOrgId(new BaseObserver<RetailShopParentResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(RetailShopParentResultBean mRetailShopParentResultBean) {
                // The server's branch count replaces seatCount and the field text; writing the
                // field also fires the TextWatcher, so selection mode re-prices through
                // setPrice(index), and the grid is redrawn with the new count.
                if (mRetailShopParentResultBean != null) {
                    seatCount = mRetailShopParentResultBean.getSeatCount();
                    et_num.setText(mRetailShopParentResultBean.getSeatCount() + "");
                    if (selectAdapter != null) {
                        selectAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_pay:
                // Paying needs the agreement box ticked. Upgrade mode pays the id of the quote
                // already fetched, so a missing quote stops here; selection mode creates a fresh
                // order first through toPayOrder.
                if (cb_agreement.isChecked()) {
                    if (function == 1) {
                        if (mOrgVersionOrderBean == null) {
                            com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "未获取到价格，返回重试！");
                            return;
                        }
                        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
                        loadingDialog.show();
                        toPayWay(loadingDialog, mOrgVersionOrderBean.getId());
                    } else {
                        toPayOrder();
                    }
                } else {
                    com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "请先查看用户协议并同意协议！");
                }
                break;
            case R.id.tv_agreement:
                AgreementAcitivity.open((Activity) mContext, "用户协议", 2);
                break;
            case R.id.tv_select_coupon:
                showSelectCouponBottomPopup();
                break;
            case R.id.tv_title_left:
                showSelectAddSubbranchBottomPopup();
                break;
            default:
                break;
        }

    }

    /**
     * @Title: showSelectAddSubbranchBottomPopup
     * @Description: 显示连锁版添加分店提示页面
     */
    public void showSelectAddSubbranchBottomPopup() {
        // The popup is built once and reused; its pay callback marks a payment as started, so
        // onResume and onPayEvent treat its result like one started from this screen.
        if (mSelectAddSubbranchBottomPopup == null) {
            mSelectAddSubbranchBottomPopup = new SelectAddSubbranchBottomPopup(mContext, mOrgVersionResultBean);
            mSelectAddSubbranchBottomPopup.setOnItemClickListener(new SelectAddSubbranchBottomPopup.onItemSelectListener() {
                @Override
                public void onWechatPay() {
                    mEventComed = false;
                    mIsPay = true;
                }

            });
        }
        mSelectAddSubbranchBottomPopup.showPopupWindow();
    }

    private void setEndTime(String endTime){
        tv_end_time.setText("购买后到期时间为："+ endTime);

    }

    /**
     * Selects an option and derives the rest from it: showPrice is tier price times yearCount
     * times discount, with a zero discount skipped, e.g. 1000 × 2 × 0.8 = 1600; then coupons are
     * requested for that amount, a new order quote is created and the end date is worked out.
     * position must lie within orgVersionList.
     */
    private void setPrice(int position) {
        index = position;
        selectAdapter.notifyDataSetChanged();
        orgVersionBean = orgVersionList.get(position);
        orgVersionPriceId = orgVersionBean.getId();
        newVersionPrice = mOrgVersionResultBean.getPrice();
        vipPrice = orgVersionBean.getVipPrice();
        showPrice = newVersionPrice * orgVersionBean.getYearCount();
        if (orgVersionBean.getDiscount() != 0.0) {
            showPrice = showPrice * orgVersionBean.getDiscount();
        }
        loadUsableCoupon();
        setShowPrice();

        //请求接口 这里要优化 数据没改变不应该去请求
        createVersionSelectOrder();
        // Reset after the coupon request is sent but before its asynchronous reply is handled, so
        // the reply's default coupon replaces this placeholder rather than the other way round.
        mCouponBean = null;
        tv_select_coupon.setText("该套餐无可用代金券");

        // The new term extends the current end date only when one exists, has not passed and the
        // version is above 2; otherwise it starts today. An unexpired end date on version 3 is
        // extended, while the same date on version 2 restarts from today.
        String endTime = DateUtil.currDay();
        if(!TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getVersionEndTime())){
            // The first 10 characters are the yyyy-MM-dd date part of the stored end time.
            endTime = UserDataUtils.getInstance().getOrgInfo().getVersionEndTime().substring(0, 10);
            //已过期或版本不高于2时 从今天起算
            if(DateUtil.string2Date(DateUtil.currDay(),"yyyy-MM-dd").getTime() > DateUtil.string2Date(UserDataUtils.getInstance().getOrgInfo().getVersionEndTime(),"yyyy-MM-dd").getTime()
                    || UserDataUtils.getInstance().getOrgInfo().getVersion() <= 2){
                endTime = DateUtil.currDay();
            }
        }
        //到期时间加上套餐年数: calendar years on, 29 February falling on 28 February in a common year
        Calendar end = Calendar.getInstance();
        end.setTime(DateUtil.string2Date(endTime, "yyyy-MM-dd"));
        end.add(Calendar.YEAR, orgVersionBean.getYearCount());
        setEndTime(DateUtil.date2String(end.getTime(), "yyyy-MM-dd"));
    }

    /**
     * @Title: createVersionUpDataOrder
     * @Description: 创建升级订单接口
     */
    public void createVersionUpDataOrder() {
        // Requests an upgrade quote for the tier version; only version 4 sends a branch count,
        // read from the field, and other versions send null.
        MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, "请稍后", "加载中...");
        dialog.show();

        //如果是旗舰版，设置分店数
        Integer branchCount = null;
        if (mOrgVersionResultBean.getVersion() == 4) {
            branchCount = Integer.valueOf(et_num.getText().toString().trim());
        }
        // Non-4 versions get seatCount 0, so their grid rows show the bare tier price over 12; the
        // grid is redrawn before the request goes out.
        seatCount = branchCount == null ? 0 : branchCount.intValue();
        //刷新连锁版添加分店单价
        if (selectAdapter != null) {
            selectAdapter.notifyDataSetChanged();
        }
        //请求接口 这里要优化 数据没改变不应该去请求
        HttpUtils.getInstance().
                createVersionUpDataOrder(mOrgVersionResultBean.getVersion(), branchCount, new BaseObserver<OrgVersionOrderBean>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(OrgVersionOrderBean orgVersionOrderBean) {
                        dialog.dismiss();
                        // Only a reply with an order number is kept; otherwise the previous quote
                        // and display remain. An upgrade does not add years, so the end time shown
                        // is the stored end date's first 10 characters.
                        if (orgVersionOrderBean != null && !TextUtils.isEmpty(orgVersionOrderBean.getOrderNo())) {
                            mOrgVersionOrderBean = orgVersionOrderBean;
                            setPrice();
                            String endTime = null;
                            if(!TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getVersionEndTime())){
                                endTime = UserDataUtils.getInstance().getOrgInfo().getVersionEndTime().substring(0, 10);
                            }
                            setEndTime(endTime);
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean error) {
                        super.onHandleError(error);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * @Title: createVersionSelectOrder
     * @Description: 创建套餐选择支付订单
     */
    public void createVersionSelectOrder() {
        // Same quote flow for selection mode, keyed by orgVersionPriceId instead of the version;
        // the end date is left to setPrice(int).
        MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        //如果是旗舰版，设置分店数
        Integer branchCount = null;
        if (mOrgVersionResultBean.getVersion() == 4) {
            branchCount = Integer.valueOf(et_num.getText().toString().trim());
        }
        //请求接口 这里要优化 数据没改变不应该去请求
        HttpUtils.getInstance().
                createVersionOrder(orgVersionPriceId, branchCount, new BaseObserver<OrgVersionOrderBean>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(OrgVersionOrderBean orgVersionOrderBean) {
                        dialog.dismiss();
                        if (orgVersionOrderBean != null && !TextUtils.isEmpty(orgVersionOrderBean.getOrderNo())) {
                            mOrgVersionOrderBean = orgVersionOrderBean;
                            setPrice();

                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean error) {
                        super.onHandleError(error);
                        dialog.dismiss();
                    }
                });
    }

    private void setPrice() {
        // Shows the server total and its system-fee part; the fee line is hidden when that part is
        // 0. Both this method and the pay path need mOrgVersionOrderBean set.
        tv_price.setText("￥" + APPUtil.formatDouble(mOrgVersionOrderBean.getTotalMoney(), 2));
        tv_discounts_price.setText("(含系统费：￥" + APPUtil.formatDouble(mOrgVersionOrderBean.getVersionMoneyChain(), 2) + ")");
        if(mOrgVersionOrderBean.getVersionMoneyChain() == 0){
            tv_discounts_price.setVisibility(View.GONE);
        } else {
            tv_discounts_price.setVisibility(View.VISIBLE);
        }
        newVersion = mOrgVersionOrderBean.getNewVersion();
    }

    /**
     * @Title: loadUsableCoupon
     * @Description: 获取可用的优惠券列表
     */
    private void loadUsableCoupon() {
        // Asks for coupons usable against showPrice, so it must run after showPrice is set. A
        // reply with a default coupon selects it, marks it in the popup and fills the popup list;
        // a reply without one leaves the placeholder text and the popup list untouched.
        HttpUtils.getInstance().loadUsableCoupon(1L, 6, showPrice, new BaseObserver<CouponsMaxBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(CouponsMaxBean couponsMaxBean) {
                if (couponsMaxBean != null && couponsMaxBean.getDefaultX() != null) {
                    mCouponBean = couponsMaxBean.getDefaultX();
                    setSelectCoupon(mCouponBean.getTcoupon().getName());
                    setShowPrice();
                    selectCouponBottomPopup.setSelectItem(mCouponBean.getId());
                    //增加不使用优惠卷的类型
                    CouponBean couponBean = new CouponBean();
                    CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                    tcouponBean.setName("不使用优惠券");
                    couponBean.setTcoupon(tcouponBean);
                    // A local no-coupon entry with only a name is appended after the default was
                    // chosen, so it sits last in the list.
                    couponsMaxBean.getTuserCoupons().add(couponBean);
                    selectCouponBottomPopup.setDate(couponsMaxBean.getTuserCoupons());
                }
            }
        });
    }

    public void initSelectCouponBottomPopup() {
        selectCouponBottomPopup = new SelectCouponBottomPopup(mContext);
        selectCouponBottomPopup.setOnItemClickListener(new SelectCouponBottomPopup.onItemClickListener() {
            @Override
            public void onPopupItemClick(int position, CouponBean couponBean) {
                // Any picked entry, including the appended no-coupon one, becomes mCouponBean, and
                // its id is what toPayWay sends.
                mCouponBean = couponBean;
                setSelectCoupon(mCouponBean.getTcoupon().getName());
                setShowPrice();
            }
        });
    }

    public void showSelectCouponBottomPopup() {
        // Shows only when the list has entries; in this screen the list is filled only by a coupon
        // reply that carries a default.
        if (selectCouponBottomPopup != null && !selectCouponBottomPopup.getList().isEmpty()) {
            selectCouponBottomPopup.showPopupWindow();
        } else {
            com.lanvilix.veldara.utils.ToastUtils.showShort(mContext, "暂无可用代金券！");
        }
    }

    private void setSelectCoupon(String title) {
        // Grey for the placeholder and the no-coupon text, red for a real coupon name. The test is
        // whether those fixed texts contain the title, so an empty title also turns grey.
        if ("该套餐无可用代金券".contains(title) || "不使用优惠券".contains(title)) {
            tv_select_coupon.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
        } else {
            tv_select_coupon.setTextColor(APPUtil.getColor(mContext, R.color.red));
        }
        tv_select_coupon.setText(title);
    }

    private void setShowPrice() {
        // Tier price minus the coupon amount, rounded to 2 places, floored at 0, then times the
        // discount: 1000 − 200 = 800, × 0.8 = 640.
        double showMoney = newVersionPrice;
        if (mCouponBean != null) {
            showMoney = newVersionPrice - mCouponBean.getTcoupon().getAmount();
            showMoney = APPUtil.formatDouble(showMoney, 2);
        }
        //如果抵扣金额大于支付金额 支付金额为0
        if (showMoney < 0) {
            showMoney = 0;
        }
        if (orgVersionBean.getDiscount() != 0.0) {
            showMoney = showMoney * orgVersionBean.getDiscount();
        }
    }

    /**
     * Blocks a second tap from starting another order while one is being created; set in
     * toPayOrder and cleared in toPayWay.
     */
    private boolean creatPayOrder;

    /**
     * Creates a fresh selection order from the current option and branch count, then passes its id
     * together with the still-open dialog to toPayWay, which closes it; an empty reply or an error
     * closes the dialog here.
     */
    public void toPayOrder() {
        if (creatPayOrder) return;
        creatPayOrder = true;
        //如果是旗舰版，设置分店数
        Integer branchCount = null;
        if (mOrgVersionResultBean.getVersion() == 4) {
            branchCount = Integer.valueOf(et_num.getText().toString().trim());
        }

        MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        HttpUtils.getInstance().
                createVersionOrder(orgVersionPriceId, branchCount, new BaseObserver<OrgVersionOrderBean>((Activity) mContext) {
                    @Override
                    protected void onHandleSuccess(OrgVersionOrderBean orgVersionOrderBean) {
                        if (orgVersionOrderBean != null && !TextUtils.isEmpty(orgVersionOrderBean.getOrderNo())) {
                            newVersion = orgVersionOrderBean.getNewVersion();
                            toPayWay(dialog, orgVersionOrderBean.getId());
                        } else {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean error) {
                        super.onHandleError(error);
                        com.lanvilix.veldara.utils.ToastUtils.showShort(SelectVersionBuyActivity.this.mContext, "生成订单异常，请重试");
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Marks a payment as started (mIsPay true, mEventComed false) before the request, so onResume
     * and onPayEvent can tell a started payment apart; a coupon id is sent only when a coupon is
     * chosen.
     */
    private void toPayWay(MaterialDialog dialog, int id) {
        creatPayOrder = false;
        mEventComed = false;
        mIsPay = true;
        Integer couponId = null;
        if (mCouponBean != null) {
            couponId = mCouponBean.getId();
        }
        HttpUtils.getInstance().createVersionOrderPay("WECHAT", "WECHAT_APP", id, couponId, new BaseObserver<OrgVersionOrderResultBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(OrgVersionOrderResultBean orgVersionOrderResultBean) {
                if (orgVersionOrderResultBean != null) {
                    // Result code 1 or 2 settles the order through payVersionOrder with an amount
                    // of 0.00; any other code parses the data text as PayInfo and starts the
                    // in-app payment, whose outcome is awaited through onPayEvent.
                    if (orgVersionOrderResultBean.getCode() == 1 || orgVersionOrderResultBean.getCode() == 2) {
                        payVersionOrder(id);
                    } else {
                        if (!TextUtils.isEmpty(orgVersionOrderResultBean.getData())) {
                            PayInfo payInfo = JSON.parseObject(orgVersionOrderResultBean.getData(), PayInfo.class);
                            APPUtil.onStarWeiXinPay(payInfo, new AbstractNextObserver() {
                            });
                        }
                    }
                }
            }

            @Override
            protected void onEndNetwork() {
                // The dialog is closed here, not in the success or error methods.
                dialog.dismiss();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                com.lanvilix.veldara.utils.ToastUtils.showShort(SelectVersionBuyActivity.this.mContext, "生成订单异常，请重试");
            }
        });
    }

    private void payVersionOrder(int payOrderId) {
        // A successful reply posts ORG_VERSION__PAY_SUCCESS, which onEventMainThread turns into
        // the success toast and refreshShopPage.
        HttpUtils.getInstance().payVersionOrder(payOrderId, 0.00, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                APPUtil.post(new EventCenter(C.CODE.ORG_VERSION__PAY_SUCCESS));
            }
        });
    }

    private boolean mEventComed = false;//是否收到支付结果回调
    private boolean mIsPay;//是否已发起支付

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        mEventComed = true;
        // Acts only when this screen started a payment; mIsPay is cleared first so a repeated
        // event is ignored. Success leads to refreshShopPage.
        if (mIsPay) {
            mIsPay = false;
            if (payEvent.isSuccess()) {
                ToastUtils.showShort(mContext, "支付成功！");
                refreshShopPage();
            } else {
                ToastUtils.showShort(mContext, "支付失败请重试！");
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case C.CODE.ORG_VERSION__PAY_SUCCESS:
                    ToastUtils.showShort(mContext, "购买成功！");
                    refreshShopPage();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both success paths end here: the cached org info takes the bought tier's version,
     * VERSION_UPDATA_SUCCESS is posted, and the screen closes.
     */
    public void refreshShopPage() {
        UserDataUtils.getInstance().getOrgInfo().setVersion(mOrgVersionResultBean.getVersion());
        APPUtil.post(new EventCenter(C.CODE.VERSION_UPDATA_SUCCESS));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_version_buy;
    }

    @Override
    public Object newP() {
        // No presenter is used.
        return null;
    }
}
