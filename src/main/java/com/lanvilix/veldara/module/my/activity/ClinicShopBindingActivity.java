/*
 * Shows the clinic's parent shop and lets the user accept or refuse a pending binding, or ask for
 * it to be released. init builds an adapter over list, then refreshData fires two independent
 * requests: queryParentBind puts the parent shop into list and queryChildByOrgId stores the
 * binding record in roomChildInfo. Each row's status text and buttons come from roomChildInfo
 * rather than the row item, so the list is redrawn when either reply arrives, in whichever order.
 * Accept or refuse finishes the screen on success; a release request reloads both queries.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.widget.EditReasonDialog;
import com.lanvilix.veldara.module.visitsonline.widget.CommonTipsDialog;
import com.lanvilix.veldara.module.working.bean.RetailShopResultBean;
import com.lanvilix.veldara.module.working.widget.ChangeDosageDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  关联总店
 */
public class ClinicShopBindingActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;

    /**
     * Raw-typed adapter rendering list; its bound-empty view shows when list has no entries.
     */
    BaseAdapter mAdapter;
    //分页
    int pageNum = 1;
    // 总店集合
    List<RetailShopResultBean.ListBean> list = new ArrayList<>();

    // 与总店的绑定关系
    RetailShopResultBean.ListBean roomChildInfo = null;

    @Override
    protected int getView() {
        return R.layout.activity_circle_message_list;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("关联的总店");
        mAdapter = new BaseAdapter<RetailShopResultBean.ListBean, BaseViewHolder>(R.layout.item_clinic_shop_binding, list) {
            @Override
            protected void convert(BaseViewHolder helper, RetailShopResultBean.ListBean item) {
                ImageView ivavatar = (ImageView) helper.getView(R.id.iv_avatar);
                helper.setText(R.id.tv_org_name, item.getOrgName());
                TextView function = helper.getView(R.id.tv_function);
                TextView agreement = helper.getView(R.id.tv_agreement);
                // Both buttons and the status start hidden or blank on every bind, since holders
                // are recycled; only the matching case below shows them again.
                function.setVisibility(View.GONE);
                agreement.setVisibility(View.GONE);
                helper.setText(R.id.tv_status, "");
                //状态：1-待激活 2-待绑定 3-正常  4.已停用
                if(null != roomChildInfo){
                    // Stays as the text for status 3 unless a release is under review, because
                    // that case only changes statusTxt when removeBindApply is 1.
                    String statusTxt = "已绑定";
                    // Example: status 2 shows both buttons; status 3 with removeBindApply 2 shows
                    // only tv_agreement as a repeat release request; status 3 with removeBindApply
                    // 1 shows review text and no buttons.
                    switch (roomChildInfo.getStatus()){
                        case 1:
                            statusTxt = "待激活";
                            break;
                        case 2:
                            function.setVisibility(View.VISIBLE);
                            agreement.setVisibility(View.VISIBLE);
                            statusTxt = "待绑定";
                            break;
                        case 3:
                            /**
                             * 状态（0-默认，不显示 1-解除中（需要审核） 2-审核拒绝（再次）申请解除 ,3解除审核通过）
                             */
                            if(roomChildInfo.getRemoveBindApply() == 1){
                                statusTxt = "解除审核中";
                            }else if(roomChildInfo.getRemoveBindApply() == 2)
                            {
                                function.setVisibility(View.GONE);
                                agreement.setText("再次申请解绑");
                                agreement.setVisibility(View.VISIBLE);
                            }else{
                                function.setVisibility(View.GONE);
                                agreement.setText("申请解绑");
                                agreement.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 4:
                            statusTxt = "已停用";
                            break;
                        default:
                            statusTxt = "未知";
                            break;
                    }
                    helper.setText(R.id.tv_status, statusTxt);
                }
                // Registered on every row, but a GONE button cannot be tapped, so clicks arrive
                // only from the cases that made it visible.
                helper.addOnClickListener(R.id.tv_agreement);
                helper.addOnClickListener(R.id.tv_function);
            }
        };

        APPUtil.onBindEmptyView(mContext, mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RetailShopResultBean.ListBean shopInfo = list.get(position);
                switch (view.getId()) {
                    case R.id.tv_agreement:{
                        //状态：1-待激活 2-待绑定 3-正常  4.已停用
                        if(roomChildInfo==null || roomChildInfo.getStatus() != 3){
                            CommonTipsDialog tipsDialog = new CommonTipsDialog(mContext);
                            tipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                                @Override
                                public void ConfirmClick(String dosage) {
                                    // Type 1 means accept and 0 means refuse, matching the success
                                    // toast in acceptOrRefuseBindClinic.
                                    acceptOrRefuseBindClinic(1);
                                }
                            });
                            tipsDialog.setTitleBarVisiable(false);
                            tipsDialog.setTextView(String.format("同意【%s】\n总店绑定申请",shopInfo.getOrgName()));
                            tipsDialog.show();
                        }else{//申请解绑
                            EditReasonDialog reasonDialog = new EditReasonDialog(mActivity);
                            reasonDialog.setTitleText("申请解绑");
                            reasonDialog.setEditHint("请输入解绑原因");
                            reasonDialog.setCallback(new EditReasonDialog.Callback() {
                                @Override
                                public void onChange(String cancelReason) {
                                    // The typed reason is sent as is; success reloads the shop and
                                    // binding.
                                    applyReleaseClinic(cancelReason);
                                }
                            });
                            reasonDialog.show();
                        }
                        break;
                    }
                    case R.id.tv_function:{
                        CommonTipsDialog tipsDialog = new CommonTipsDialog(mContext);
                        tipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                            @Override
                            public void ConfirmClick(String dosage) {
                                acceptOrRefuseBindClinic(0);
                            }
                        });
                        tipsDialog.setTitleBarVisiable(false);
                        tipsDialog.setTextView(String.format("拒绝【%s】\n总店绑定申请",shopInfo.getOrgName()));
                        tipsDialog.show();
                        break;
                    }
                }
            }
        });
        mAdapter.notifyDataSetChanged();
        // Initial load; both queries run right after the adapter is attached.
        refreshData(true);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }
    /**
     * 申请解绑门店
     */
    protected void applyReleaseClinic(String reason){
        showLoadingDialog();
        // The loading dialog is closed in onEndNetwork after super, so it closes on success and on
        // failure alike.
        HttpUtils.getInstance().applyReleaseClinic(reason,new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                refreshData(true);
            }
            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 同意或拒绝总店绑定
     */
    protected void acceptOrRefuseBindClinic(int type){
        showLoadingDialog();
        HttpUtils.getInstance().acceptOrRefuseBindClinic(type,new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                // Only 1 gives the accept message; any other type gives the refuse message.
                String message = type == 1?"同意绑定成功":"拒绝绑定成功!";
                ToastUtils.showShort(mContext,message);
                // Closes the screen instead of reloading, so the new binding state is not shown
                // here.
                mActivity.finish();
            }
            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }


    /**
     * 查询上级机构及绑定关系
     */
    protected void refreshData(boolean refreshBool){
        if(refreshBool){
            // The two requests run in parallel with no ordering; each reply calls
            // notifyDataSetChanged, so the later one redraws with both results.
            queryParentBind(refreshBool);
            queryChildByOrgId(refreshBool);
            return;
        }
    }

    /**
     * 查询上级机构
     */
    protected void queryParentBind(boolean refreshBool) {
        HttpUtils.getInstance().queryParentBind(new BaseObserver<RetailShopResultBean.ListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(RetailShopResultBean.ListBean shop) {
                // A non-null reply replaces the list with that one shop; a null reply empties it
                // and shows a not-found toast.
                if (shop!=null) {
                    if(refreshBool){
                        pageNum=1;
                        list.clear();
                        list.add(shop);
                    }
                    mAdapter.notifyDataSetChanged();
                }else{
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                    ToastUtils.showLong(mContext, "没有查询到相关信息！");
                }
            }
        });
    }

    /**
     * 查询总店与诊所之间的绑定关系
     */
    protected void queryChildByOrgId(boolean refreshBool) {
        HttpUtils.getInstance().queryChildByOrgId(new BaseObserver<RetailShopResultBean.ListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(RetailShopResultBean.ListBean roomInfo) {
                // A null reply keeps the previous roomChildInfo, so after a reload the rows still
                // show the last known status.
                if(null != roomInfo){
                    roomChildInfo = roomInfo;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
