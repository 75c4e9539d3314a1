/*
 * Shows one patient's header (name, birthday with sex, avatar) above a paged list of that
 * patient's order entries, and opens a detail screen for a tapped entry. newInstance packs a
 * function code and the patient into the arguments. bindUI finds the views, bindEvent builds the
 * adapter and gesture listeners, and initData then fills the header and requests the first page.
 * Both gestures go to the presenter through refreshData, and fillData and endRefreshList apply
 * results and stop the spinners. The list field is shared: the adapter is built over it, fillData
 * mutates it in place, and the click handler reads ids from it.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.visitsonline.PersonalConsiliaDetailActivity;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.visitsonline.present.PersonalConsiliaPresent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class PersonalConsiliaFragment extends XLazyFragment<PersonalConsiliaPresent> {
    SmartRefreshLayout refresh;
    RecyclerView mRecyclerView;

    BaseAdapter mListAdapter;
    ImageView iv_avatar;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_address;
    /**
     * Read from the arguments in initData. It must be present there, because initData calls its
     * getters directly.
     */
    OnlineResultBean.ListBean.TpatientUserBean mPatientUser;

    /**
     * Backing list handed to the adapter in bindEvent. fillData changes it in place and then
     * notifies the adapter, so replacing this reference would detach the two.
     */
    List<OrderResultBean.ListBean> list = new ArrayList<>();
    /**
     * Function code from the arguments. It is passed to the presenter with every page request.
     */
    int function = 0;

    public static PersonalConsiliaFragment newInstance(int function, OnlineResultBean.ListBean.TpatientUserBean patient) {
        PersonalConsiliaFragment fragment = new PersonalConsiliaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putParcelable("patient", patient);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public PersonalConsiliaPresent newP() {
        return new PersonalConsiliaPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);

        iv_avatar = rootView.findViewById(R.id.iv_avatar);
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_phone = rootView.findViewById(R.id.tv_phone);
        tv_address = rootView.findViewById(R.id.tv_address);
        //刷新
        refresh = rootView.findViewById(R.id.refreshLayout);

        rootView.findViewById(R.id.tv_change).setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // convert binds no item fields. It only registers item_content as clickable, so taps reach
        // the child-click listener below.
        mListAdapter = new BaseAdapter<OrderResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia, list) {
            @Override
            protected void convert(BaseViewHolder helper, OrderResultBean.ListBean item) {
                helper.addOnClickListener(R.id.item_content);
            }
        };
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mListAdapter);
        //列表项点击事件
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly, which holds because list is the adapter's data.
                // The record id goes out as a String extra named orderId.
                switch (view.getId()) {
                    case R.id.item_content:
                        // Opens the detail screen of the tapped record.
                        startActivity(new Intent(mActivity, PersonalConsiliaDetailActivity.class).putExtra("orderId", String.valueOf(list.get(position).getId())));
                        break;
                    default:
                        break;
                }
            }
        });


        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh asks for the first page, and fillData then replaces list.
                refreshData(true);
            }
        });
        //加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // Lets the layout start a load-more once the list is scrolled to its end, without a pull
        // gesture.
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle bundle) {
        // A missing function key gives 0.
        function = getArguments().getInt("function", 0);
        mPatientUser = getArguments().getParcelable("patient");

        tv_name.setText(mPatientUser.getUserName());
        tv_phone.setText("(本人)");
        // The birthday text from APPUtil.getFormatBirthday is joined directly with the sex string
        // on one line.
        tv_address.setText(APPUtil.getFormatBirthday(mPatientUser.getBirthday()) + mPatientUser.getSex());
        if (!TextUtils.isEmpty(mPatientUser.getAvatar())) {
            GlideUtils.onLoadImg(iv_avatar, mPatientUser.getAvatar());
        } else {
            // Without an avatar URL, a bundled head image is picked by sex. 男 picks the male
            // drawable; any other value, null included, picks the female one.
            if ("男".equals(mPatientUser.getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bitmap);
            }

        }

        // Requests the first page directly rather than through the refresh layout's autoRefresh.
        refreshData(true);

    }

    /**
     * 刷新数据
     */
    protected void refreshData(boolean isFirst) {
        getP().loadData(function, isFirst);
    }

    /**
     * user is one page of results. isFirst is true when it came from a refresh and false when it
     * came from a load-more.
     */
    public void fillData(OrderResultBean user, boolean isFirst) {
        // An empty or missing result clears the list and shows a toast when it came from a
        // refresh; from load-more it keeps the shown rows and ends paging.
        if (user == null || user.getList() == null || user.getList().size() <= 0) {
            if (isFirst) {
                list.clear();
                mListAdapter.notifyDataSetChanged();
                ToastUtils.showLong(mActivity, "没有查询到相关信息！");
            } else {
                refresh.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (isFirst) {
                list.clear();
                list.addAll(user.getList());
                refresh.setNoMoreData(false);
            } else {
                // The total check runs before appending, so a batch that arrives once list already
                // holds total rows is dropped and paging ends. With total 25: 20 shown plus a
                // batch of 5 makes 25, and the next load-more sees 25 >= 25 and stops without
                // adding.
                if (list.size() >= user.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    list.addAll(user.getList());
                }
            }
            // One notify covers both the replace and the append cases. In the end-of-list case it
            // redraws unchanged data.
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 停止刷新
     */
    public void endRefreshList() {
        // refresh is null until bindUI has run.
        if (refresh == null) return;
        // The 1 is the finish delay in milliseconds. Both calls run, so either active gesture is
        // closed.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_consilia;
    }
}
