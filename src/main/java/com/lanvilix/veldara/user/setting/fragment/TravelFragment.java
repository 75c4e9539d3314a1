/*
 * Shows the user's trip orders in a vertical list, fetched from the server once the host activity
 * exists. onCreateView inflates the layout and binds the views. onActivityCreated then gets the
 * shared HTTP helper and calls initView, which builds the adapter and starts the request, and only
 * after that sets the layout manager. The orders are appended to mList, the same list object the
 * adapter was built on, so notifying the adapter is enough to show them. onDestroyView releases
 * the view bindings made in onCreateView.
 */
package com.lanvilix.veldara.user.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.user.setting.adapter.TravelAdapter;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class TravelFragment extends Fragment {
    @BindView(R.id.travel_recycle)
    RecyclerView recycle;
    /**
     * Set by ButterKnife.bind in onCreateView and used by onDestroyView, so each view creation is
     * paired with exactly one unbind.
     */
    Unbinder unbinder;

    private HttpUtils httpUtils;
    /**
     * Shared with the adapter by reference, so rows appear by adding here and notifying. It stays
     * empty until the request succeeds with a non-empty list.
     */
    private List<OrderInfo> mList = new ArrayList<>();
    private TravelAdapter recycleAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View to = inflater.inflate(R.layout.fragment_user_travel, container, false);
        unbinder = ButterKnife.bind(this, to);
        return to;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be assigned before initView, because initView uses httpUtils to start the trip
        // request.
        httpUtils = HttpUtils.getInstance();
        initView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycle.setLayoutManager(layoutManager);

    }

    public void initView() {

        // The adapter is attached before any data arrives, so the list first shows zero rows and
        // fills in when the request returns.
        recycleAdapter = new TravelAdapter(R.layout.travel_recycle_item, mList);
        recycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                go2TravelInfo(position);
            }
        });
        recycle.setAdapter(recycleAdapter);
        // The identity type from the stored user data chooses which trips the server returns.
        httpUtils.getTravelList(UserDataUtils.getInstance().getIdentityType(), new BaseObserver<List<OrderInfo>>(getActivity()) {
            @Override
            protected void onHandleSuccess(List<OrderInfo> t) {
                // An empty result puts the empty placeholder on the adapter and leaves mList
                // untouched. Either way the adapter is notified afterwards.
                if (t.size() == 0) {
                    APPUtil.onBindEmptyView(getContext(), recycleAdapter);
                } else {
                    mList.addAll(t);
                }
                recycleAdapter.notifyDataSetChanged();
            }
        });
    }

    private void go2TravelInfo(int i) {
        // Only an order whose status equals 5 goes on to go2CancelScreen; taps on rows with any
        // other status stop here.
        if (mList.get(i).getStatus() == 5) {
            go2CancelScreen();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void go2CancelScreen() {
    }

}
