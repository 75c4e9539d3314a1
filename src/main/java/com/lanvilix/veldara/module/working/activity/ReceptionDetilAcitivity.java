/*
 * Shows the details of one reception order and offers delete, tv_shoukuan and tv_tuikuan actions
 * depending on the function code passed in. The order arrives either as a ReceptionListBean extra
 * or, when that extra is absent as with opan, is loaded from the server by order number. Both
 * paths then fill the text views, fetch additional costs and load the prescription detail view.
 * Delete and tv_shoukuan post an EventCenter carrying the order and function, then close this
 * screen. tv_tuikuan opens SelectRefundAcitivity and closes this screen once that screen reports
 * success.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonCashierPrescriptionDetailView;

import java.util.List;

public class ReceptionDetilAcitivity extends BaseActivity {
  @BindView(R.id.tool_bar)
  Toolbar mToolBar;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_name)
  TextView tv_name;
  @BindView(R.id.tv_order)
  TextView tv_order;
  @BindView(R.id.tv_func)
  TextView tv_func;
  @BindView(R.id.tv_jianmianjine)
  TextView tv_jianmianjine;
  @BindView(R.id.tv_yifu)
  TextView tv_yifu;
  @BindView(R.id.tv_caozuoren)
  TextView tv_caozuoren;
  @BindView(R.id.tv_yingfujine)
  TextView tv_yingfujine;
  @BindView(R.id.zongjishu)
  TextView zongjishu;
  @BindView(R.id.tv_zongjishu)
  TextView tv_zongjishu;
  @BindView(R.id.tv_dingdanshijian)
  TextView tv_dingdanshijian;
  @BindView(R.id.tv_zhifushijian)
  TextView tv_zhifushijian;
  @BindView(R.id.ll_root)
  LinearLayout ll_root;
  /**
   * Medicine types split from the order's comma-separated string; this file writes it only in
   * initViewData.
   */
  String[] typeArr;
  @BindView(R.id.tv_delete)
  TextView tv_delete;
  @BindView(R.id.tv_tuikuan)
  TextView tv_tuikuan;
  @BindView(R.id.tv_shoukuan)
  TextView tv_shoukuan;
  @BindView(R.id.ll_root_med)
  LinearLayout ll_root_med;
  @BindView(R.id.ccpdv_detail)
  CommonCashierPrescriptionDetailView ccpdv_detail;
  /**
   * The order being shown; every data step after initView reads it, so it must be set before
   * initViewData, initData or any click.
   */
  ReceptionRootBean.ListBean mBean;
  @BindView(R.id.tv_fujiafeiyong)
  TextView tv_fujiafeiyong;

  int pageNum = 1;
  /**
   * Sum of the additional costs from getAdditionalCost, without the processing medicine price;
   * this sum is what goes to SelectRefundAcitivity.
   */
  double fujiafeiyong = 0.00;
  /**
   * Function code from the intent, default 0; it picks which action buttons show and how the
   * payable amount is computed.
   */
  int function = 0;


  /**
   * Starts this screen with only a function code and an order number, so initView finds no bean
   * extra and loads the order by that number.
   */
  public static void opan(Activity activity, int function, String orderNo) {
    Intent intent = new Intent();
    intent.putExtra("function", function);
    intent.putExtra("orderNo", orderNo);
    intent.setClass(activity, ReceptionDetilAcitivity.class);
    activity.startActivity(intent);
  }

  @Override
  protected int getView() {
    return R.layout.activity_reception_detil;
  }

  @Override
  protected Toolbar getToolbar() {
    return mToolBar;
  }

  @Override
  protected void init() {
    // All three action buttons start hidden, so the function branches in initViewData only reveal
    // the allowed ones; if no order arrives they stay hidden.
    tv_delete.setVisibility(View.GONE);
    tv_tuikuan.setVisibility(View.GONE);
    tv_shoukuan.setVisibility(View.GONE);
    initView();
  }

  private void initView() {
    mTvTitle.setText("订单详情");
    // A bean passed as an extra is shown at once; otherwise the order is fetched asynchronously
    // and the same two steps run in its success callback.
    mBean = getIntent().getParcelableExtra("ReceptionListBean");
    function = getIntent().getIntExtra("function", 0);
    if (mBean != null) {
      initViewData();
      initData();
    } else {
      String orderNo = getIntent().getStringExtra("orderNo");
      getOrderDetail(orderNo);
    }
  }

  private void initViewData() {
    if (!TextUtils.isEmpty(mBean.getMedicineType())) {
      // Drops the last character before splitting on commas, so a value like "a,b," yields [a, b];
      // the isEmpty check keeps substring from getting a negative end index.
      typeArr = mBean.getMedicineType().substring(0,
          mBean.getMedicineType().length() - 1).split(",");
    }
    tv_name.setText(TextUtils.isEmpty(mBean.getUserName())?"佚名":mBean.getUserName());
    tv_func.setText("￥" + mBean.getTotalMoney());
    tv_jianmianjine.setText("￥" + mBean.getDerateMoney());
    tv_yifu.setText("￥" + mBean.getPayMoney());
    tv_caozuoren.setText(mBean.getCreateUserName());
    tv_order.setText(mBean.getId());
    double yingfu = 0.00;
    // Payable is forced to 0 for functions 1 and 3; otherwise it is total minus paid minus
    // derated, e.g. 100 - 60 - 10 = 30.
    if (function==1||function==3){
      yingfu = 0.00;
    }else{
      yingfu = mBean.getTotalMoney()-mBean.getPayMoney()-mBean.getDerateMoney();
    }
    tv_yingfujine.setText("￥" +APPUtil.formatDouble(yingfu,2));
    tv_zongjishu.setText(""+ mBean.getSaleTotal());
    zongjishu.setVisibility(View.GONE);
    tv_zongjishu.setVisibility(View.GONE);
    tv_dingdanshijian.setText(mBean.getCreateTime());
    tv_zhifushijian.setText(mBean.getPayTime());
    // Reads the same intent extra again, so function keeps the value it got in initView.
    function = getIntent().getIntExtra("function", 0);
    // Function -2 shows no actions, 0 shows delete and tv_shoukuan, 1 shows tv_tuikuan, and 2
    // shows all three. Any other value, including 3 and other negatives, shows delete and
    // tv_tuikuan.
    if (function == -2) {
      tv_delete.setVisibility(View.GONE);
      tv_shoukuan.setVisibility(View.GONE);
      tv_tuikuan.setVisibility(View.GONE);
    } else if (function == 0) {
      tv_delete.setVisibility(View.VISIBLE);
      tv_shoukuan.setVisibility(View.VISIBLE);
    } else if (function == 1) {
      tv_tuikuan.setVisibility(View.VISIBLE);
      // For function 1, refund is hidden for shared orders or when identification is 0, and the
      // check after this chain does not show it again.
      if (mBean.getSharedOrgId()!=0||mBean.getIdentification()==0){
        tv_tuikuan.setVisibility(View.GONE);
      }
    } else if (function == 2) {
      tv_delete.setVisibility(View.VISIBLE);
      tv_shoukuan.setVisibility(View.VISIBLE);
      tv_tuikuan.setVisibility(View.VISIBLE);
      // For function 2, refund is hidden on shared orders, and the check after this chain does not
      // show it again.
      if (mBean.getSharedOrgId()!=0){
        tv_tuikuan.setVisibility(View.GONE);
      }
    } else {
      tv_delete.setVisibility(View.VISIBLE);
      tv_tuikuan.setVisibility(View.VISIBLE);
    }
    // For any positive function, this check can only hide the refund button set above: refund is
    // hidden once total minus derated, rounded to 2 places, is no longer greater than the amount
    // already refunded. For example, 100 - 10 = 90 against 90 refunded hides it.
    if (function > 0) {
      //已收款金额=总金额-减免金额 大于 退款金额 就显示可退款，否则就不能再退了
      double totalMoney = mBean.getTotalMoney() - mBean.getDerateMoney();
      if (APPUtil.formatDouble(totalMoney, 2) <= mBean.getRefundMoney()) {
        tv_tuikuan.setVisibility(View.GONE);
      }
    }
  }

  protected void getOrderDetail(String orderId){
    // onEndNetwork dismisses the loading dialog. A null bean on success leaves mBean unset, the
    // buttons hidden and no data shown.
    showLoadingDialog();
    HttpUtils.getInstance().loadOrderStateById(orderId, new BaseObserver<ReceptionRootBean.ListBean>(mActivity) {
      @Override
      protected void onHandleSuccess(ReceptionRootBean.ListBean bean) {
        if (bean != null) {
          mBean = bean;
          initViewData();
          initData();
        }
      }

      @Override
      protected void onEndNetwork() {
        super.onEndNetwork();
        dismissLoadingDialog();
      }
    });
  }

  private void initData() {

    // Both requests read mBean, so this runs only after mBean has been set.
    getAdditionalCost();
    refreshData(true);
  }

  /**
   * 获取处方额外费用
   */
  protected void getAdditionalCost() {
    ReqBodyPrecriptionOrderDetail reqBodyPrecriptionOrderDetail = new ReqBodyPrecriptionOrderDetail(null);
    reqBodyPrecriptionOrderDetail.patientId = mBean.getPatientId();
    HttpUtils.getInstance().getAdditionalCost(reqBodyPrecriptionOrderDetail, new BaseObserver<List<PrescriptionInfo.TadditionalCostListBean>>(mActivity) {
      @Override
      protected void onHandleSuccess(List<PrescriptionInfo.TadditionalCostListBean> list) {
        // A null or empty list leaves the sum unchanged, so the label then shows only the
        // processing medicine price. For example, costs of 5 and 3 with a processing price of 2
        // show 10.
        if (null != list && list.size() > 0) {
          for (PrescriptionInfo.TadditionalCostListBean tadditionalCostListBean : list) {
            fujiafeiyong += tadditionalCostListBean.getCost();
          }
        }
        tv_fujiafeiyong.setText("￥" + APPUtil.formatDouble(fujiafeiyong + mBean.getProcessMedicinePrice(), 2));
      }
    });
  }

  protected void refreshData(boolean clear) {
    // The detail view loads the order's group details when the user is in doctor-visit or
    // doctor-online mode, when the order's identification is non-zero, or when function is not 0.
    // If none of these holds, the view is left unloaded.
    if (UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline() || mBean.getIdentification()!=0|| function != 0){
      ccpdv_detail.loadGroupOrderDetailsByEntity(mBean.getId());
    }

  }

  private BaseAdapter createRecyclerAdapter(List<RecordMedicineInfo> data) {
    BaseAdapter medAdapter;
    // Each row shows the medicine name, or the course name when the type is "疗程", along with spec,
    // maker, unit price and quantity with unit. The line total is quantity times price, e.g. 2 ×
    // 3.5 = 7.
    medAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_share_history_med, data) {
      @Override
      protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        helper.setText(R.id.tv_data, "疗程".equals(item.getMedicinalType()) ? item.getCourseName() : item.getAppShowMedName());
        helper.setText(R.id.tv_spec, item.getAppShowSpec());
        helper.setText(R.id.tv_company, item.getManufacturer());
        helper.setText(R.id.tv_danjia, "￥" + APPUtil.formatDouble4Lenth(item.getPrice()));
        double num = item.getMedicineTotalSale();
        String unit = item.getAppShowMedicineUnit();
        helper.setText(R.id.tv_jine, StringUtil.getString(num) + unit);
        helper.setText(R.id.tv_caozuo, "￥" + APPUtil.formatDouble4Lenth(num * item.getPrice()));
      }
    };
    return medAdapter;
  }

  //费用的适配器
  private BaseAdapter createFuTieRecyclerAdapter(List<RecordMedicineInfo> data) {
    BaseAdapter fuTieMedAdapter;
    // Uses the same row layout as the medicine adapter, but unit price comes from getCost and
    // quantity from getSaleTotal. Spec and maker are not set.
    fuTieMedAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_share_history_med, data) {
      @Override
      protected void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        helper.setText(R.id.tv_data, item.getAppShowMedName());
        helper.setText(R.id.tv_danjia, "￥" + APPUtil.formatDouble4Lenth(item.getCost()));
        double num = item.getSaleTotal();
        String unit = item.getAppShowMedicineUnit();
        helper.setText(R.id.tv_jine, StringUtil.getString(num) + unit);
        helper.setText(R.id.tv_caozuo, "￥" + APPUtil.formatDouble4Lenth(num * item.getCost()));
      }
    };
    return fuTieMedAdapter;
  }

  private RecyclerView createRecyclerView() {
    RecyclerView recyclerView = new RecyclerView(mContext);
    recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    recyclerView.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
    // Nested scrolling is off, so the list moves with its parent container instead of scrolling on
    // its own.
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
    return recyclerView;
  }

  private void endRefreshList() {
  }


  @OnClick({R.id.tv_delete, R.id.tv_tuikuan, R.id.tv_shoukuan})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_delete:
        delete();
        break;
      case R.id.tv_shoukuan:
        // Hands the order and function to listeners of this event code, then closes; this screen
        // makes no request itself.
        APPUtil.post(new EventCenter(C.CODE.PAY_RECEPTION_FRAGMENT_ITME, mBean, function));
        finish();
        break;
      case R.id.tv_tuikuan:
        Intent intent = new Intent(this, SelectRefundAcitivity.class);
        intent.putExtra("ReceptionListBean", mBean);
        intent.putExtra("fujiafeiyong", fujiafeiyong);
        // onActivityResult matches request code 9530 and closes this screen when
        // SelectRefundAcitivity returns RESULT_OK.
        startActivityForResult(intent, 9530);
        break;
    }
  }

  private void delete() {
    APPUtil.getConfirmDialog(mActivity, "删除", "确认删除这条订单吗？", new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(MaterialDialog dialog, DialogAction which) {
        // Only the positive button posts the delete event and closes the screen.
        if (which.equals(DialogAction.POSITIVE)) {
          APPUtil.post(new EventCenter(C.CODE.DELET_RECEPTION_FRAGMENT_ITME, mBean, function));
          finish();
        }
      }
    }).show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes RESULT_OK back to this screen's caller before closing, so a success in
    // SelectRefundAcitivity reaches the screen that opened this one.
    if (resultCode == RESULT_OK && requestCode == 9530) {
      setResult(RESULT_OK);
      finish();
    }
  }
}
