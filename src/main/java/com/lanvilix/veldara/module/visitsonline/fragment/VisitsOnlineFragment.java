package com.lanvilix.veldara.module.visitsonline.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.base.IMObserver;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.OnlineMessageActivity;
import com.lanvilix.veldara.module.visitsonline.bean.IMUnReadMessageManager;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.ReqBodyOnlineStates;
import com.lanvilix.veldara.module.visitsonline.present.VisitsOnlinePresent;
import com.lanvilix.veldara.module.visitsonline.widget.CloseOnlinePopup;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.VisitsOnlineStatusUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.XFragment;

import org.greenrobot.eventbus.Subscribe;

public class VisitsOnlineFragment extends XFragment<VisitsOnlinePresent> {
    SmartRefreshLayout refresh;
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    List<OnlineResultBean.ListBean> list = new ArrayList<>();
    int function = 0;
    private boolean firstBool = false;

    View emptyViewNoData,emptyViewAuth,emptyViewAuthIng;

    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshData(true);
        }
    };
    int authDoctor = -1;//认证状态，1是已经认证，0是正在认证

    public static VisitsOnlineFragment getInstance(int function) {
        VisitsOnlineFragment inquiryFragment = new VisitsOnlineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        inquiryFragment.setArguments(bundle);
        return inquiryFragment;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null || mActivity == null) {
            return;
        }
        if (eventCenter.getEventCode() == C.CODE.ONLINE_MESSAGE_TIPS) {
            showMessageTips();
        } else if (eventCenter.getEventCode() == C.CODE.ONLINE_VISITS_ONLINE_LIST_REFRESH) {
            refreshData(true);
        }else if (eventCenter.getEventCode() == C.CODE.ONLINE_VISITS_AUTH_DOCTOR) {
            // The event data is unboxed without a check. An event with code 715 and null data
            // would throw here.
            authDoctor = (Integer) eventCenter.getData();
            onBindEmptyView();
        }
    }

    private void showMessageTips() {
        // For functions 0 and 1 the list is reloaded after a 300 ms delay. Removing any pending
        // post first merges bursts of messages into a single reload. Other functions only redraw
        // the list.
        if (function == 0 || function == 1) {
            SampleApplication.getIntance().getHandler().removeCallbacks(refreshRunnable);
            SampleApplication.getIntance().getHandler().postDelayed(refreshRunnable, 300);
        } else {
            mListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public VisitsOnlinePresent newP() {
        return new VisitsOnlinePresent();
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
    }


    @Override
    public void bindEvent() {
        super.bindEvent();
        mListAdapter = new BaseAdapter<OnlineResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_online, list) {
            @Override
            protected void convert(BaseViewHolder helper, OnlineResultBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getDescs());//个人介绍
                helper.setText(R.id.tv_address, "|   " + item.getAddtime());
                helper.setText(R.id.tv_state, item.getStatusStr());
                Integer onlineStatus = mOnlineStatesMap.get(Long.valueOf(item.getImUserId()));
                if (onlineStatus != null && onlineStatus == 1) {
                    helper.getView(R.id.tv_online_state).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_online_state).setVisibility(View.GONE);
                }
                if (function == 2) {
                    helper.getView(R.id.tv_close).setVisibility(View.GONE);
                }
                helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                // 未读消息数
                Map<String, ?> unReadMessageMap = IMUnReadMessageManager.getInstance().getUnReadMessageMap();
                // The unread badge is hidden only when this user has no entry in the unread map
                // and the reception status is nonzero. A status of 0 always shows the new-message
                // state.
                if (!unReadMessageMap.containsKey(item.getImUserId() + "") && item.getReceptionStatus() != 0) {
                    helper.getView(R.id.message_count_notify).setVisibility(View.GONE);
                    helper.getView(R.id.tv_num_message).setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.tv_state, "新消息");
                    Object val = unReadMessageMap.get(item.getImUserId() + "");
                    // A value in the map means there is an unread count, which is shown as a
                    // number. Without one only the generic notify dot is displayed.
                    if (val != null) {//有未读数量
                        helper.setText(R.id.tv_num_message, ((Integer) val) + "");
                        helper.getView(R.id.tv_state).setVisibility(View.GONE);
                        helper.getView(R.id.tv_num_message).setVisibility(View.VISIBLE);
                        helper.getView(R.id.message_count_notify).setVisibility(View.GONE);
                    } else {//未读数量为0
                        helper.getView(R.id.tv_num_message).setVisibility(View.GONE);
                        helper.getView(R.id.tv_state).setVisibility(View.VISIBLE);
                        helper.getView(R.id.message_count_notify).setVisibility(View.VISIBLE);
                    }
                }
                // 头像、昵称
                OnlineResultBean.ListBean.TpatientUserBean userInfo = item.getTpatientUser();
                ImageView imageView = helper.getView(R.id.iv_avatar);
                if (userInfo != null) {
                    helper.setText(R.id.tv_phone, userInfo.getUserName());
                    if (TextUtils.isEmpty(userInfo.getAvatar())) {
                        if ("男".equals(userInfo.getSex())) {
                            imageView.setImageResource(R.drawable.headmale);
                        } else {
                            imageView.setImageResource(R.drawable.headfemale);
                        }
                    } else if (!userInfo.getAvatar().equals(imageView.getTag(R.id.img_load_tag))) {
                        APPUtil.onLoadUrlImage(imageView, userInfo.getAvatar());
                        imageView.setTag(R.id.img_load_tag, userInfo.getAvatar());
                    }
                } else {
                    helper.setText(R.id.tv_phone, "未知");
                    imageView.setImageResource(R.drawable.headfemale);
                }

                helper.addOnClickListener(R.id.item_content);
                helper.addOnClickListener(R.id.tv_close);
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineResultBean.ListBean item = list.get(position);
                switch (view.getId()) {
                    case R.id.tv_close:
                        CloseOnlinePopup popup = new CloseOnlinePopup(mActivity);
                        popup.setCloseOnlineListenter(new CloseOnlinePopup.closeOnlineListenter() {
                            @Override
                            public void onClose() {
                                // The id is the tapped row's, taken when the popup opened, so a list
                                // reloaded while the popup was open still ends that inquiry.
                                closeOnlineStatus(item.getId(), position);
                            }
                        });
                        popup.showPopupWindow();
                        break;
                    case R.id.item_content:

                        if (VisitsOnlineStatusUtils.isOnlineStatus()) {
                            int userId = UserDataUtils.getInstance().getUserInfo().getId();
                            // Chat opens only after an IM user id has been stored for the current
                            // user under the key "<userId>im_user_id".
                            if (TextUtils.isEmpty(SPUtils.getInstance(mActivity).getString(userId + "im_user_id", null))) {
                                ToastUtils.showShort(mActivity, "获取信息失败，请返回重新进入！");
                                return;
                            }
                            Intent intentChat = new Intent();
                            intentChat = new Intent(mActivity, OnlineMessageActivity.class);
                            intentChat.putExtra("chat_session_key", "1_" + item.getImUserId());
                            intentChat.putExtra("patient", item);
                            intentChat.putExtra("function", function);
                            startActivityForResult(intentChat, 9595);
                            int isInviteImg = item.getStatus();
                        } else {
                            ToastUtils.showShort(mActivity, "请点击开始就诊登录后方可回复和查看！");
                        }
                        break;
                }

            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
    }

    private void closeOnlineStatus(int id, int position) {
        getP().endInquiry(id, position);
    }

    public void endInquiry(int patientId) {
        ToastUtils.showShort(mActivity, "结束就诊");
        refreshList();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        function = getArguments().getInt("function", 0);
        refreshData();
    }

    protected void refreshData(boolean isRefresh) {
        getP().loadData(function, isRefresh);
    }

    public void refreshData() {
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }

    public void fillData(OnlineResultBean onlineResultBean, boolean isRefresh) {
        // The total for this function is broadcast before the list is updated, presumably so that
        // tab counts stay in step.
        if (onlineResultBean != null) {
            APPUtil.post(new EventCenter(C.CODE.ONLINE_CHANGE_STATUS_NUM, function, onlineResultBean.getTotal()));
        }
        if (isRefresh) {
            list.clear();
            refresh.setNoMoreData(false);
        }
        if (onlineResultBean != null && onlineResultBean.getList() != null && onlineResultBean.getList().size() > 0) {
            list.addAll(onlineResultBean.getList());
            if ((function == 0 || function == 1) && isResumed()) {
                fastCheck();
            }
        }
        // Paging ends when the list is empty or already holds the server-reported total; a null
        // page with rows shown leaves paging open.
        if (list.size() == 0 || (onlineResultBean != null && list.size() >= onlineResultBean.getTotal())) {
            mListAdapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }
        mListAdapter.notifyDataSetChanged();
        onBindEmptyView();
        // The one-time check runs only after the first load. 350 ms later it posts event 640 if
        // any listed patient has unread messages.
        if (firstBool) {
            return;
        }
        firstBool = true;
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean bool = false;
                for (OnlineResultBean.ListBean patient : list) {
                    if (IMUnReadMessageManager.getInstance().getUnReadMessageMap().containsKey(patient.getImUserId() + "")) {
                        bool = true;
                        break;
                    }
                }
                if (bool) {
                    APPUtil.post(new EventCenter(C.CODE.ONLINE_VISITS_MESSAGE_TAB_CHANGE, null, function));
                }
            }
        }, 350);
    }

    public void onBindEmptyView() {
        if (emptyViewNoData == null) {
            emptyViewNoData = LayoutInflater.from(mActivity).inflate(R.layout.no_data_online, null);
            emptyViewNoData.findViewById(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    APPUtil.post(new EventCenter(C.CODE.ONLINE_VISITS_INVITE, null, function));
                }
            });
            emptyViewNoData.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (emptyViewAuth == null){
            emptyViewAuth = LayoutInflater.from(mActivity).inflate(R.layout.no_data_auth, null);
            TextView textView = emptyViewAuth.findViewById(R.id.tv_tips);
            textView.setText("您还未进行认证，赶快去认证吧~");
            emptyViewAuth.findViewById(R.id.tv_auth).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    APPUtil.post(new EventCenter(C.CODE.ONLINE_VISITS_REAUTH, null, function));
                }
            });
            emptyViewAuth.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (emptyViewAuthIng == null){
            emptyViewAuthIng = LayoutInflater.from(mActivity).inflate(R.layout.no_data_auth_ing, null);
            emptyViewAuthIng.findViewById(R.id.tv_auth).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    APPUtil.post(new EventCenter(C.CODE.ONLINE_VISITS_REAUTH, null, function));
                }
            });
            emptyViewAuthIng.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The empty view depends on authDoctor: 1 shows no-data, 0 shows authenticating, and any
        // other value, including the initial -1, shows the authentication prompt.
        View emptyView = emptyViewAuth;
        if (authDoctor == 1){
            emptyView = emptyViewNoData;
        } else if (authDoctor == 0){
            emptyView = emptyViewAuthIng;
        }
        mListAdapter.setEmptyView(emptyView);
        mListAdapter.notifyDataSetChanged();
    }

    public void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The list is reloaded only when the chat screen finishes with
        // success.
        if (requestCode == 9595 && resultCode == Activity.RESULT_OK) {
            refreshData(true);
        }
    }

    /**
     * The refresh is routed through EventBus with code 608, so every subscribed instance reloads
     * and not only this one.
     */
    public void refreshList() {
        APPUtil.post(new EventCenter(C.CODE.ONLINE_VISITS_ONLINE_LIST_REFRESH));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private long checkTime = 15 * 1000;//隔几秒查询下在线状态
    private Handler mHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            pollCheck();
        }
    };

    Map<Long, Integer> mOnlineStatesMap = new HashMap<>();//0不在线 1在线

    private void fastCheck() {
        endCheck();
        mHandler.postDelayed(runnable, 500);
    }

    private void check() {
        endCheck();
        mHandler.postDelayed(runnable, checkTime);
    }

    private void endCheck() {
        mHandler.removeCallbacks(runnable);
        // removeCallbacksAndMessages(null) clears everything on this handler, not just the polling
        // runnable.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Polling keeps itself going. An empty list just reschedules, and otherwise a status request
     * goes out for each patient before the next round is scheduled after checkTime (15000 ms).
     */
    private void pollCheck() {
        if (list.isEmpty()) {
            mHandler.postDelayed(runnable, checkTime);
            return;
        }
        for (OnlineResultBean.ListBean bean : list) {
            loadPatientOnlineStates((long) bean.getImUserId());
        }
        check();
    }

    private void loadPatientOnlineStates(Long imUserId) {
        // The patient is set to offline before each request, so a failed or pending request shows
        // offline until a reply arrives.
        mOnlineStatesMap.put(imUserId, 0);
        HttpUtils.getInstance().loadPatientOnlineStates(new ReqBodyOnlineStates(imUserId), new IMObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String data) {
                if (data != null) {
                    // Online status is detected by a plain substring match on the raw JSON. It
                    // needs exactly "onlineStatus":1 with no whitespace.
                    int onlineStatus = data.contains("\"onlineStatus\":1") ? 1 : 0;
                    mOnlineStatesMap.put(imUserId, onlineStatus);
                    mListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onEndNetwork() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling runs only while the fragment is visible and only for functions 0 and 1. It is
        // stopped again in onPause.
        if (function == 0 || function == 1) {
            fastCheck();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (function == 0 || function == 1) {
            endCheck();
        }
    }
}
