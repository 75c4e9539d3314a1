/*
 * Shows one prescription, passed in as a serialized CipherBean.ListBean under "CipherListBean",
 * loads its medicine list from the server and lets the user collect or uncollect it. init fills
 * the header from mBean, sets up the list and fetches once, with pull-to-refresh and load-more
 * switched off. The collect button toggles on mBean's cpresId, where empty means not collected.
 * mBean is the state every method shares, and after the button has been pressed it is posted in an
 * EventCenter on each later onPause.
 */
package com.lanvilix.veldara.module.working.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.adapter.PrescripDetilAdapter;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：
 * 处方详情
 */
public class PrescripDetilAcitivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_times)
    TextView tv_times;
    @BindView(R.id.tv_func)
    TextView tv_func;
    @BindView(R.id.jine)
    TextView jine;
    @BindView(R.id.tv_laiyuan)
    TextView tv_laiyuan;
    @BindView(R.id.ll_shoucang)
    LinearLayout ll_shoucang;
    @BindView(R.id.iv_shoucang)
    ImageView iv_shoucang;
    @BindView(R.id.collect)
    TextView collect;
    PrescripDetilAdapter mAdapter;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    int pageNum = 1;
    /**
     * Backing list handed to the adapter in init; refreshData changes it in place and then
     * notifies the adapter.
     */
    List<RecordMedicineInfo> list = new ArrayList<>();
    CipherBean.ListBean mBean;
    private boolean clickCollect = false;//是否点击过收藏按钮,点击过则离开页面时通知更新收藏状态

    @Override
    protected int getView() {
        return R.layout.activity_prescrip_detil;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "CipherPrescriptionDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "CipherPrescriptionDetail");
        // Posts on every pause after the first collect click, not only the first; mBean carries
        // the current cpresId to listeners.
        if (clickCollect) {
            APPUtil.post(new EventCenter(C.CODE.CLICK_COLLECT_CIPHER_PRESCRIPTION, mBean));
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        initView();
        mAdapter = new PrescripDetilAdapter(R.layout.item_pre_detil, list);
        APPUtil.onBindEmptyView(mContext, mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(
                mActivity, R.color.common_bg_gray_color)));
        mRecyclerView.setAdapter(mAdapter);
        initData();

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

    }

    private void initView() {
        mTvTitle.setText("处方详情");
        // The screen needs this extra: initView and the later methods read mBean without a null
        // check.
        mBean = (CipherBean.ListBean) getIntent().getSerializableExtra("CipherListBean");
        int type = getIntent().getIntExtra("type", 0);
        tv_name.setText("" + mBean.getPname());
        tv_num.setText(TextUtils.isEmpty(mBean.getKeshi()) ? "全科" : mBean.getKeshi());
        String s = mBean.getCreateTime();
        // A value must be longer than 10 characters to be cut: a 19-character value shows its
        // first 10. A value of exactly 10 characters or fewer, or an empty one, shows "未知".
        String time = !TextUtils.isEmpty(s) && s.length() > 10 ? mBean.getCreateTime().substring(0, 10) :
                "未知";
        tv_time.setText(time);
        tv_content.setText(mBean.getEffect());
        tv_times.setText("调用次数：" + mBean.getUseCount());
        tv_func.setText(mBean.getTreatment());
        // Label and value are chosen in two steps. By default the creator name shows under "创建人:".
        // If it is empty, the label becomes "来源:" with fromOrgName, falling back to orgName. The
        // type extra then overrides this: 1 shows getSource under "出处:", and 2 or 1000 always show
        // the organisation under "来源:", even when a creator name exists.
        String laiyu = mBean.getCreateUserName();
        jine.setText("创建人:");
        if (TextUtils.isEmpty(laiyu)) {
            jine.setText("来源:");
            if (TextUtils.isEmpty(mBean.getFromOrgName())) {
                laiyu = mBean.getOrgName();
            } else {
                laiyu = mBean.getFromOrgName();
            }
        }
        if (type == 1) {
            laiyu = mBean.getSource();
            jine.setText("出处:");
        } else if (type == 2 || type == 1000) {
            jine.setText("来源:");
            laiyu = TextUtils.isEmpty(mBean.getFromOrgName()) ? mBean.getOrgName() : mBean.getFromOrgName();
        }
        tv_laiyuan.setText(laiyu);

        // Must run after mBean is read, since the button state depends on its cpresId.
        setCollectView();
    }

    private void initData() {
        // Both gestures start disabled, so the listeners set in init stay idle until something
        // enables them; the first load is the direct call below.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        refreshData(true);
    }

    protected void refreshData(boolean refreshBool) {
        // The bean's prescriptionId is preferred; its own id is used when that is empty.
        String id = TextUtils.isEmpty(mBean.getPrescriptionId()) ? mBean.getId() : mBean.getPrescriptionId();
        HttpUtils.getInstance().loadAllByEntityId(id,
                new BaseObserver<List<RecordMedicineInfo>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<RecordMedicineInfo> listData) {
                        // A null or empty reply leaves the list untouched. On a non-empty reply
                        // only the refresh path replaces the list; with refreshBool false the list
                        // is kept as it was and only redrawn.
                        if (listData != null && listData.size() > 0) {
                            if (refreshBool) {
                                pageNum = 1;
                                list.clear();
                                list.addAll(listData);
                                refresh.setNoMoreData(false);
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // Runs once the request ends, so the refresh and load-more indicators stop
                    // whether or not data arrived.
                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        endRefreshList();
                    }
                });
    }

    private void endRefreshList() {
        // refresh becomes null when the view bindings are cleared, so a request that ends after
        // that returns here without touching the layout.
        if (refresh == null) {
            return;
        }
        // Both finish calls take a delay in milliseconds, here 1.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @OnClick({R.id.ll_shoucang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_shoucang:
                // Set before either request, so onPause reports the bean even if the request
                // fails.
                clickCollect = true;
                String cpresId = mBean.getCpresId();
                if (TextUtils.isEmpty(cpresId)) {//收藏处方
                    // Collecting sends the prescription's own id and waits for the server's new
                    // cpresId before updating the button.
                    setCipherCollected(mBean.getId());
                } else {//取消收藏
                    // Uncollecting clears cpresId and flips the button at once, without waiting;
                    // the reply of this request is ignored.
                    cancelCipherCollected(cpresId);
                    mBean.setCpresId("");
                    ToastUtils.showShort(mContext, "取消收藏成功！");
                    setCollectView();
                }
                break;
        }
    }

    private void setCollectView() {
        if (TextUtils.isEmpty(mBean.getCpresId())) {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixin);
            collect.setText("收藏");
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixined);
            collect.setText("取消收藏");
        }
    }

    private void setCipherCollected(String cipherId) {
        HttpUtils.getInstance().setCipherCollected(cipherId, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                // A non-empty reply is stored as cpresId, which marks the bean as collected for
                // setCollectView, the next click and the onPause event.
                if (!TextUtils.isEmpty(s)) {
                    mBean.setCpresId(s);
                    ToastUtils.showShort(mContext, "收藏成功！");
                    setCollectView();//将按钮点亮
                }
            }
        });
    }

    private void cancelCipherCollected(String cipherId) {
        HttpUtils.getInstance().cancelCipherCollected(cipherId, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {

            }
        });
    }
}
