/*
 * Shows a patient's header (name, a line of sex, birthday and weight, and an avatar) above the
 * questions of one inquiry issue, in one of two modes picked by whether an onlinePatientId extra
 * arrived. With no patient id it loads the organization's question list for the issue and shows
 * each question with a three-column grid of its options. With a patient id it loads that patient's
 * recorded details for the issue and shows each question with its content. opan writes the three
 * extras that fillListData reads back. Each mode creates its own adapter over its own list before
 * starting the request whose callback refills that list and notifies that adapter; the other
 * mode's adapter field stays null.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.visitsonline.adapter.OptionsListViewHolder;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineInquiryIssueBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineInquiryIssueDetailBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineInquiryQuestionsBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.ReqBodyInquiryIssueDetail;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class InquiryIssueDetailActivity extends XActivity implements View.OnClickListener {

    LinearLayout back;
    TextView tv_title;
    LinearLayout ll_pack_up;
    TextView tv_right;
    RoundedImageView iv_avatar;
    TextView tv_name;
    TextView tv_address;

    RecyclerView rv_content;
    /**
     * Created only in the mode without a patient id, by initRvDetailAdapter, and backed by
     * multiList.
     */
    private BaseAdapter mExpandableItemAdapter;
    private ArrayList<OnlineInquiryQuestionsBean> multiList = new ArrayList<>();
    /**
     * Created only when a patient id is present, by initRvAdapter, and backed by mList.
     */
    private BaseAdapter mAdapter;
    private ArrayList<OnlineInquiryIssueDetailBean.TonlineIssueUserDetailsBean> mList = new ArrayList<>();
    OnlineResultBean.ListBean.TpatientUserBean mPatientUser;
    private int selectPosition;

    /**
     * A boxed Long so that null can mean no patient id, which selects the question-list mode in
     * fillListData.
     */
    Long onlinePatientId;
    int issueId;

    /**
     * The extra keys must match the ones fillListData reads. A Long argument resolves to the
     * Serializable overload of putExtra, which is why it is read back with getSerializableExtra;
     * passing null here selects the question-list mode. The bean is read back with
     * getParcelableExtra.
     */
    public static void opan(Activity mContext, OnlineResultBean.ListBean.TpatientUserBean bean, int issueId, Long onlinePatientId) {
        Intent intent = new Intent(mContext, InquiryIssueDetailActivity.class);
        intent.putExtra("issueId", issueId);
        intent.putExtra("onlinePatientId", onlinePatientId);
        intent.putExtra("OnlineResultBean.ListBean.TpatientUserBean", bean);
        mContext.startActivity(intent);
    }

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
        UMengUtil.onPageStart(mContext, InquiryIssueDetailActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, InquiryIssueDetailActivity.class.getCanonicalName());
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = (LinearLayout) findViewById(R.id.back);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_content = findViewById(R.id.rv_content);
        ll_pack_up = findViewById(R.id.ll_pack_up);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_address = findViewById(R.id.tv_address);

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

    public void fillListData() {
        // Defaults to 0 when the extra is missing.
        issueId = getIntent().getIntExtra("issueId", 0);
        onlinePatientId = (Long) getIntent().getSerializableExtra("onlinePatientId");
        mPatientUser = getIntent().getParcelableExtra("OnlineResultBean.ListBean.TpatientUserBean");
        tv_name.setText(mPatientUser.getUserName());
        // Adds the unit only when a weight exists: "60" becomes "60kg", while an empty or null
        // weight leaves the info line ending in a space.
        String weight = "";
        if (TextUtils.isEmpty(mPatientUser.getUserWeight())) {
            weight = "";
        } else {
            weight = mPatientUser.getUserWeight() + "kg";
        }
        String baseInfo = mPatientUser.getSex() + " " + APPUtil.getFormatBirthday(mPatientUser.getBirthday()) + " " + weight;
        tv_address.setText(baseInfo);
        // Loads the avatar URL when one is present; otherwise it falls back to a bundled drawable.
        // Only a sex equal to the compared literal gets the male drawable, and any other value,
        // including null, gets the female one.
        if (!TextUtils.isEmpty(mPatientUser.getAvatar())) {
            GlideUtils.onLoadImg(iv_avatar, mPatientUser.getAvatar());
        } else {
            if ("男".equals(mPatientUser.getSex())) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale);
                iv_avatar.setImageBitmap(bmp);
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale);
                iv_avatar.setImageBitmap(bmp);
            }
        }
        // Mode switch: each branch must create its adapter before loading, since each load
        // callback notifies the adapter of its own mode.
        if (null == onlinePatientId) {
            initRvDetailAdapter();
            loadOrgIssueDetail();
        } else {
            initRvAdapter();
            loadOrgIssue();
        }
    }

    private void loadOrgIssue() {
        // Sends the patient id and issue id together, and the response replaces mList.
        HttpUtils.getInstance().loadIssuePatient(new ReqBodyInquiryIssueDetail(onlinePatientId, issueId), new BaseObserver<OnlineInquiryIssueDetailBean>(mActivity) {
            @Override
            protected void onHandleSuccess(OnlineInquiryIssueDetailBean bean) {
                mList.clear();
                if (bean != null) {
                    mList.addAll(bean.getTonlineIssueUserDetails());
                }
                // Notifies even when the response is null, so the cleared list shows as empty.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initRvAdapter() {
        mAdapter = new BaseAdapter<OnlineInquiryIssueDetailBean.TonlineIssueUserDetailsBean, BaseViewHolder>(R.layout.item_inquiry_issue_detail, mList) {
            @Override
            protected void convert(BaseViewHolder helper, OnlineInquiryIssueDetailBean.TonlineIssueUserDetailsBean item) {
                // The expression is evaluated left to right, so the position and 1 are added as
                // integers before string concatenation: position 2 shows "3、" plus the name, not
                // "21、".
                helper.setText(R.id.tv_question_name, helper.getLayoutPosition() + 1 + "、" + item.getQuestionName());
                TextView tv_content = helper.getView(R.id.tv_content);
                // Set visible on every bind, so a recycled row never keeps a hidden state.
                tv_content.setVisibility(View.VISIBLE);
                // Concatenating with an empty string turns any content value into text, so a null
                // content shows as the text null.
                tv_content.setText("" + item.getContent());
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_content.setLayoutManager(linearLayoutManager);
        rv_content.setAdapter(mAdapter);
    }

    private void loadOrgIssueDetail() {
        // Passing issueId narrows the request to that issue, and only the first element of the
        // returned list is used.
        HttpUtils.getInstance().loadIssueOrg(UserDataUtils.getInstance().getOrgInfo().getId(), issueId, new BaseObserver<List<OnlineInquiryIssueBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<OnlineInquiryIssueBean> list) {
                multiList.clear();
                // A null or empty response leaves the list empty, and the adapter is still
                // notified.
                if (list != null && !list.isEmpty()) {
                    List<OnlineInquiryQuestionsBean> levelItems = list.get(0).getTonlineQuestions();
                    multiList.addAll(levelItems);
                }
                mExpandableItemAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initRvDetailAdapter() {
        // OptionsListViewHolder supplies the inner adapter for each question's options through
        // getTAdapter and receives the option type and list through its setters.
        mExpandableItemAdapter = new BaseAdapter<OnlineInquiryQuestionsBean, OptionsListViewHolder>(R.layout.item_issue_detail, multiList) {
            @Override
            protected void convert(OptionsListViewHolder helper, OnlineInquiryQuestionsBean item) {
                helper.setText(R.id.tv_question_name, helper.getLayoutPosition() + 1 + "、" + item.getName());
                RecyclerView rv_options = helper.getView(R.id.rv_options);
                if (item.getTonlineOptions().size() > 0) {
                    rv_options.setVisibility(View.VISIBLE);
                    // A new three-column grid manager is made on each bind, with default item
                    // params set to full width and content height.
                    FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mContext, 3) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    fullyGridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                    rv_options.setLayoutManager(fullyGridLayoutManager);
                    rv_options.setAdapter(helper.getTAdapter());
                    // The question's type is passed to the holder before its options are set.
                    helper.setmOptionType(item.getType());
                    helper.setData(item.getTonlineOptions());
                } else {
                    // Questions without options hide the grid; this is needed because a recycled
                    // row may have shown it for an earlier question.
                    rv_options.setVisibility(View.GONE);
                }
            }
        };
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
                // Here the bar is only hidden; no list rows are collapsed on this screen.
                ll_pack_up.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_inquiry_issue_detail;
    }
}
