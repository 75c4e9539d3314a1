/*
 * Shows a paged, searchable list of suppliers with a status filter, and lets the user dial a
 * supplier's phone or toggle whether it is pinned. The search view sets keyWord, the filter popup
 * sets status, and both then call refresh.autoRefresh(), whose listener runs refreshData(true) to
 * reload page 1. Load-more runs refreshData(false) to fetch the page after pageNum. Results pile
 * up in the shared list, which the adapter shows directly, so every change to it is followed by
 * notifyDataSetChanged. The list reloads in onResume and after a pin toggle succeeds.
 */
package com.lanvilix.veldara.module.working.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.my.widget.TypeLocatedPopup;
import com.lanvilix.veldara.module.working.bean.BodyParameterSupplierList;
import com.lanvilix.veldara.module.working.bean.SupplierListBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 供应商管理
 */
public class SupplierManagementActivity extends BaseActivity implements TypeLocatedPopup.popUpItemListener {
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.csv_search)
    CommonSearchView csv_search;
    @BindView(R.id.tv_shaixuan)
    TextView tv_shaixuan;
    /**
     * Created once in initTypeLocatedPopup, which also makes this activity the receiver of its
     * item clicks through popUpItemClick.
     */
    TypeLocatedPopup tabLocatedPopup;//筛选
    /**
     * Null means no status filter. popUpItemClick sets it to "4" or "2", and refreshData sends it
     * as orgType.
     */
    String status = null;//状态
    /**
     * Null means no keyword. searchData sets it from the search box and setReSet clears it.
     */
    String keyWord = null;//关键字

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_supplier_management;
    }

    @OnClick({R.id.back, R.id.confirm, R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm://新增
                startActivity(AddSupplierActivity.class);
                break;
            case R.id.tv_shaixuan:
                // The popup is anchored to the label's parent view, not to the label itself.
                View parent = (View) tv_shaixuan.getParent();
                tabLocatedPopup.showPopupWindow(parent);
                break;
        }
    }

    /**
     * Clears only the keyword and keeps the status filter. autoRefresh reaches refreshData(true)
     * through the refresh listener.
     */
    private void setReSet() {
        keyWord = null;
        refresh.autoRefresh();
    }

    /**
     * Hides the keyboard first, then reads the box text. The new keyword applies only to requests
     * made after this point.
     */
    public void searchData() {
        APPUtil.hideSystemKeyBoard(mActivity);
        keyWord = csv_search.getText();
        refresh.autoRefresh();
    }

    /**
     * Can be called again safely: the popup is built only once, but the entries are reloaded and
     * the selection goes back to the first one. That entry is position 0, which popUpItemClick
     * maps to a null status, so the label and the filter start out matching.
     */
    public void initTypeLocatedPopup() {
        if (tabLocatedPopup == null) {
            tabLocatedPopup = new TypeLocatedPopup(mContext);
            tabLocatedPopup.setPopUpItemListener(this);
        }

        typeList = Arrays.asList(mContext.getResources().getStringArray(R.array.supplier_arr));

        tv_shaixuan.setText(typeList.get(0));
        tabLocatedPopup.setSelectStr(typeList.get(0));
        tabLocatedPopup.setDate(typeList);
    }

    @Override
    protected void init() {
        initLazyView();
        APPUtil.buriedPoint("201202400", mActivity);
    }

    public void initLazyView() {
        // The adapter wraps the same list instance that refreshData clears and fills, so rows
        // change only when that list changes and the adapter is notified.
        mListAdapter = new BaseAdapter<SupplierListBean.ListBean, BaseViewHolder>(R.layout.item_supplier_info, list) {
            @Override
            protected void convert(BaseViewHolder helper, SupplierListBean.ListBean item) {
                // Rows alternate in color by adapter position: positions 0 and 2 are white,
                // positions 1 and 3 are gray.
                int p = helper.getAdapterPosition();
                View view = helper.getView(R.id.ll_psd_change);
                // 替换背景色
                if (p % 2 == 0) {
                    view.setBackgroundResource(R.color.white);
                } else {
                    view.setBackgroundResource(R.color.common_bg_gray_color);
                }
                helper.setText(R.id.tv_name, item.getUserName());
                helper.setText(R.id.tv_supp_name, item.getOrgName());
                helper.setText(R.id.tv_phone, item.getPhone());
                // An isTop of 1 shows the two-line "unpin" label. Any other value shows "pin". The
                // orgType check below then blanks the label for type 4.
                helper.setText(R.id.tv_call_phone, item.getIsTop() == 1 ? "取消\n置顶" : "置顶");
                // 类型为4的供应商不显示置顶按钮
                if (item.getOrgType()==4){
                    helper.setText(R.id.tv_call_phone, "");
                }
                // This call runs for every bound row because views are recycled. Pinned rows get
                // the ic_up icon and all other rows pass 0.
                StringUtils.modifyTextViewDrawable((TextView) helper.getView(R.id.tv_supp_name), item.getIsTop() == 1 ? R.drawable.ic_up : 0, 0);
                // Registering these child views is what sends taps on the phone and pin labels to
                // onItemChildClick below.
                helper.addOnClickListener(R.id.tv_phone);
                helper.addOnClickListener(R.id.tv_call_phone);
            }
        };
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final SupplierListBean.ListBean item = (SupplierListBean.ListBean) mListAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_phone:
                        final String phone = item.getPhone();
                        // The dialer opens only when the number is non-empty and passes
                        // APPUtil.isMobile. Otherwise a toast asks the user to correct the number.
                        if (TextUtils.isEmpty(phone) || !APPUtil.isMobile(phone)) {
                            ToastUtils.showShort(mContext, "请编辑正确的手机号！");
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // ACTION_DIAL only pre-fills the dialer and places no call. NEW_TASK lets
                        // mContext start it even when mContext is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        break;
                    case R.id.tv_call_phone:
                        setTop(item);
                        break;
                }
            }
        });
        mListAdapter.notifyDataSetChanged();
        csv_search.setOnSearchListener(new CommonSearchView.onSearchListener() {
            @Override
            public void onSearch(String string) {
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
        // Auto load-more calls refreshData(false), which asks for the page after pageNum.
        refresh.setEnableAutoLoadMore(true);
        // Runs last, after the listeners are attached. It sets the filter label to the first
        // entry.
        initTypeLocatedPopup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "SupplierManagement");
        // Reloads page 1 directly, without the pull animation, each time the screen returns to the
        // foreground. This includes coming back from AddSupplierActivity.
        refreshData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "SupplierManagement");
    }

    /**
     * Position 0 clears the filter, 1 selects "4" and 2 selects "2". Any other position changes
     * the label but keeps the previous status. Either way, page 1 is then reloaded.
     */
    @Override
    public void popUpItemClick(int position) {
        tv_shaixuan.setText(typeList.get(position));
        if (position == 0) {
            status = null;
        } else if (position == 1) {
            status = "4";
        } else if (position == 2) {
            status = "2";
        }
        refresh.autoRefresh();
    }

    /**
     * The last page that loaded successfully, starting at 1. For example, after pages 1 and 2,
     * load-more asks for page 3, and pageNum becomes 3 only if that request succeeds.
     */
    int pageNum = 1;
    List<SupplierListBean.ListBean> list = new ArrayList<>();
    List<String> typeList = new ArrayList<>();

    protected void refreshData(final boolean refreshBool) {
        // The keyword and status are read when the request is built, so a later change affects
        // only the next request.
        BodyParameterSupplierList bodyParameter = new BodyParameterSupplierList(keyWord);
        bodyParameter.orgType = status;
        // A refresh asks for page 1 but resets pageNum only on success. Load-more asks for the
        // page after pageNum and advances it only on success, so a failed page is asked again.
        HttpUtils.getInstance().getSupplierOrgList(refreshBool ? 1 : pageNum + 1, bodyParameter, new BaseObserver<SupplierListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(SupplierListBean baseResult) {
                // The list is cleared only on success, so a failed refresh keeps the old rows.
                // setNoMoreData(false) turns load-more back on after an earlier end-of-data.
                if (refreshBool) {
                    pageNum = 1;
                    list.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                // An empty page shows a toast on refresh and on load-more alike. A null baseResult
                // is also treated as the end of the data below.
                if (baseResult == null || baseResult.getList() == null || baseResult.getList().size() <= 0) {
                    ToastUtils.showLong(mContext, "没有查询到相关信息！");
                } else {
                    list.addAll(baseResult.getList());
                }
                // The end-of-data state is set when the accumulated list is empty, no body is
                // returned, or the list has reached the server total.
                if (list.size() == 0 || baseResult == null || list.size() >= baseResult.getTotal()) {
                    // For example, if the total is 25 and each page has 10 rows, the third page
                    // brings the list to 25 and load-more turns off. After 10 or 20 rows it stays
                    // on.
                    mListAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                mListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /**
     * 置顶接口
     */
    protected void setTop(SupplierListBean.ListBean listBean) {
        // An isTop of 0 sends 1, and any other value sends 0. The request carries the current
        // user's org id and the supplier id. On success, page 1 is reloaded so the pin labels and
        // order come from the server.
        HttpUtils.getInstance().setSupplierOrgTop(listBean.getIsTop()==0?1:0, UserDataUtils.getInstance().getOrgInfo().getId(), listBean.getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                refreshData(true);
            }
        });
    }

    private void endRefreshList() {
        // unbind in the view binding sets refresh to null, so a request that ends after that point
        // must not touch it.
        if (refresh == null) return;
        // The 1 ms argument is the delay before each indicator closes.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
