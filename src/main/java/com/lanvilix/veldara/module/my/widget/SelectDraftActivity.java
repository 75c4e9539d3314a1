/*
 * Lists the current organisation's draft orders so that one can be chosen and sent back, and lets
 * drafts be deleted. init reads the optional supplierOrgId extra, builds the adapter in bindEvent
 * and only then requests the drafts. The request callback filters the drafts into mList through
 * setmList. Tapping a row only marks it as selected; the next-step button posts the selected
 * OrderBean as a SELECT_DRAFT event and closes the activity.
 */
package com.lanvilix.veldara.module.my.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.adapter.PopupMenuAdapter;
import com.lanvilix.veldara.module.my.bean.OrderBean;
import com.lanvilix.veldara.module.my.bean.ReqBodyDraftOrder;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择草稿
 */
public class SelectDraftActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    PopupMenuAdapter buyerAdapter;
    /**
     * buyerAdapter is built over this list, and setmList refills this same object rather than
     * replacing it.
     */
    List<OrderBean> mList = new ArrayList<>();
    /**
     * Supplier filter taken from the intent; 0, which is also the default when the extra is
     * absent, means no filtering.
     */
    long supplierOrgId;

    /**
     * Keeps only drafts whose supplier matches supplierOrgId, unless supplierOrgId is 0. For
     * example, with supplierOrgId 5 and drafts from suppliers 5, 7 and 5, two rows remain.
     * buyerAdapter must already exist here, which init ensures by calling bindEvent before the
     * request.
     */
    public void setmList(List<OrderBean> mList) {
        this.mList.clear();
        if (supplierOrgId == 0){
            this.mList.addAll(mList);
        }else {
            for (OrderBean order: mList){
                if (order.getSupplierOrgId() == supplierOrgId){
                    this.mList.add(order);
                }
            }
        }
        buyerAdapter.notifyDataSetChanged();
    }


    private RecyclerView recyclerView;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getView() {
        return R.layout.view_popup_menu;
    }

    private void bindEvent() {
        buyerAdapter = new PopupMenuAdapter(R.layout.item_popup_menu, mList);
        buyerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked draft and its position are captured here and reused later in the
                // delete callback.
                OrderBean bean = (OrderBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        buyerAdapter.setSelectPostion(position);
                        break;
                    case R.id.iv_del:
                        APPUtil.getConfirmDialog(mContext, "删除", "确认删除这个草稿吗？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    HttpUtils.getInstance().delDraftOrder(bean.getId(), new BaseObserver<String>((Activity) mContext) {
                                        @Override
                                        protected void onHandleSuccess(String s) {
                                            // The row is removed only when the server answers the
                                            // string "true"; any other reply leaves the list as it
                                            // is.
                                            if ("true".equals(s)) {
                                                buyerAdapter.delet(position);
                                                ToastUtils.showLong(mContext, "删除成功！");
                                            }
                                        }
                                    });
                                }
                            }
                        }).show();
                        break;
                }
            }
        });
        //初始化rv
        recyclerView = findViewById(R.id.recyclerView);
        APPUtil.onBindEmptyView(mContext, buyerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.default_line_color)));
        recyclerView.setAdapter(buyerAdapter);
        buyerAdapter.notifyDataSetChanged();
        //下一步点击事件
        findViewById(R.id.tv_check).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_check) {//确定下一步按钮
            // Rejects a selection index that is negative or past the end of the adapter's data.
            if (buyerAdapter.getSelectPostion() < 0 || buyerAdapter.getSelectPostion() >= buyerAdapter.getData().size()) {
                ToastUtils.showLong(mContext, "请选择需要添加的草稿");
                return;
            }
            OrderBean order = buyerAdapter.getData().get(buyerAdapter.getSelectPostion());
            // The chosen draft reaches the listener as the EventCenter payload; this screen sets
            // no activity result.
            APPUtil.post(new EventCenter(C.CODE.SELECT_DRAFT,order));
            ToastUtils.showShort(mContext, "添加草稿成功！");
            finish();
        }
    }

    @Override
    protected void init() {
        mTvTitle.setText("草稿列表");
        // Read before bindEvent and the request, so that setmList filters with the right supplier
        // when the response arrives.
        supplierOrgId = getIntent().getLongExtra("supplierOrgId",0);
        bindEvent();
        //网络请求数据
        ReqBodyDraftOrder body = new ReqBodyDraftOrder(10, UserDataUtils.getInstance().getUserInfo().getOrgId());
        HttpUtils.getInstance().getDraftOrderList(body, new BaseObserver<List<OrderBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<OrderBean> data) {
                setmList(data);
            }
        });
    }
}
