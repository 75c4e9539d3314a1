package com.lanvilix.veldara.module.visitsonline.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.valtetia.im.DB.entity.Message;
import com.valtetia.im.imcore.event.MessageEvent;
import com.valtetia.im.imcore.manager.IMMessageManager;
import com.valtetia.im.utils.DateUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 交流 tab of the patient record: the messages of the chat session with this patient.
 */
public class MessageFragment extends BaseFragment {
    private final List<Message> list = new ArrayList<>();
    private BaseAdapter<Message, BaseViewHolder> mAdapter;
    private String sessionKey;

    public static MessageFragment newInstance(String sessionKey, OnlineResultBean.ListBean.TpatientUserBean patient) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("chat_session_key", sessionKey);
        args.putParcelable("patient", patient);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_visits_message;
    }

    @Override
    public void initView() {
        sessionKey = getArguments().getString("chat_session_key");
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseAdapter<Message, BaseViewHolder>(R.layout.item_visits_message, list) {
            @Override
            protected void convert(BaseViewHolder helper, Message item) {
                helper.setText(R.id.tv_time, DateUtil.getSessionTime(item.getCreated()));
                helper.setText(R.id.tv_content, item.getDisplayType() == Message.DISPLAY_IMAGE ? "[图片]" : item.getContent());
            }
        };
        APPUtil.onBindEmptyView(mActivity, mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    private void reload() {
        list.clear();
        list.addAll(IMMessageManager.instance().getMessages(sessionKey));
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessageEntity() != null && sessionKey != null && sessionKey.equals(event.getMessageEntity().getSessionKey())) {
            reload();
        }
    }

    @Override
    protected void lazyInitData() {
    }

    @Override
    public void initData() {
        reload();
    }
}
