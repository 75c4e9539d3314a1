/*
 * Shows a list of LogisticsDeatilBean tracking entries handed over by the caller, without a
 * request of its own. openActivity copies the entries into an ArrayList and stores it as a
 * Serializable argument. initData reads it back into the list the adapter was created on and
 * notifies the adapter, and the back button only finishes the host activity.
 */
package com.lanvilix.veldara.module.medstore.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.medstore.adapter.ExpressageDetailAdapter;
import com.lanvilix.veldara.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.veldara.utils.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

/**
 * 物流详情：订单详情页已查到的轨迹（最新在前）整条显示
 */
public class MedStoreOrderExpressageDetailFragment extends XLazyFragment implements View.OnClickListener {

    RecyclerView mRecyclerView;
    List<LogisticsDeatilBean> list = new ArrayList<>();

    public static void openActivity(Activity activity, List<LogisticsDeatilBean> list) {
        Bundle args = new Bundle();
        // The copy is needed because putSerializable takes a Serializable and the List parameter
        // type is not one; it also keeps later changes to the caller's list out of the arguments.
        args.putSerializable("list", new ArrayList<>(list));
        ContainerActivity.open(activity, MedStoreOrderExpressageDetailFragment.class.getCanonicalName(), args);
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medstore_expressage_detail;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(new ExpressageDetailAdapter(list));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        rootView.findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle savedInstanceState) {
        List<LogisticsDeatilBean> data = (List<LogisticsDeatilBean>) getArguments().getSerializable("list");
        // Clearing first keeps a repeated initData from doubling the rows; an absent argument
        // leaves the list empty.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        // The adapter holds this same list, so a notify is enough to show the rows.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            mActivity.finish();
        }
    }
}
