/*
 * Shows a paged, filterable stock history list and lets the user open an entry, revoke a stock-in
 * or start one. The search box, the filter popup and EventBus events all change the shared filter
 * fields (keyWord, the dates, clinicOrg, searchStatus) and then call refresh.autoRefresh. Its
 * listener runs refreshData(true), and scrolling to the end runs refreshData(false). refreshData
 * sends those fields with a page number, and its callback fills the list shared with the adapter
 * and tracks pageNum. initData must run before any click or event, since it builds the adapter and
 * the filter popup.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.veldara.module.my.bean.SupplierBean;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.activity.StockHistoryDetilAcitivity;
import com.lanvilix.veldara.module.working.adapter.StockHistoryAdapter;
import com.lanvilix.veldara.module.working.bean.PutInStockInfo;
import com.lanvilix.veldara.module.working.bean.ReqBodyStockHistoryDetail;
import com.lanvilix.veldara.module.working.bean.ReqBodyStockHistoryList;
import com.lanvilix.veldara.module.working.bean.StockHistoryRootBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class StockHistoryFragment extends BaseFragment  implements ShaixuanStockMenuPopup.onConfimClickListener{
  @BindView(R.id.rv_live)
  RecyclerView mRecyclerView;
  @BindView(R.id.refresh)
  SmartRefreshLayout refresh;
  /**
   * Last page loaded; refreshData changes it only after a page has arrived.
   */
  int pageNum = 1;
  StockHistoryAdapter mAdapter;
  /**
   * Handed to the adapter at construction; refreshData clears it and appends to it, then notifies
   * the adapter.
   */
  List<StockHistoryRootBean.ListBean> list = new ArrayList<>();
  @BindView(R.id.csv_search)
  CommonSearchView csv_search;
  @BindView(R.id.tv_shaixuan)
  TextView tv_shaixuan;
  //筛选弹窗
  ShaixuanStockMenuPopup menuPopup;
  String keyWord = null;
  String startTime = null;
  String endTime = null;
  /**
   * Comma-separated stock statuses sent with each request; "-1,1,3" is the unfiltered default,
   * restored by cleanState and by popup status -1.
   */
  String searchStatus = "-1,1,3";
  //下单机构
  Integer clinicOrg = null;
  /**
   * Read from the arguments in initData and passed to the adapter through setFunc.
   */
  int function  = 0;
  /**
   * Stores function in the arguments bundle, where initData reads it back with 0 as the default.
   */
  public static StockHistoryFragment getInstance(int function){
    StockHistoryFragment fragment = new StockHistoryFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("function",function);
    fragment.setArguments(bundle);
    return fragment;
  }
  @Override
  protected int getContentViewLayoutID() {
    return R.layout.fragment_stok_history;
  }

  @Override
  public void initView() {

  }

  @Subscribe
  public void onEventMainThread(EventCenter event) {
    // Codes 514 and 533 only reload from page 1. Code 515 must carry a
    // ReqBodyHistoryPrescriptionState, or the cast fails, and it replaces only the date range
    // while keeping the keyword, org and status. GET_SUPPLIER_LIST hands a supplier list to the
    // filter popup, and other codes are ignored.
    if (event != null) {
      //更新列表
      if (event.getEventCode() == 514) {
        refresh.autoRefresh();
      }
      else if(event.getEventCode() == 533){
        refresh.autoRefresh();
      }
      else if (event.getEventCode() == 515) {
        ReqBodyHistoryPrescriptionState data = (ReqBodyHistoryPrescriptionState) event.getData();
        startTime = data.startTime;
        endTime = data.endTime;
        refresh.autoRefresh();
      }else if(event.getEventCode() == C.CODE.GET_SUPPLIER_LIST){
        List<SupplierBean> supplierBeans = (List<SupplierBean>)event.getData();
        initDraft(supplierBeans);
      }
    }
  }

  @OnClick({R.id.tv_shaixuan})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_shaixuan:
        // menuPopup exists from the initDraft call at the end of initData; it is anchored to the
        // filter text's parent view.
        menuPopup.showPopupWindow((View) tv_shaixuan.getParent());
        break;
      default:
        break;
    }
  }

  /**
   * 重置
   */
  private void setReSet() {
    // Unlike searchData, this also clears the keyword, so the next load has no filters at all.
    keyWord = null;
    cleanShaiXuan();
    refresh.autoRefresh();
  }

  /**
   * Clears the fields and also resets the popup's own inputs, so the popup matches the fields when
   * reopened; the null check covers calls made before initDraft.
   */
  private void cleanShaiXuan() {
    cleanState();
    if (menuPopup != null)
      menuPopup.initData();
  }

  private void cleanState() {
    startTime = null;
    endTime = null;
    clinicOrg = null;
    searchStatus = "-1,1,3";
  }


  @Override
  public void initData() {
    Bundle arguments = getArguments();
    function = arguments.getInt("function",0);
    mAdapter = new StockHistoryAdapter(R.layout.item_stock_history_states, list);
    mAdapter.setFunc(function);
    APPUtil.onBindEmptyView(mContext, mAdapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mRecyclerView.addItemDecoration(new DeflateItemDecoration(
        1,
        1,
        APPUtil.getColor(mActivity, R.color.gray_bg_t)));
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // item and position are captured by the confirm callbacks below, so revoke and stock-in
        // act on the row that was tapped.
        StockHistoryRootBean.ListBean item = mAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("StockHistoryListBean",item);

        switch (view.getId()) {
          case R.id.ll_root:
          case R.id.tv_caozuo:
            intent.setClass(mActivity,StockHistoryDetilAcitivity.class);
            startActivity(intent);
            break;
          case R.id.tv_cexiao:
            // Only status 1 can be revoked and only status -1 can be stocked in; taps on rows with
            // other statuses do nothing.
            if(item.getStockStatus()==1){
              CommonTipsPopup tipsPopup = new CommonTipsPopup(mContext);
              tipsPopup.setTips("你确定撤销入库吗？");
              tipsPopup.setRightText("确定");
              tipsPopup.setLeftText("取消");
              tipsPopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                @Override
                public void onConfirm() {
                  revokeWarehousing(item.getId(),position);
                }

                @Override
                public void onCancle() {}
              });
              tipsPopup.showPopupWindow();
            }else if(item.getStockStatus()==-1){
              CommonTipsPopup tipsPopup = new CommonTipsPopup(mContext);
              tipsPopup.setTips("你确定去入库？");
              tipsPopup.setRightText("确定");
              tipsPopup.setLeftText("取消");
              tipsPopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                @Override
                public void onConfirm() {
                  warehousing(item,position);
                }

                @Override
                public void onCancle() {}
              });
              tipsPopup.showPopupWindow();
            }
            break;
          default:
            break;
        }
      }
    });
    // onSearch ignores content; searchData reads the text from csv_search itself.
    csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
      @Override
      public void onSearch(String content) {
        searchData();
      }

      @Override
      public void onReset() {
        setReSet();
      }
    });
    refresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        refreshData(true);
      }
    });
    refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        refreshData(false);
      }
    });
    //触底自动加载
    refresh.setEnableAutoLoadMore(true);
    // Creates the popup up front with no suppliers, so the filter button works before any
    // GET_SUPPLIER_LIST event arrives.
    initDraft(new ArrayList<>());
  }

  @Override
  protected void lazyInitData() {
    // First load from page 1 when the fragment is shown, followed by the permission check.
    refreshData(true);
    hidePage();
    APPUtil.buriedPoint("201002100", mActivity);
  }

  public void hidePage() {
    String permissionsList = UserDataUtils.getInstance().getPermissionsList();
    // Without the "library_history" permission a no-permission view is added to the fragment's
    // root view; the list request above has already been sent.
    if (!permissionsList.contains("library_history")) {
      View noPermissionsView = APPUtil.getNoPermissionsView(mContext);
      ((ViewGroup) getView()).addView(noPermissionsView);
    }
  }

  private void initDraft(List<SupplierBean> supplierBeans) {
    // The popup is built once, with this fragment as its confirm listener; later calls only
    // replace its supplier data.
    if(menuPopup == null){
      menuPopup = new ShaixuanStockMenuPopup(mContext);
      menuPopup.setOnConfimClickListener(this);
    }
    menuPopup.setDate(supplierBeans);
  }

  /**
   * 搜索
   */
  public void searchData() {
    APPUtil.hideSoftInputFromWindow(mActivity);
    // A new search clears the filters, so a keyword search drops any dates, org and status chosen
    // before.
    keyWord = csv_search.getText();
    cleanShaiXuan();
    refresh.autoRefresh();
  }

  /**
   * 刷新列表
   */
  protected void refreshData(boolean refreshBool) {
    // Every request carries all current filter fields, so changing one filter and refreshing keeps
    // the others.
    ReqBodyStockHistoryList bodyAdd = new ReqBodyStockHistoryList(clinicOrg,keyWord,startTime,endTime);
    bodyAdd.searchStatus=searchStatus;
    // Load-more asks for the page after pageNum and refresh asks for page 1. pageNum advances only
    // once the page has arrived, so a failed load-more is asked again.
    HttpUtils.getInstance().getStockHistoryList(refreshBool ? 1 : pageNum + 1, bodyAdd,new BaseObserver<StockHistoryRootBean>(mActivity) {

      @Override
      protected void onHandleSuccess(StockHistoryRootBean pagingBean) {
        if (refresh == null) return; // the view is gone, e.g. the screen turned
        // A refresh resets pageNum to 1, empties the list and lifts the no-more-data flag left by
        // an earlier end of paging.
        if (refreshBool) {
          pageNum = 1;
          list.clear();
          refresh.setNoMoreData(false);
        } else {
          pageNum++;
        }
        if (pagingBean != null && pagingBean.getList() != null && pagingBean.getList().size() > 0) {
          list.addAll(pagingBean.getList());
        }else{
          // This toast also appears when a load-more returns an empty page.
          ToastUtils.showLong(mContext, "没有查询到相关信息！");
        }
        //数据全部加载完毕
        if (list.size() == 0 || pagingBean == null || list.size() >= pagingBean.getTotal()) {
          mAdapter.loadMoreEnd();
          refresh.setNoMoreData(true);
          refresh.finishLoadMoreWithNoMoreData();
        }
        mAdapter.notifyDataSetChanged();
      }

      @Override
      public void onEndNetwork() {
        super.onEndNetwork();
        endRefreshList();
      }
    });
  }

  private void endRefreshList() {
    if(refresh == null){
      return;
    }
    // Both animations are finished because this runs after either kind of request; the null check
    // covers callbacks that arrive after unbind.
    int delayMillis = 1;
    refresh.finishRefresh(delayMillis);
    refresh.finishLoadMore(delayMillis);
  }

  protected void revokeWarehousing(String id,int position) {
    HttpUtils.getInstance().revokeWarehousing(id,new BaseObserver<String>(mActivity) {
      @Override
      protected void onHandleSuccess(String s) {
        // The server reports success as the string "true". The row is then marked status 3 locally
        // and only that row is redrawn, without reloading the list.
        if("true".equals(s)){
          mAdapter.getItem(position).setStockStatus(3);
          mAdapter.notifyItemChanged(position);
          ToastUtils.showLong(mContext, "撤销成功！");
        }else{
          ToastUtils.showLong(mContext, "撤销失败！");
        }
      }
    });
  }

  protected void warehousing(StockHistoryRootBean.ListBean item,int position) {
    // The dialog is dismissed in onEndNetwork, not in onHandleSuccess, so it also closes when the
    // detail list comes back empty.
    MaterialDialog progressDialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");
    progressDialog.show();
    HttpUtils.getInstance().loadAllStockDetailsByEntity(
        new ReqBodyStockHistoryDetail(item.getId()),
        new BaseObserver<List<RecordMedicineInfo>>(mActivity){
        @Override
        protected void onHandleSuccess(List<RecordMedicineInfo> tList) {
          if(tList!=null && tList.size()>0){
            PutInStockInfo putInStockInfo = new PutInStockInfo();
            // The type of the first detail row stands for the whole entry.
            putInStockInfo.typeName = tList.get(0).getTypeName();
            putInStockInfo.supplierOrgId = item.getSupplierOrgId();
            putInStockInfo.supplierOrgName = item.getSupplierOrgName();
            putInStockInfo.stockHistoryId = item.getId();
            putInStockInfo.tList = tList;

            // The type name must occur within this fixed text of supported types; otherwise a
            // toast names the unsupported type and nothing is posted.
            if("中药颗粒瓶装，中药颗粒袋装，中药饮片，中西成药".contains(putInStockInfo.typeName)){
              // The collected entry details go out as a PUT_IN_STORAGE event; this fragment does
              // not handle that code itself.
              APPUtil.post(new EventCenter(C.CODE.PUT_IN_STORAGE,putInStockInfo));
            }else{
              ToastUtils.showLong(mContext, "手机暂时不支持" + putInStockInfo.typeName + "类型的药品入库！");
            }
          }
          }

          @Override
          protected void onEndNetwork() {
          super.onEndNetwork();
          progressDialog.dismiss();
          }
          });
  }

  @Override
  protected boolean isBindEventBusHere() {
    return true;
  }

  @Override
  public void onConfimClick(ReqBodyHistoryPrescriptionState data) {
    // A null result restores the default filters. Otherwise popup status -1, 0, 1 and 2 maps to
    // "-1,1,3", "-1", "1" and "3", and any other value keeps the previous searchStatus. The
    // keyword is kept in both cases.
    if(data == null){
      cleanState();
    }else{
      startTime = data.startTime;
      endTime = data.endTime;
      clinicOrg = data.orderSource;
      if (data.status == -1){
        searchStatus = "-1,1,3";
      }else if (data.status == 0){
        searchStatus = "-1";
      }else if (data.status == 1){
        searchStatus = "1";
      }else if (data.status == 2){
        searchStatus = "3";
      }
    }
    // Reloads from page 1 through the refresh listener.
    refresh.autoRefresh();
  }
}
