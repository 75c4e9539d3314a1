/*
 * Shows a shop's name, type and qualification images for a given organisation id. opanActivity
 * stores the id in the arguments and opens this fragment inside ContainerActivity by class name.
 * initData then loads the details, fills the header texts and replaces the image list.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyStoreAptitudetails;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class MedStoreShopIdInfoFragment extends XLazyFragment implements View.OnClickListener {

    SmartRefreshLayout refresh;
    TextView tv_qiyemingc,tv_qiyeleix;
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    /**
     * Backing list shared with the adapter. It is refilled in place, so the adapter keeps the same
     * reference.
     */
    List<ReqBodyStoreAptitudetails.ItemListBean> list = new ArrayList<>();

    /**
     * Callers open the fragment through here so that fillListData finds orgId in the arguments.
     */
    public static void opanActivity(Activity activity,long orgId) {
        Bundle args = new Bundle();
        args.putLong("orgId",orgId);
        ContainerActivity.open(activity, MedStoreShopIdInfoFragment.class.getCanonicalName(), args);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tv_qiyemingc = rootView.findViewById(R.id.tv_qiyemingc);
        tv_qiyeleix = rootView.findViewById(R.id.tv_qiyeleix);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
        // Both gestures are switched off, and the data is loaded once in initData.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        getRootView().findViewById(R.id.back).setOnClickListener(this);
        initRv();
    }

    private void initRv() {
        mListAdapter = new BaseAdapter<ReqBodyStoreAptitudetails.ItemListBean, BaseViewHolder>(R.layout.item_medstore_shop_id, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ReqBodyStoreAptitudetails.ItemListBean bean) {
                // Each row shows only the first image of its item.
                APPUtil.onLoadUrlImage((ImageView) baseViewHolder.getView(R.id.iv_thumb), bean.getItemImg1());
            }
        };

        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundColor(APPUtil.getColor(mActivity, R.color.gray_bg_t));

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    /**
     * 填充数据
     */
    public void fillListData() {
        // getLong returns 0 if the key is absent.
        long orgId = getArguments().getLong("orgId");
        HttpUtils.getInstance().loadMedStoreIdDetail(orgId, new BaseObserver<ReqBodyStoreAptitudetails>(mActivity) {
            @Override
            protected void onHandleSuccess(ReqBodyStoreAptitudetails resp) {
                // A null response leaves the screen unchanged.
                if (resp == null) {
                    return;
                }
                tv_qiyemingc.setText(resp.shopName);
                // shopType 11 shows the manufacturer label and any other value shows the
                // wholesaler label. A null type leaves the text as it was laid out.
                if (resp.shopType != null) {
                    tv_qiyeleix.setText(11 == resp.shopType ? "生产企业" : "批发企业");
                }
                // Clearing and then adding keeps the adapter's list reference, so one notify
                // redraws the new items.
                list.clear();
                list.addAll(resp.itemList);
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medstore_idinfo;
    }

    @Override
    public Object newP() {
        return null;
    }
}
