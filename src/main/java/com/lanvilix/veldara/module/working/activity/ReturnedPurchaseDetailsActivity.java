/*
 * Shows one purchase return. init reads the parcelable list item passed under the key
 * "RefundOrderResultBean" and fills the header text views straight from it. It then attaches an
 * adapter over an empty list and requests the returned lines from the server. The response
 * replaces the list contents and refreshes the adapter, so the header shows at once and the lines
 * fill in when the reply arrives.
 */
package com.lanvilix.veldara.module.working.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.working.adapter.PurchaseRefundDetailsAdapter;
import com.lanvilix.veldara.module.working.bean.RefundOrderResultBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * One purchase return ("RefundOrderResultBean" extra): its state, supplier, time and amount, and
 * the returned lines loaded by the return's id.
 */
public class ReturnedPurchaseDetailsActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;
    @BindView(R.id.tv_supplier)
    TextView tv_supplier;
    @BindView(R.id.tv_refund_time)
    TextView tv_refund_time;
    @BindView(R.id.tv_refund_money)
    TextView tv_refund_money;
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;

    /**
     * Owned by the activity and handed to the adapter by reference; it is only changed in place,
     * so the adapter always sees the current lines.
     */
    private final List<RecordMedicineInfo> list = new ArrayList<>();
    private PurchaseRefundDetailsAdapter mAdapter;

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_returned_purchase_details;
    }

    @Override
    protected void init() {
        mTvTitle.setText("退货详情");
        RefundOrderResultBean.ListBean bean = getIntent().getParcelableExtra("RefundOrderResultBean");
        tv_order_num.setText(bean.getOrderId());
        tv_order_state.setText(bean.getAppShowState());
        tv_supplier.setText(bean.getReceiveOrgName());
        tv_refund_time.setText(bean.getCreateTime());
        // The amount line is the total price followed by the refund state in brackets:
        // refundStatus 4 appends (已退款), refunded, and any other value, for example 3, appends
        // (未退款), not refunded.
        tv_refund_money.setText(String.format("￥%s(%s)", StringUtil.getString(bean.getTotalPrice()),
                bean.getRefundStatus() == 4 ? "已退款" : "未退款"));
        mAdapter = new PurchaseRefundDetailsAdapter(list);
        APPUtil.onBindEmptyView(this, mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(this, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mAdapter);
        HttpUtils.getInstance().getRefundOrderDetail(bean.getId(), bean.getOrderId(), new BaseObserver<List<RecordMedicineInfo>>(this) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineInfo> data) {
                // Clearing first makes a repeated response replace the lines rather than append to
                // them; a null body leaves the list empty and still refreshes.
                list.clear();
                if (data != null) {
                    list.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
