/*
 * Shows a paged list of the organisation's branch clinics, filtered by search keyword, status and
 * area. Each filter change only updates a field and calls refresh.autoRefresh(), whose listener
 * runs refreshData(true) to rebuild page 1 from those fields. The area tree and the remaining seat
 * count are fetched in initData. Adding a clinic needs a seat count above zero; otherwise a
 * purchase flow loads version pricing, shows a purchase popup and waits for PayEvent or
 * EventCenter results to re-read the seat count. The flags mIsPay and mEventComed link the payment
 * popup, the payment event and onResume.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.OrgVersionResultBean;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.activity.AddClinicActivity;
import com.lanvilix.veldara.module.working.activity.ClinicReportFormsActivity;
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.module.working.bean.BodyParameterRetailShopList;
import com.lanvilix.veldara.module.working.bean.RetailShopAreaResultBean;
import com.lanvilix.veldara.module.working.bean.RetailShopParentResultBean;
import com.lanvilix.veldara.module.working.bean.RetailShopResultBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;
import com.lanvilix.veldara.utils.view.WheelPickerArea2Layout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 连锁管理——分店列表
 */

public class RetailShopListFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Created in initRv during lazy init and backed by the same list instance, so refreshData only
     * mutates list and then notifies.
     */
    BaseAdapter mListAdapter;
    /**
     * Set on every child click and read later by the confirm callback and stopOrStartClinic.
     */
    RetailShopResultBean.ListBean itemBean;//当前操作的分店
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.tv_shaixuan)
    TextView tv_shaixuan;
    /**
     * A null filter is sent as null in the request body, which leaves that filter unset.
     */
    String keyWord = null;
    Integer state = null;//诊所状态
    Integer areaLevel = null;//地区级别
    Integer areaId = null;//地区id;

    /**
     * Last page loaded successfully; it is changed only in the success handler of refreshData.
     */
    int pageNum = 1;//当前页码
    List<RetailShopResultBean.ListBean> list = new ArrayList<>();
    /**
     * Set true by any PayEvent and cleared when WeChat pay is chosen, so onResume can tell whether
     * a payment result has arrived.
     */
    private boolean mEventComed = false;
    private WheelPickerArea2Layout mView;
    private BottomSheetDialog mSheetDialog;
    /**
     * Status options for the filter popup; their ids are sent as the status filter, except id 0,
     * which is turned into null.
     */
    private List<TypeInfo> dataList = new ArrayList<>();
    /**
     * Index 0 is a synthetic entry prepended by queryChildAreaList, and picker indices are
     * positions in this list.
     */
    List<RetailShopAreaResultBean> dataStrList = new ArrayList<>();//地区数据
    Integer oneId;//index
    Integer twoId;//index
    SelectTypeBottomPopup selectTypeBottomPopup;
    SelectAddSubbranchBottomPopup mSelectAddSubbranchBottomPopup;//添加分店
    /**
     * Cached after the first successful load, so later purchase attempts skip the request.
     */
    OrgVersionResultBean mOrgVersionResultBean;//版本价格信息
    /**
     * Null until queryParentByOrgId succeeds; the add button treats null as still loading.
     */
    Integer surplusSeatCount = null;//当前分店数量
    /**
     * Set before AddClinicActivity opens so that onResume re-reads the seat count on return.
     */
    boolean addClinic = false;//当前是否是添加操作
    /**
     * True from choosing WeChat pay until the next PayEvent consumes it.
     */
    private boolean mIsPay;
    /**
     * Filled only by getArea.
     */
    List<AreaBean> areaList = new ArrayList<>();

    /**
     * Stores the given int under the "function" argument key.
     */
    public static RetailShopListFragment newInstance(int mParam) {
        RetailShopListFragment f = new RetailShopListFragment();
        Bundle args = new Bundle();
        args.putInt("function", mParam);
        f.setArguments(args);

        return f;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_retail_shop_list;
    }

    @Override
    public void initView() {
        bindViews();
    }

    private void bindViews() {
        // The key passed to onSearch is not used; searchData reads the text from csv_search
        // itself.
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String key) {
                searchData();
            }

            @Override
            public void onReset() {
                setReSet();
            }
        });
    }

    @Override
    public void initData() {
        // Ids 1 to 4 match the status codes rendered in initRv.
        dataList.add(new TypeInfo("全部", 0));
        dataList.add(new TypeInfo("已绑定", 3));
        dataList.add(new TypeInfo("待绑定", 2));
        dataList.add(new TypeInfo("待激活", 1));
        dataList.add(new TypeInfo("已停用", 4));
        // Both requests start without waiting; the address picker toasts until the area list
        // arrives, and the add button toasts until the seat count arrives.
        queryChildAreaList();
        queryParentByOrgId();

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @OnClick({R.id.ll_add_pro_service, R.id.tv_address, R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shaixuan:
                showSelectTypeBottomPopup();
                break;
            case R.id.tv_address:
                showBottomDialog(dataStrList);
                break;
            case R.id.ll_add_pro_service:
                // The seat count request has not returned yet.
                if (surplusSeatCount == null) {
                    ToastUtils.showShort(mContext, "请稍等...");
                    return;
                }
                // No seats left: confirming the dialog loads version pricing and then opens the
                // purchase popup.
                if (surplusSeatCount == 0) {
                    APPUtil.showCommonTipsDialog(mContext, "温馨提示", "当前分店数为0\n需要购买才能添加诊所", "去购买", "取消", new ChangeDosageDialog.ConfirmClickListener() {
                        @Override
                        public void ConfirmClick(String content) {
                            loadOrgVersion();
                        }
                    });

                } else {
                    addClinic = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("surplusSeatCount", surplusSeatCount);
                    openActivity(AddClinicActivity.class, bundle);
                }
                break;
        }
    }

    public void showSelectAddSubbranchBottomPopup() {
        // The popup is built once with the pricing bean that exists at that moment, and later
        // calls reuse it.
        if (mSelectAddSubbranchBottomPopup == null) {
            mSelectAddSubbranchBottomPopup = new SelectAddSubbranchBottomPopup(mContext, mOrgVersionResultBean);
            mSelectAddSubbranchBottomPopup.setOnItemClickListener(new SelectAddSubbranchBottomPopup.onItemSelectListener() {
                @Override
                public void onWechatPay() {
                    // Arming mIsPay and clearing mEventComed lets onPayEvent handle the result and
                    // lets onResume notice a return without one.
                    mEventComed = false;
                    mIsPay = true;
                }
            });
        }
        mSelectAddSubbranchBottomPopup
                .showPopupWindow();
    }

    //加载版本价格信息
    private void loadOrgVersion() {
        if (mOrgVersionResultBean != null) {
            showSelectAddSubbranchBottomPopup();
            return;
        }
        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");
        loadingDialog.show();
        HttpUtils.getInstance().loadAllVersionPrice(new BaseObserver<List<OrgVersionResultBean>>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(List<OrgVersionResultBean> orgVersionResultBeans) {
                // Needs at least four entries and always uses the fourth; a list of three only
                // shows the error toast.
                if (orgVersionResultBeans != null && orgVersionResultBeans.size() >= 4) {
                    mOrgVersionResultBean = orgVersionResultBeans.get(3);
                    showSelectAddSubbranchBottomPopup();
                } else {
                    ToastUtils.showShort(mContext, "版本获取异常！");
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // The loading dialog is closed from onEndNetwork, not from the success branch.
                loadingDialog.dismiss();
            }
        });
    }

    private void showSelectTypeBottomPopup() {
        // Built once; later calls only refresh its data, title and selected item.
        if (selectTypeBottomPopup == null) {
            selectTypeBottomPopup = new SelectTypeBottomPopup(mContext, 3);
            selectTypeBottomPopup.setOnItemClickListener(new SelectTypeBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, TypeInfo info) {
                    tv_shaixuan.setText(info.getOptionName());
                    state = info.getId();
                    // Id 0 means no status filter, so it is sent as null.
                    if (state == 0) {
                        state = null;
                    }
                    refresh.autoRefresh();
                }
            });
        }
        //选择前先把键盘隐藏
        APPUtil.hideSystemKeyBoard(mActivity);
        selectTypeBottomPopup.setDate(dataList);
        selectTypeBottomPopup.setTitle("请选择状态");
        // The current choice is matched by the text shown in tv_shaixuan.
        selectTypeBottomPopup.setSelectItem(tv_shaixuan.getText().toString());
        selectTypeBottomPopup.showPopupWindow();
    }

    //设置地址下拉弹出框
    private void showBottomDialog(List mList) {
        // dataStrList stays empty until queryChildAreaList succeeds.
        if (mList.size() <= 0) {
            ToastUtils.showShort(mContext, "请稍等");
            return;
        }
        // The picker and its bottom sheet are created once and reused, with fresh data set on
        // every show.
        if (mView == null) {
            mView = new WheelPickerArea2Layout(mContext);
            mView.setTitle("请选择地区");
            mView.setWheelPickerClickListener(new WheelPickerArea2Layout.PickerClickListener() {
                @Override
                public void onCancel() {
                    mSheetDialog.dismiss();
                }

                @Override
                public void onSubmit(String address, Integer oneId,
                                     Integer twoId, Integer threeId) {
                    RetailShopListFragment.this.oneId = oneId;
                    RetailShopListFragment.this.twoId = twoId;
                    if (mSheetDialog != null) {
                        mSheetDialog.dismiss();
                    }
                    tv_address.setText(address);
                    // The first-level entry sets the filter, and a non-null twoId overrides it
                    // with the child entry. With oneId 2 and twoId 0, the child is the synthetic
                    // entry that copies the parent's id and level, so the result equals choosing
                    // the parent.
                    RetailShopAreaResultBean areaBean = dataStrList.get(oneId);
                    areaLevel = areaBean.getAreaLevel();
                    areaId = areaBean.getAreaId();
                    if (twoId != null) {
                        RetailShopAreaResultBean areaBean2 = areaBean.getAreaTreeList().get(twoId);
                        areaLevel = areaBean2.getAreaLevel();
                        areaId = areaBean2.getAreaId();
                    }
                    refresh.autoRefresh();
                }
            });
        }
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mSheetDialog.setContentView(mView);
        }
        mView.setData(mList);
        mSheetDialog.show();
    }

    //重置
    private void setReSet() {
        // Clears every filter and its label together, then reloads page 1.
        keyWord = null;
        state = null;
        areaLevel = null;
        areaId = null;
        tv_address.setText("全部");
        tv_shaixuan.setText("全部");
        refresh.autoRefresh();
    }

    //搜索
    public void searchData() {
        //搜索前先把键盘隐藏
        APPUtil.hideSystemKeyBoard(mActivity);
        // The keyword is read at search time and kept until reset or the next search.
        keyWord = csv_search.getText();
        refresh.autoRefresh();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Events are ignored while the base class's hasFetchData is false.
        if (eventCenter != null && hasFetchData) {
            // After a purchase the popup is closed and the seat count is fetched again so adding
            // is allowed.
            if (eventCenter.getEventCode() == C.CODE.ORG_VERSION__PAY_SUCCESS) {
                ToastUtils.showShort(mContext, "购买成功！可继续添加诊所");
                if (mSelectAddSubbranchBottomPopup != null) {
                    mSelectAddSubbranchBottomPopup.dismiss();
                }
                queryParentByOrgId();
            } else if (eventCenter.getEventCode() == C.CODE.ADD_SUB_BRANCH) {
                // Starts the same purchase flow as the zero-seat path.
                loadOrgVersion();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Marks that a payment result arrived, which keeps onResume from showing its failure
        // toast.
        mEventComed = true;
        // Only a payment started from this fragment's popup is handled, and resetting mIsPay makes
        // it handled once.
        if (mIsPay) {
            mIsPay = false;
            if (event.isSuccess()) {
                ToastUtils.showShort(mContext, "支付成功！");
                if (mSelectAddSubbranchBottomPopup != null) {
                    mSelectAddSubbranchBottomPopup.dismiss();
                }
                queryParentByOrgId();
            } else {
                ToastUtils.showShort(mContext, "支付失败请重试！");
            }
        }
    }

    @Override
    protected void lazyInitData() {
        initLazyView();
    }

    public void initRv() {
        mListAdapter = new BaseAdapter<RetailShopResultBean.ListBean, BaseViewHolder>(R.layout.item_retail_shop, list) {
            @Override
            protected void convert(BaseViewHolder helper, RetailShopResultBean.ListBean item) {
                //诊所名称
                helper.setText(R.id.tv_org_name, TextUtils.isEmpty(item.getOrgName()) ? item.getTempUserName() : item.getOrgName());
                //用户名
                helper.setText(R.id.tv_user_name, "用户名：" + item.getUserName());
                //电话
                helper.setText(R.id.tv_phone, "电话：" + item.getPhone());
                //地址
                StringBuffer sb = new StringBuffer();
                // Region and address are joined by a comma: region "A" and address "B" give "A,B",
                // and an address alone begins with a comma.
                if (!TextUtils.isEmpty(item.getRegionName())) {
                    sb.append(item.getRegionName());
                }
                if (!TextUtils.isEmpty(item.getOrgAddress())) {
                    sb.append(",").append(item.getOrgAddress());
                }
                helper.setText(R.id.tv_address, "地址：" + sb.toString());
                // The label and colour are reset on every bind because rows are recycled; only
                // status 4 switches to the enable label.
                helper.setText(R.id.tv_block_up, "停用");
                TextView tv_state = helper.getView(R.id.tv_state);
                tv_state.setTextColor(APPUtil.getColor(mContext, R.color.yellow_deep_t));
                String str = "";
                // A status outside 1 to 4 shows an empty label in the default yellow colour.
                if (item.getStatus() == 1) {//待激活
                    str = "待激活";
                } else if (item.getStatus() == 2) {//待绑定
                    str = "待绑定";
                } else if (item.getStatus() == 3) {//已绑定
                    tv_state.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    str = "已绑定";
                } else if (item.getStatus() == 4) {//已停用
                    tv_state.setTextColor(APPUtil.getColor(mContext, R.color.red));
                    helper.setText(R.id.tv_block_up, "启用");
                    str = "已停用";
                }
                tv_state.setText(str);
                helper.addOnClickListener(R.id.tv_statement);
                helper.addOnClickListener(R.id.tv_block_up);

            }
        };
        //报表查看、停用/启用
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeated taps.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // Stored in a field because the confirm callback and stopOrStartClinic run after
                // this method returns.
                itemBean = list.get(position);
                switch (view.getId()) {
                    case R.id.tv_statement:
                        // Reports open only for status 3 or 4.
                        if (itemBean.getStatus() >= 3) {
                            ClinicReportFormsActivity.opan(mActivity, itemBean);
                        } else {
                            ToastUtils.showShort(mContext, "暂不可查看！");
                        }
                        break;
                    case R.id.tv_block_up:
                        // Clinics below status 3 cannot be stopped or started.
                        if (itemBean.getStatus() < 3) {
                            ToastUtils.showShort(mContext, "等待用户绑定！");
                            return;
                        }
                        CommonTipsPopup commonTipsPopup = new CommonTipsPopup(mContext);
                        commonTipsPopup.setTips((itemBean.getStatus() == 4 ? String.format("确认要启用【%s】?", itemBean.getOrgName()) :
                                String.format("确认要停用【%s】?", itemBean.getOrgName())));
                        commonTipsPopup.setLeftText("取消");
                        commonTipsPopup.setRightText("确认");
                        commonTipsPopup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // A stopped clinic (status 4) is sent 1 to enable it; any other
                                // clinic is sent 0 to disable it, and stopOrStartClinic's toast
                                // uses the same mapping.
                                stopOrStartClinic(itemBean.getStatus() == 4 ? 1 : 0);
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                        commonTipsPopup.showPopupWindow();
                        break;
                }

            }
        });
    }

    public void initLazyView() {
        initRv();
        // The empty view is attached before the adapter is set on the RecyclerView.
        APPUtil.onBindEmptyView(mContext, mListAdapter);//设置空页面显示
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        mListAdapter.notifyDataSetChanged();
        //设置下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        //上拉加载
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // Load-more fires automatically when the list is scrolled to its end.
        refresh.setEnableAutoLoadMore(true);
        // First load of the list.
        refresh.autoRefresh();
    }

    /**
     * 更新数据
     *
     * @param refreshBool true刷新 false加载更多
     */
    protected void refreshData(final boolean refreshBool) {
        // The body carries the current filter fields, so a filter changed during a request applies
        // only to the next one.
        BodyParameterRetailShopList bp = new BodyParameterRetailShopList();
        bp.queryParam = keyWord;
        bp.status = state;
        bp.areaId = areaId;
        bp.areaLevel = areaLevel;
        // For a refresh the request always asks for page 1 and leaves pageNum alone until success,
        // so a failed refresh keeps the old paging; load-more asks for the page after pageNum and
        // advances it only on success, so a failed load-more is asked again.
        HttpUtils.getInstance().queryChildPageList(refreshBool ? 1 : pageNum + 1, 15, bp, new BaseObserver<RetailShopResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(RetailShopResultBean retailShopResultBean) {
                if (refresh == null) return; // the view is gone, e.g. the screen turned
                if (refreshBool) {//刷新
                    // Paging is reset and the list cleared only here, on success, so a failed
                    // refresh leaves the old rows shown.
                    pageNum = 1;
                    list.clear();
                    // Re-enables load-more after an earlier end of data.
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (retailShopResultBean != null && retailShopResultBean.getList() != null && retailShopResultBean.getList().size() > 0) {
                    list.addAll(retailShopResultBean.getList());
                }
                // Paging stops once the accumulated rows reach the server total or nothing was
                // returned at all; with 15 per page and a total of 31, the third page brings the
                // list to 31 and ends loading. A null result also ends loading.
                if (list.size() == 0 || retailShopResultBean == null || list.size() >= retailShopResultBean.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                // The whole list is redrawn because the adapter shares list.
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // The same method serves refresh and load-more, so both indicators are finished.
                endRefreshList();
            }
        });

    }

    //获取地区信息
    protected void queryChildAreaList() {
        HttpUtils.getInstance().queryChildAreaList(new BaseObserver<List<RetailShopAreaResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RetailShopAreaResultBean> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Every top-level count, including entries named 其他, goes into the total for the
                // prepended entry.
                int totalCount = 0;
                for (RetailShopAreaResultBean areaBean : list) {
                    totalCount += areaBean.getCount();
                    if ("其他".equals(areaBean.getName())) {
                        continue;
                    }
                    // Sums the child counts: children with counts 3 and 5 give the new entry a
                    // count of 8.
                    int regionCount = 0;
                    for (RetailShopAreaResultBean e : areaBean.getAreaTreeList()) {
                        regionCount += e.getCount();
                    }
                    // The synthetic child copies the parent's area id and level, so choosing it
                    // filters by the parent region.
                    RetailShopAreaResultBean newBean = new RetailShopAreaResultBean("全部", regionCount);
                    newBean.setAreaId(areaBean.getAreaId());
                    newBean.setAreaLevel(areaBean.getAreaLevel());
                    // Placed at index 0, so twoId 0 in the picker refers to it.
                    areaBean.getAreaTreeList().add(0, newBean);
                }
                RetailShopAreaResultBean all = new RetailShopAreaResultBean("全部", totalCount);
                // The top-level entry is placed at index 0, and oneId 0 selects it.
                list.add(0, all);
                // The area data is replaced only after a non-empty response.
                dataStrList.clear();
                dataStrList.addAll(list);
            }
        });
    }

    protected void queryParentByOrgId() {
        HttpUtils.getInstance().queryParentByOrgId(new BaseObserver<RetailShopParentResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(RetailShopParentResultBean retailShopParentResultBean) {
                // A null result leaves surplusSeatCount unchanged, so a still-null count keeps the
                // add button's wait toast.
                if (retailShopParentResultBean != null) {
                    surplusSeatCount = retailShopParentResultBean.getSurplusSeatCount();
                }
            }
        });
    }

    private void getArea() {
        NetDataManager.loadAllArea(mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String obj) {
                // Parses the JSON array and replaces areaList's contents.
                List<AreaBean> data = JSON.parseArray(obj, AreaBean.class);
                areaList.clear();
                areaList.addAll(data);
            }
        });
    }

    private void endRefreshList() {
        // The view may already be gone when a request ends.
        if (refresh == null) {
            return;
        }
        // The int argument is SmartRefreshLayout's delay in milliseconds.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    //停用，启用分店
    private void stopOrStartClinic(int state) {
        // Uses the clinic picked by the last child click.
        HttpUtils.getInstance().stopOrStartClinic(itemBean.getOrgId(), state, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                ToastUtils.showShort(mContext, state == 1 ? "启用成功！" : "停用成功！");
                // Reloads the list so the row shows its new status.
                refresh.autoRefresh();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The seat count may have changed in AddClinicActivity.
        if (addClinic) {
            addClinic = false;
            queryParentByOrgId();
        }
        // A payment started but with no PayEvent yet shows the failure toast on resume; mIsPay
        // stays set, so a later event is still handled.
        if (!mEventComed && mIsPay) {
            ToastUtils.showShort(mActivity, R.string.pay_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
