/*
 * Opened through opan with a branch's id and name, or directly with neither, and shows three
 * totals from the clinic business endpoint. Day and month share one loadData. Its flag picks the
 * start date and which tab is marked selected, while the end is always the end of today. Each tap
 * sends a new request, and the fields update only for a non-null response.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.working.bean.BusinessDataBean;
import com.lanvilix.veldara.module.working.bean.RetailShopResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Business report of one clinic (a branch given by opan, else the current org) for today or this
 * month: patients, orders and takings.
 */
public class ClinicReportFormsActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_patient_count)
    TextView tv_patient_count;
    @BindView(R.id.tv_order_count)
    TextView tv_order_count;
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;

    private long orgId;

    public static void opan(Activity activity, RetailShopResultBean.ListBean bean) {
        Intent intent = new Intent(activity, ClinicReportFormsActivity.class);
        // Stored as a long so init can read it with getLongExtra; a missing extra falls back to
        // the current org's id.
        intent.putExtra("orgId", (long) bean.getOrgId());
        intent.putExtra("orgName", bean.getOrgName());
        activity.startActivity(intent);
    }

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_clinic_report_forms;
    }

    @Override
    protected void init() {
        orgId = getIntent().getLongExtra("orgId", UserDataUtils.getInstance().getOrgInfo().getId());
        String orgName = getIntent().getStringExtra("orgName");
        // With no name extra this is the current org, titled 门店报表.
        mTvTitle.setText(orgName == null ? "门店报表" : orgName);
        loadData(true);
    }

    @OnClick({R.id.tv_day, R.id.tv_month})
    public void onViewClicked(View view) {
        // Any click other than tv_day is treated as month.
        loadData(view.getId() == R.id.tv_day);
    }

    private void loadData(boolean today) {
        tv_day.setSelected(today);
        tv_month.setSelected(!today);
        String day = APPUtil.getFormatTime("yyyy-MM-dd");
        // substring(0, 8) keeps the yyyy-MM- prefix, so a date ending in -17 becomes -01 of the
        // same month, the month's start.
        String startTime = (today ? day : day.substring(0, 8) + "01") + " 00:00:00";
        String endTime = day + " 23:59:59";
        HttpUtils.getInstance().getClinicBusinessData2(orgId, startTime, endTime, null, new BaseObserver<BusinessDataBean>(this) {
            @Override
            protected void onHandleSuccess(BusinessDataBean bean) {
                // A null body leaves the previous figures on screen.
                if (bean == null) {
                    return;
                }
                tv_patient_count.setText(String.valueOf(bean.getPatientCount()));
                tv_order_count.setText(String.valueOf(bean.getOrderCount()));
                // The money is formatted by StringUtil.getString and prefixed with the full-width
                // yuan sign.
                tv_total_money.setText("￥" + StringUtil.getString(bean.getTotalMoney()));
            }
        });
    }
}
