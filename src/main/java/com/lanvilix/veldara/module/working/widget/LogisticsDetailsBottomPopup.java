/*
 * Bottom popup that shows a courier title and a list of logistics trace entries fetched from the
 * server. The constructor finds the views and attaches an adapter to the shared list.
 * setExpressInfo then sets the title and, when both code and number are present, requests the
 * trace. The request's JSON array replaces the list's contents. The context passed in must be an
 * Activity, because the request observer casts it.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.CouponBean;
import com.lanvilix.veldara.module.shop.adapter.LogisticsInfoAdapter;
import com.lanvilix.veldara.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class LogisticsDetailsBottomPopup extends BasePopupWindow {

    private TextView tv_title;

    private RecyclerView recyclerView;
    /**
     * The column count for the grid; it must be assigned before bindEvent builds the layout
     * manager.
     */
    int spanCount = 1;
    BaseAdapter mAdapter;
    /**
     * The adapter holds this same instance, so setDate refills it in place rather than replacing
     * it.
     */
    List<LogisticsDeatilBean> list = new ArrayList<>();
    private ImageView iv_close;
    Context mContext;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    onItemClickListener onItemClickListener;

    public LogisticsDetailsBottomPopup(Context context) {
        // Defaults to a single column.
        this(context, 1);
    }

    public LogisticsDetailsBottomPopup(Context context, int spanCount) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        mContext = context;
        this.spanCount = spanCount;
        // Called last, because the layout manager needs mContext and spanCount already assigned.
        bindEvent();
    }

    private void setDate(List<LogisticsDeatilBean> list) {
        this.list.clear();
        this.list.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    private void bindEvent() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //设置布局管理器
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, spanCount);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new LogisticsInfoAdapter(list);
        APPUtil.onBindEmptyView(mContext, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    public void setExpressInfo(String code, String companyName, String expressNum) {
        // The placeholder title stays unless both code and number are non-empty; companyName
        // itself is not checked.
        tv_title.setText("暂无快递信息");
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(expressNum)) {
            tv_title.setText(companyName + "  " + expressNum);
            getLogisticsInfoDetail(code, expressNum);
        }
    }

    /**
     * 物流信息详情
     *
     * @param expressNum
     */
    private void getLogisticsInfoDetail(String code, String expressNum) {
        // The cast throws ClassCastException if the popup was built with a non-Activity context.
        HttpUtils.getInstance().getLogisticsInfoDetail(code, expressNum, new BaseObserver<String>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(String bean) {
                // An empty body or an empty array leaves whatever list was already shown.
                if (!TextUtils.isEmpty(bean)) {
                    List<LogisticsDeatilBean> logisticsDeatilBeans = JSON.parseArray(bean, LogisticsDeatilBean.class);
                    if (logisticsDeatilBeans != null && logisticsDeatilBeans.size() > 0) {
                        setDate(logisticsDeatilBeans);
                    }
                }

            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in vertically over 500 ms and out with the reverse slide.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_logistics_details);
    }

    /**
     * Declared and stored through setOnItemClickListener; the shown code never calls it.
     */
    public interface onItemClickListener {
        public void onPopupItemClick(int index, CouponBean bean);
    }
}
