/*
 * Shows one subscription version's details and offers an upgrade or renewal entry based on how
 * that version compares with the organization's current version. newInstance stores the function
 * index and the version bean as arguments. initData reads those arguments, fills the user-count
 * label and the feature grid, and sets the tip title, price and visibility of the upgrade panel.
 * initData uses the views from bindUI and the adapter from bindEvent, so it must run after both. A
 * click on the panel works out a purchase type from the tip title and the organization's state,
 * then opens SelectVersionBuyActivity.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.activity.SelectVersionBuyActivity;
import com.lanvilix.veldara.module.my.bean.CouponResultBean;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.my.bean.OrgVersionResultBean;
import com.lanvilix.veldara.module.my.present.VersionDetailFragmentPresent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;
import com.lanvilix.veldara.utils.ToastUtils;

public class VersionDetailFragment extends XLazyFragment<VersionDetailFragmentPresent> {
    LinearLayout ll_up_grade;

    RecyclerView mRecyclerView;
    TextView tv_tip_title;
    TextView tv_tip_content;
    TextView tv_number;
    /**
     * Read from the arguments in initData; the click handler passes it on to the purchase screen.
     */
    OrgVersionResultBean orgVersionResultBean;
    /**
     * The adapter holds this same list, so initData clears and refills it in place instead of
     * replacing it.
     */
    List<String> list = new ArrayList<>();
    BaseAdapter mListAdapter;
    int function = 0;

    public static VersionDetailFragment newInstance(int function, OrgVersionResultBean orgVersionResultBean) {
        VersionDetailFragment fragment = new VersionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putParcelable("OrgVersionResultBean", orgVersionResultBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public VersionDetailFragmentPresent newP() {
        return new VersionDetailFragmentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_version_detail;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        ll_up_grade = (LinearLayout) rootView.findViewById(R.id.ll_up_grade);
        tv_tip_title = (TextView) rootView.findViewById(R.id.tv_tip_title);
        tv_tip_content = (TextView) rootView.findViewById(R.id.tv_tip_content);
        tv_number = (TextView) rootView.findViewById(R.id.tv_number);

        // Hidden until initData decides the panel applies; branches that return early without
        // showing it leave it hidden.
        ll_up_grade.setVisibility(View.GONE);
        ll_up_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty("YOUR_WX_APP_ID")){
                    // The type starts at 0 and becomes 1 only when the title is an upgrade prompt
                    // and UserDataUtils reports the version end time as not reached; each rule
                    // below can reset it to 0.
                    int type = 0;
                    //当前为升级
                    if (tv_tip_title.getText().toString().contains("升级") && !UserDataUtils.getInstance().isVersionEndTime() ) {
                        type =1;
                    }
                    OrgInfo orgInfo = UserDataUtils.getInstance().getOrgInfo();
                    // Trial orgs, version 1, and version 2 with no end time always buy with type
                    // 0, whatever the title says.
                    if(orgInfo.isTryVersion() || orgInfo.getVersion() == 1 || (orgInfo.getVersion() == 2 && TextUtils.isEmpty(orgInfo.getVersionEndTime()))){
                        type = 0;
                    }
                    // An org at version 2 whose original version was also 2 also gets type 0.
                    if(!orgInfo.isTryVersion() && orgInfo.getVersion() == 2 && orgInfo.getOriginalVersionInfo() != null &&  orgInfo.getOriginalVersionInfo().getVersion() == 2){
                        type =0;
                    }
                    SelectVersionBuyActivity.opan(mActivity, type , orgVersionResultBean);
                }else {
                    ToastUtils.showShort(mActivity,"暂不支持手机支付，请打开PC版付款!");
                }


            }
        });
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mListAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select_version, list) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                ((TextView) holder.getView(R.id.tv_num)).setText(item);
            }
        };
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        // Two columns, so each feature name fills one cell of a two-wide grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.setAdapter(mListAdapter);
    }

    protected void refreshData(boolean pull) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        function = getArguments().getInt("function", 0);
        orgVersionResultBean = getArguments().getParcelable("OrgVersionResultBean");
        // A count of zero or less means no limit, so 0 shows the unlimited label, while 5 shows
        // the count text with 5.
        if(orgVersionResultBean.getUserCount() <= 0){
            tv_number.setText("用户数不限制");
        }else {
            tv_number.setText("用户数：" + orgVersionResultBean.getUserCount() + "人");
        }
        //不为空时,显示拥有的功能特权
        if (!TextUtils.isEmpty(orgVersionResultBean.getFunctions())) {
            // A functions value of "a,b" becomes two grid cells, "a" and "b"; an empty value
            // leaves the grid as it was.
            List<String> nums = Arrays.asList(orgVersionResultBean.getFunctions().split(","));
            list.clear();
            list.addAll(nums);
            mListAdapter.notifyDataSetChanged();
        }
        OrgInfo orgInfo = UserDataUtils.getInstance().getOrgInfo();
        // A higher target version is an upgrade: for example, an org at version 1 viewing version
        // 2 gets the upgrade title and the yearly price.
        if (orgInfo.getVersion()< orgVersionResultBean.getVersion()) {
            tv_tip_title.setText("升级为" + orgVersionResultBean.getName());
            tv_tip_content.setText(orgVersionResultBean.getPrice() + "元/年");

            // The price is hidden only when an end time is set and UserDataUtils says that time
            // has not been reached.
            if(!TextUtils.isEmpty(orgInfo.getVersionEndTime())){
                if(!UserDataUtils.getInstance().isVersionEndTime()){
                    tv_tip_content.setVisibility(View.GONE);
                }
            }
            ll_up_grade.setVisibility(View.VISIBLE);
            // With no price options there is nothing to buy, so the panel is hidden again.
            if(orgVersionResultBean.getTorgVersionPrices().isEmpty()){
                ll_up_grade.setVisibility(View.GONE);
            }
        }else if(orgInfo.getVersion()== orgVersionResultBean.getVersion()) {
            //原为经典版的经典版，不做更改
            if(!orgInfo.isTryVersion() && orgInfo.getVersion() == 2 && orgInfo.getOriginalVersionInfo() != null &&  orgInfo.getOriginalVersionInfo().getVersion() == 2){
                return;
            }
            // A trial of the current version is shown as an upgrade to the full version, except
            // version 1, which is shown as the free current version and made unclickable.
            if (orgInfo.isTryVersion()) {
                tv_tip_title.setText("升级为" + orgVersionResultBean.getName());
                tv_tip_content.setText(orgVersionResultBean.getPrice() + "元/年");
                ll_up_grade.setVisibility(View.VISIBLE);
                if(orgVersionResultBean.getVersion() == 1){
                    tv_tip_title.setText("当前为基础版");
                    tv_tip_content.setText("免费");
                    ll_up_grade.setVisibility(View.VISIBLE);
                    ll_up_grade.setClickable(false);
                }
                return;
            }
            String time = null;
            if (!TextUtils.isEmpty(orgInfo.getVersionEndTime())) {
                // Keeps only the first ten characters for the renewal title; the full string is
                // parsed as a yyyy-MM-dd date just below.
                time = orgInfo.getVersionEndTime().substring(0, 10);
                Date date = DateUtil.string2Date(DateUtil.currDay(), "yyyy-MM-dd");
                Date endDate = DateUtil.string2Date(orgInfo.getVersionEndTime(), "yyyy-MM-dd");
                //结束时间已过
                if (date.getTime()>endDate.getTime() && 2 == orgInfo.getVersion()) {
                    tv_tip_title.setText("当前为经典版");
                    tv_tip_content.setText("免费");
                    ll_up_grade.setVisibility(View.VISIBLE);
                    ll_up_grade.setClickable(false);
                    return;
                }
            }
            // time stays null when there is no end time; version 2 without one is treated as the
            // free edition.
            if(TextUtils.isEmpty(time)){
                if(2 == UserDataUtils.getInstance().getOrgInfo().getVersion()){
                    tv_tip_title.setText("当前为经典版");
                    tv_tip_content.setText("免费");
                    ll_up_grade.setVisibility(View.VISIBLE);
                    ll_up_grade.setClickable(false);
                    return;

                }
            }

            // For any other same-version case, the panel offers renewal and shows the end date and
            // the yearly price.
            tv_tip_title.setText(time + "到期 点击去续费");
            tv_tip_content.setText(orgVersionResultBean.getPrice() + "元/年");
            ll_up_grade.setVisibility(View.VISIBLE);
            if(orgVersionResultBean.getTorgVersionPrices().isEmpty()){
                ll_up_grade.setVisibility(View.GONE);
            }
            // Version 1 overrides the renewal text, because that version is shown as free and
            // cannot be clicked.
            if(orgVersionResultBean.getVersion() == 1){
                tv_tip_title.setText("当前为基础版");
                tv_tip_content.setText("免费");
                ll_up_grade.setVisibility(View.VISIBLE);
                ll_up_grade.setClickable(false);
            }

        }
        // Each function index from 0 to 3 reports its own event code; any other value reports
        // nothing.
        if (function == 0) {
            APPUtil.buriedPoint("202104300", mActivity);
        } else if (function == 1) {
            APPUtil.buriedPoint("202104400", mActivity);
        } else if (function == 2) {
            APPUtil.buriedPoint("202104500", mActivity);
        } else if (function == 3) {
            APPUtil.buriedPoint("202104600", mActivity);
        }
    }


    public void fillData(CouponResultBean result, boolean pull) {

    }

    public void endRefreshList() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
