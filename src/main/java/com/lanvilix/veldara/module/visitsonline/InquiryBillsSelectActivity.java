/*
 * Lists the current organization's inquiry issues as expandable groups, each holding its numbered
 * questions, and lets the user open or close a group or pick an issue, which posts an event with
 * that issue's id and closes the screen. initData calls fillListData, which binds the adapter to
 * multiList before loadOrgIssue sends the request, because generateData notifies that same adapter
 * when the response arrives. generateData rebuilds multiList in place. The pack-up bar appears
 * when a group is expanded and collapses the group at selectPosition, the position taken from the
 * last item click.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.adapter.ExpandableItemAdapter;
import com.lanvilix.veldara.module.visitsonline.bean.Level0Item;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineInquiryIssueBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineInquiryQuestionsBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class InquiryBillsSelectActivity extends XActivity implements View.OnClickListener{

    LinearLayout back;
    TextView tv_title;
    private ExpandableItemAdapter mExpandableItemAdapter;
    /**
     * The adapter is built on this exact list object, so generateData clears and refills it rather
     * than assigning a new list; replacing it would leave the adapter showing the old contents.
     */
    private ArrayList<MultiItemEntity> multiList = new ArrayList<>();
    RecyclerView rv_content;
    LinearLayout ll_pack_up;
    TextView tv_right;
    /**
     * Adapter position of the last child click that got past the double-click check; the pack-up
     * bar uses it to pick the group to collapse.
     */
    private int selectPosition;


    @Override
    protected boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, InquiryBillsSelectActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, InquiryBillsSelectActivity.class.getCanonicalName());
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = (LinearLayout)findViewById(R.id.back);
        tv_right = (TextView)findViewById(R.id.tv_right);
        tv_title = (TextView)findViewById(R.id.tv_title);
        rv_content = findViewById(R.id.rv_content);
        ll_pack_up = findViewById(R.id.ll_pack_up);

        // Both views start hidden; the pack-up bar is shown only after a group title is tapped
        // open.
        ll_pack_up.setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_pack_up.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    /**
     * The order is required: loadOrgIssue's success path calls notifyDataSetChanged on
     * mExpandableItemAdapter, which initRvAdapter creates.
     */
    public void fillListData(){
        initRvAdapter();
        loadOrgIssue();
    }

    private void loadOrgIssue() {
        // Passes the organization id with null as the second argument, where
        // InquiryIssueDetailActivity passes an issue id to fetch a single issue; only the success
        // callback is handled here.
        HttpUtils.getInstance().loadIssueOrg(UserDataUtils.getInstance().getOrgInfo().getId(), null, new BaseObserver<List<OnlineInquiryIssueBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<OnlineInquiryIssueBean> list) {
                generateData(list);
            }
        });
    }

    /**
     * Wraps each issue in a Level0Item whose sub-items are that issue's questions, renaming the
     * question beans in place for display. Numbering restarts for each issue: questions "A" and
     * "B" become "1、A" and "2、B". A null list leaves the screen empty.
     */
    private void generateData(List<OnlineInquiryIssueBean> list) {
        multiList.clear();
        if (list != null) {
            List<Level0Item> levelItems = new ArrayList<>();
            for (OnlineInquiryIssueBean item : list) {
                Level0Item level0Item = new Level0Item(item, item.getIssueName(), "");
                for (int i = 0; i < item.getTonlineQuestions().size(); i++) {
                    OnlineInquiryQuestionsBean questionsBean = item.getTonlineQuestions().get(i);
                    questionsBean.setAppShowName((i+1) + "、" + questionsBean.getName());
                }
                level0Item.setSubItems(item.getTonlineQuestions());
                levelItems.add(level0Item);
            }
            multiList.addAll(levelItems);
        }
        // Runs even when the list was null, so the cleared list is also reflected on screen.
        mExpandableItemAdapter.notifyDataSetChanged();
    }

    private void initRvAdapter() {
        mExpandableItemAdapter = new ExpandableItemAdapter(multiList);
        mExpandableItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped before selectPosition or any expansion state
                // changes.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                selectPosition = position;
                // The position counts the flat list, which includes the rows of expanded
                // questions, so the item may be a group or a question; only groups are acted on.
                Object object = adapter.getItem(position);
                if (object instanceof Level0Item){
                    Level0Item item = (Level0Item)object;
                    if (view.getId() == R.id.ll_item_title){
                        // Toggles the tapped group, and the pack-up bar follows the most recent
                        // toggle.
                        if (item.isExpanded()){
                            mExpandableItemAdapter.collapse(position);
                            ll_pack_up.setVisibility(View.GONE);
                        } else {
                            mExpandableItemAdapter.expand(position);
                            ll_pack_up.setVisibility(View.VISIBLE);
                        }
                    } else if (view.getId() == R.id.tv_function) {
                        // Posts an event carrying the chosen issue's id, then closes this screen.
                        APPUtil.post(new EventCenter(C.CODE.SEND_INQUIRY_ISSUE_MESSAGE, null, item.mOnlineInquiryIssueBean.getIssueId()));
                        finish();
                    }
                } else if (object instanceof  OnlineInquiryQuestionsBean){

                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_content.setLayoutManager(linearLayoutManager);
        rv_content.setAdapter(mExpandableItemAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_pack_up:
                // Collapses the group at the last clicked position and hides the bar again.
                mExpandableItemAdapter.collapse(selectPosition);
                ll_pack_up.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_inquiry_select;
    }
}
