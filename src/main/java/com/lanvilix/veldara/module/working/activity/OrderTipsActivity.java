/*
 * Lets the user edit a free-text remark for an order and save it to the server. A caller opens the
 * screen for a result, passing an id and the current remark. init fills the input and wires a
 * character counter and a row of preset phrases that append to the text. The save button sends the
 * trimmed text through one of two HttpUtils calls, chosen by the function extra. The tips field is
 * shared by the text watcher, the preset taps and saveTips, and on a "true" reply it goes back to
 * the caller in the "tips" result extra.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.rvhelper.FlowLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *订单备注界面
 */

public class OrderTipsActivity extends BaseActivity {

    @BindView(R.id.etLoginPassword1)
    EditText etLoginPassword1;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.rv_tip)
    RecyclerView rv_tip;
    BaseAdapter mAdapter;
    /**
     * Preset phrases; filled once in initRecyclerView and read by position in the chip click
     * handler, so the adapter and handler share this one list.
     */
    List<String> mList = new ArrayList<>();
    /**
     * Starts as the caller's "tips" extra, which may be null, then is kept equal to the input by
     * the text watcher.
     */
    String tips = null;
    /**
     * Request code used by both opan overloads, for callers to match this screen's result in
     * onActivityResult.
     */
    public static final int TIPS_CHOOSE_REQUEST = 9531;
    int function = 0;//0修改订单备注；其他修改采购单备注

    /**
     * Sends no function extra, so init reads 0 and saveTips uses updateOrderInfo; any non-zero
     * function in the overload below selects updatePurchaseOrderInfo.
     */
    public static void opan(Activity context, String orderId, String tips) {
        Intent intent = new Intent(context, OrderTipsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("tips", tips);
        context.startActivityForResult(intent, TIPS_CHOOSE_REQUEST);
    }

    public static void opan(Activity context, int function, String orderId, String tips) {
        Intent intent = new Intent(context, OrderTipsActivity.class);
        intent.putExtra("function", function);
        intent.putExtra("orderId", orderId);
        intent.putExtra("tips", tips);
        context.startActivityForResult(intent, TIPS_CHOOSE_REQUEST);
    }

    @Override
    protected void onResume() {
        UMengUtil.onPageStart(mContext, "OrderTipsActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        UMengUtil.onPageEnd(mContext, "OrderTipsActivity");
        super.onPause();
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("订单备注");
        function = getIntent().getIntExtra("function", 0);
        tips = getIntent().getStringExtra("tips");
        etLoginPassword1.setText(tips);
        // The counter is only set here for a non-empty remark; with an empty or null one tv_tip
        // keeps its layout text until the first edit.
        if (!TextUtils.isEmpty(tips)) {
            tv_tip.setText(tips.length() + "/50");
        }
        initRecyclerView();

        etLoginPassword1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Also runs when setText is called, so preset taps pass through here too. Typing the
            // 50th character shows 50/50 and the limit toast; the toast repeats on each later
            // change while the length stays at 50 or more.
            @Override
            public void afterTextChanged(Editable editable) {
                int index = editable.length();
                tips = editable.toString();
                tv_tip.setText(index + "/50");
                if (index >= 50) {
                    Toast.makeText(mContext, "已达输入上限！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getView() {
        return R.layout.activity_order_tips;
    }

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;


    @BindView(R.id.tv_title)
    TextView mTvTitle;


    public void initRecyclerView() {
        mList.add("麻烦检查下数量，加急安排！");
        mList.add("麻烦检查好，不要漏发！");
        mList.add("加急！");

        mAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_tips_select, mList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_item_tips, item);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // tips is null only when no remark came in and nothing has been typed or tapped
                // yet. Otherwise the phrase is appended with no separator: "加急！" tapped twice
                // gives "加急！加急！".
                if (tips == null) {
                    tips = mList.get(position);
                } else {
                    tips = tips + mList.get(position);
                }
                // Fires afterTextChanged, which refreshes the counter and copies the text back
                // into tips.
                etLoginPassword1.setText(tips);
            }
        });

        FlowLayoutManager manager = new FlowLayoutManager();
        rv_tip.setLayoutManager(manager);
        rv_tip.setAdapter(mAdapter);
    }

    @OnClick({R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                saveTips();
                break;
        }
    }

    private void saveTips() {
        // A remark of only spaces trims to empty and is rejected without a request; the trimmed
        // value is what gets sent and returned.
        tips = etLoginPassword1.getText().toString().trim();
        if ("".equals(tips)) {
            ToastUtils.showShort(mContext, "请输入备注！");
            return;
        }
        BaseObserver<String> observer = new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String isSuccess) {
                // Only the exact reply "true" counts as success; any other reply leaves the screen
                // open with no message from this code.
                if ("true".equals(isSuccess)) {
                    ToastUtils.showShort(mContext, "修改备注成功！");
                    Intent intent1 = new Intent();
                    intent1.putExtra("tips", tips);
                    setResult(RESULT_OK, intent1);
                    // Besides the activity result, posts an EventCenter with code 539 through
                    // APPUtil.
                    APPUtil.post(new EventCenter(539));
                    finish();
                }
            }
        };
        if (function == 0) {
            HttpUtils.getInstance().updateOrderInfo(getIntent().getStringExtra("orderId"), tips, null, observer);
        } else {
            HttpUtils.getInstance().updatePurchaseOrderInfo(getIntent().getStringExtra("orderId"), tips, observer);
        }
    }
}
