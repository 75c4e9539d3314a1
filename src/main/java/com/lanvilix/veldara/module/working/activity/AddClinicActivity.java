/*
 * Runs a two-tab screen for adding a clinic: one tab binds an existing clinic found by mobile
 * number, and the other creates a new clinic account. On the bind tab, searchData stores the typed
 * number in keyWord, and refreshData checks that it is a mobile number before asking the server.
 * When the server returns a clinic, it becomes the only row of list and the current selection
 * (itembean/itemId), and the bind button turns active. Binding then runs a chain of calls:
 * sendBind checks the seat count and the selection, queryIsBind checks the server, and
 * applyBindClinic sends the request. On the create tab, createNewClinic sends the typed name,
 * lowers the local seat count and reloads the generated-account history through
 * refreshHistoryData. Each history row can copy its temporary credentials to the clipboard.
 */
package com.lanvilix.veldara.module.working.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.BodyParameterRetailShopList;
import com.lanvilix.veldara.module.working.bean.ClinicTempResultBean;
import com.lanvilix.veldara.module.working.bean.RetailShopResultBean;
import com.lanvilix.veldara.module.working.widget.ChangeDosageDialog;
import com.lanvilix.veldara.module.working.widget.OrgAddAccountSuccessTipPopup;
import com.lanvilix.veldara.module.working.widget.OrgAddBindSuccessTipPopup;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.utils.AppUtils;

/**
 * 添加诊所
 */

public class AddClinicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page of history records last loaded: a refresh sets it back to 1, and each successful
     * non-refresh load that returns records adds 1.
     */
    int pageNum = 1;
    /**
     * Backs mAdapter. It holds at most one clinic, because refreshData's success path calls
     * initEmptyBindView, which clears the list, before adding the single result.
     */
    List<OrgInfo> list = new ArrayList<>();
    /**
     * Mobile number last submitted through searchData, cleared by setReSet. Pull-to-refresh
     * searches with this value, not the live text in et_search.
     */
    String keyWord = "";
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.et_search)
    EditText et_search;//搜索
    @BindView(R.id.et_name)
    EditText et_name;//用户名称
    @BindView(R.id.ctl_title)
    CommonTabLayout ctl_title;
    @BindView(R.id.ll_bind_account)
    LinearLayout ll_bind_account;
    @BindView(R.id.ll_creat_account)
    LinearLayout ll_creat_account;
    @BindView(R.id.ll_send_bind)
    LinearLayout ll_send_bind;//绑定账号
    @BindView(R.id.tv_create_account)
    TextView tv_create_account;//生成账号

    @BindView(R.id.tv_history)
    TextView tv_history;//生成记录

    BaseAdapter mAdapter;
    BaseAdapter mHistoryAdapter;

    /**
     * Currently selected clinic and its id. An itemId of -1 means nothing is selected, and
     * sendBind refuses to bind while itemId <= 0.
     */
    OrgInfo itembean = null;
    Long itemId = -1L;
    /**
     * Read from the intent in init, defaulting to 0. Both sendBind and createNewClinic stop at 0
     * and offer to buy more, and createNewClinic lowers it after each successful creation.
     */
    int surplusSeatCount = 0;//剩余分店数
    /**
     * Backs mHistoryAdapter: a refresh replaces its contents, a later page is appended, and an
     * empty or null response clears it.
     */
    List<RetailShopResultBean.ListBean> mHistoryList = new ArrayList<>();

    @Override
    protected int getView() {
        return R.layout.activity_add_clinic;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, AddClinicActivity.class.getCanonicalName());
    }
    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, AddClinicActivity.class.getCanonicalName());
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Builds the tabs first, then wires both panes and their clicks. It loads history page 1 and
     * reads the seat count last. The activity must be started with an extras bundle, since
     * getExtras() is used directly.
     */
    @Override
    protected void init() {
        initTitleView();
        //默认显示绑定账号
        ll_bind_account.setVisibility(View.VISIBLE);
        ll_creat_account.setVisibility(View.GONE);
        // Both action buttons start grey. ll_send_bind turns pressable only after a clinic is
        // found, and tv_create_account only once a name is typed. This is only visual: clicks are
        // still guarded inside sendBind and createNewClinic.
        ll_send_bind.setBackgroundResource(R.color.gray_dark);
        tv_create_account.setBackgroundResource(R.color.gray_dark);
        initBindView();
        initCreateView();
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.ll_send_bind).setOnClickListener(this);
        findViewById(R.id.tv_create_account).setOnClickListener(this);
        // History is loaded at startup, so its header and list appear only if records already
        // exist.
        refreshHistoryData(true);
        surplusSeatCount = getIntent().getExtras().getInt("surplusSeatCount", 0);
    }

    /**
     * 生成诊所账号相关初始化逻辑
     */
    private void initCreateView() {
        //生成记录列表
        tv_history.setVisibility(View.GONE);
        rv_history.setVisibility(View.GONE);
        // Each history row shows "userName - tempUserName/tempUserPassword" and registers a child
        // click on its copy button.
        mHistoryAdapter = new BaseAdapter<RetailShopResultBean.ListBean, BaseViewHolder>(R.layout.item_user_search_history, mHistoryList) {

            @Override
            protected void convert(BaseViewHolder holder, RetailShopResultBean.ListBean bean) {
                TextView tv_content = holder.getView(R.id.tv_last_name);
                tv_content.setText(bean.getUserName() + " - " + bean.getTempUserName() + "/" + bean.getTempUserPassword());
                holder.addOnClickListener(R.id.tv_copy);//复制信息
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_history.setLayoutManager(manager);
        rv_history.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_copy) {
                    // The clipboard text is the app name followed by the temporary account and
                    // password of the tapped row, taken from mHistoryList by adapter position.
                    String copyText = ConfigDatas.getAppName() + " 临时账号密码："
                            + mHistoryList.get(position).getTempUserName()
                            + "/" + mHistoryList.get(position).getTempUserPassword();
                    AppUtils.copyToClipBoard(mContext, copyText);
                }
            }
        });
        mHistoryAdapter.notifyDataSetChanged();

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Greys the create button while the name field is empty and makes it pressable
                // otherwise. createNewClinic repeats the emptiness check.
                if (s.toString().equals("")) {
                    tv_create_account.setBackgroundResource(R.color.gray_dark);
                } else {
                    tv_create_account.setBackgroundResource(R.drawable.selector_check_when_press);
                }
            }
        });
    }

    /**
     * 绑定账号相关初始化逻辑
     */
    private void initBindView() {
        ll_search.setVisibility(View.VISIBLE);
        //--------------------------------------列表
        mAdapter = new BaseAdapter<OrgInfo, BaseViewHolder>(R.layout.item_user_select, list) {
            @Override
            protected void convert(BaseViewHolder holder, OrgInfo itembean) {
                ImageView iv_thumb = holder.getView(R.id.iv_thumb);
                if (TextUtils.isEmpty(itembean.getFacadePath())) {
                    iv_thumb.setImageResource(R.color.gray_bg_t);
                } else {
                    GlideUtils.onLoadImg(iv_thumb, itembean.getFacadePath());
                }
                ImageView checkBox = holder.getView(R.id.checkBox);
                TextView tv_name = holder.getView(R.id.tv_last_name);
                if (itemId.longValue() == itembean.getId()) {
                    AddClinicActivity.this.itembean = itembean;
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                    tv_name.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                } else {
                    checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                    tv_name.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
                }
                tv_name.setText(itembean.getOrgName());
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_study_root) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter.notifyDataSetChanged();
        /**
         * 下拉刷新，上拉加载更多
         */
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshData(false);
            }
        });
        refresh.setEnableLoadMore(false);
    }

    /**
     * Tab titles; their order sets the positions handled in onTabSelect: 0 is binding, 1 is
     * creation.
     */
    private List<String> mTilte = new ArrayList<>();

    private void initTitleView() {
        mTvTitle.setText("添加诊所");
        mTilte.add("账号绑定");
        mTilte.add("生成账号");

        ArrayList<CustomTabEntity> mNewsTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mNewsTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        ctl_title.setTabData(mNewsTabEntities);
        ctl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only visibility switches here: the selection, search text and typed name are
                // kept when moving between tabs.
                if (position == 0) {
                    ll_bind_account.setVisibility(View.VISIBLE);
                    ll_creat_account.setVisibility(View.GONE);
                } else {
                    ll_bind_account.setVisibility(View.GONE);
                    ll_creat_account.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Starting on tab 0 matches init, which shows the bind pane.
        ctl_title.setCurrentTab(0);
    }

    //根据手机号码搜索诊所
    protected void refreshData(final boolean refreshBool) {
        // A number that fails APPUtil.isMobile only shows a toast; no request is sent.
        if (!APPUtil.isMobile(keyWord)) {
            ToastUtils.showShort(mContext, R.string.string9);
            return;
        }
        HttpUtils.getInstance().loadByPhoneForClinic(keyWord, new BaseObserver<OrgInfo>(mActivity) {

            @Override
            protected void onHandleSuccess(OrgInfo itembean) {
                // The previous result and selection are cleared first, so a null response leaves
                // the list empty and the bind button grey.
                initEmptyBindView();
                if (itembean != null) {
                    AddClinicActivity.this.itembean = itembean;
                    itemId = itembean.getId();
                    list.add(itembean);
                    ll_send_bind.setBackgroundResource(R.drawable.selector_check_when_press);
                } else {
                    ToastUtils.showShort(mContext, "未查到相关诊所，请输入正确的诊所手机号！");
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onHandleError(BaseErrorBean bean) {
                ToastUtils.showShort(mContext, "查找失败！");
            }

            @Override
            protected void onEndNetwork() {
                // Stops the pull-to-refresh indicator once the search request has finished.
                endRefreshList();
            }
        });
    }

    /**
     * Returns the bind pane to its empty state: no rows, itemId -1, no itembean and a grey bind
     * button.
     */
    private void initEmptyBindView() {
        ll_send_bind.setBackgroundResource(R.color.gray_dark);
        list.clear();
        itemId = -1L;
        itembean = null;
        mAdapter.notifyDataSetChanged();
    }


    //获取生成记录
    protected void refreshHistoryData(final boolean refreshBool) {
        BodyParameterRetailShopList bean = new BodyParameterRetailShopList();
        bean.status = 1;
        // refreshBool picks page 1; otherwise the page after pageNum, which advances on success.
        // Page size 99 and status 1 filter the history records.
        HttpUtils.getInstance().queryChildPageList(refreshBool ? 1 : pageNum + 1, 99, bean, new BaseObserver<RetailShopResultBean>(mActivity) {

            @Override
            protected void onHandleSuccess(RetailShopResultBean bean) {
                // For a non-empty page, a refresh replaces the list and resets pageNum. A later
                // page advances pageNum and is appended only while the list holds fewer than
                // getTotal() records; otherwise the adapter is told that loading has ended.
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    if (refreshBool) {
                        pageNum = 1;
                        mHistoryList.clear();
                        mHistoryList.addAll(bean.getList());
                    } else {
                        pageNum++;
                        if (mHistoryList.size() >= bean.getTotal()) {
                            mHistoryAdapter.loadMoreEnd();
                        } else {
                            mHistoryList.addAll(bean.getList());
                        }
                    }
                    mHistoryAdapter.notifyDataSetChanged();
                } else {
                    mHistoryList.clear();
                    mHistoryAdapter.notifyDataSetChanged();
                }
                // The history header and list are shown together, and only when at least one
                // record exists.
                if (mHistoryList.isEmpty()) {
                    tv_history.setVisibility(View.GONE);
                    rv_history.setVisibility(View.GONE);
                } else {
                    tv_history.setVisibility(View.VISIBLE);
                    rv_history.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    /**
     * refresh can be null after the bindings are cleared, so a request finishing late returns here
     * without touching the view.
     */
    private void endRefreshList() {
        //刷新和加载的显示复位
        if (refresh == null) {
            return;
        }
        // Ends both the refresh and the load-more animations after a 1 ms delay, whichever one was
        // running.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onClick(View v) {
        // Handles the four views given this listener in init.
        switch (v.getId()) {
            case R.id.tv_reset://重置
                setReSet();
                break;
            case R.id.tv_search://搜索
                searchData();
                break;
            case R.id.ll_send_bind://绑定账号
                sendBind();
                break;
            case R.id.tv_create_account://生成临时账号
                createNewClinic();
                break;
        }
    }

    /**
     * 发起绑定账号
     */
    private void sendBind() {
        // With no seats left, a dialog offers to buy one. Confirming posts C.CODE.ADD_SUB_BRANCH
        // through APPUtil.post and closes this screen; cancelling keeps the user here.
        if (surplusSeatCount == 0) {
            APPUtil.showCommonTipsDialog(mContext, "温馨提示", "当前分店数为0\n需要购买才能添加诊所", "去购买", "取消", new ChangeDosageDialog.ConfirmClickListener() {
                @Override
                public void ConfirmClick(String str) {
                    APPUtil.post(C.CODE.ADD_SUB_BRANCH);
                    mActivity.finish();
                }
            });
            return;
        }
        // An itemId of 0 or below means no search result is selected.
        if (itemId <= 0) {
            ToastUtils.showShort(mActivity, "请搜索需要添加的诊所账号！");
        } else {
            // The loading dialog stays up across queryIsBind and applyBindClinic. This branch
            // dismisses it only when the clinic is already bound or the check fails; otherwise
            // applyBindClinic's onEndNetwork dismisses it.
            showLoadingDialog();
            HttpUtils.getInstance().queryIsBind(itembean.getId(), new BaseObserver<String>(mActivity) {
                @Override
                protected void onHandleSuccess(String ss) {
                    // Only the exact string "true" counts as already bound; any other reply goes
                    // on to the bind request.
                    if ("true".equals(ss)) {//已绑定
                        dismissLoadingDialog();
                        ToastUtils.showShort(mContext, "当前账号已绑定！");
                    } else {
                        applyBindClinic();
                    }
                }

                @Override
                public void onHandleError(BaseErrorBean bean) {
                    super.onHandleError(bean);
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * 申请绑定
     */
    private void applyBindClinic() {
        // Uses itembean, which sendBind has confirmed through itemId > 0 and queryIsBind before
        // calling this.
        HttpUtils.getInstance().applyBindClinic(itembean.getId(), new BaseObserver<String>(mActivity) {

            @Override
            protected void onHandleSuccess(String s) {
                // On success, the search field and the local selection are cleared before the
                // popup appears. Finishing the popup closes the activity.
                et_search.setText("");
                initEmptyBindView();                //本地清除已选中的信息
                list.clear();
                mAdapter.notifyDataSetChanged();
                OrgAddBindSuccessTipPopup popup = new OrgAddBindSuccessTipPopup(mContext);
                popup.setOnFinishListener(new OrgAddBindSuccessTipPopup.onFinishListener() {
                    @Override
                    public void onFinish() {
                        mActivity.finish();//绑定成功直接关闭
                    }
                });
                popup.showPopupWindow();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 为商户生成新的诊所
     */
    private void createNewClinic() {
        if (surplusSeatCount == 0) {
            APPUtil.showCommonTipsDialog(mContext, "温馨提示", "当前分店数为0\n需要购买才能添加诊所", "去购买", "取消", new ChangeDosageDialog.ConfirmClickListener() {
                @Override
                public void ConfirmClick(String str) {
                    APPUtil.post(C.CODE.ADD_SUB_BRANCH);
                    mActivity.finish();
                }
            });
            return;
        }
        // The name is the only input and must not be empty; the seat check above runs before it.
        String orgName = et_name.getText().toString();
        if (TextUtils.isEmpty(orgName)) {
            ToastUtils.showShort(mActivity, "请输入真实姓名！");
            return;
        }
        showLoadingDialog();
        HttpUtils.getInstance().createNewClinic(orgName, new BaseObserver<ClinicTempResultBean>(mActivity) {

            @Override
            protected void onHandleSuccess(ClinicTempResultBean bean) {
                if (bean != null) {
                    et_name.setText("");
                    // Lowers the count locally instead of reloading it: starting with 1 seat, one
                    // creation leaves 0, so the next attempt shows the purchase dialog.
                    surplusSeatCount--;//生成成功本地直接扣减分店数
                    OrgAddAccountSuccessTipPopup popup = new OrgAddAccountSuccessTipPopup(mActivity, bean);
                    popup.showPopupWindow();
                    // Reloads history page 1 so the new temporary account appears in the record
                    // list.
                    refreshHistoryData(true);
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Hides the keyboard, copies the search text into keyWord and runs the search, which validates
     * the number.
     */
    public void searchData() {
        APPUtil.hideSystemKeyBoard(mActivity);
        keyWord = et_search.getText().toString();
        refreshData(true);
    }

    /**
     * Clears the search text, keyWord and the bind selection. History and the create pane are left
     * unchanged.
     */
    private void setReSet() {
        et_search.setText("");
        keyWord = "";
        initEmptyBindView();
    }

}
