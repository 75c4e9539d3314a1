/*
 * Shows the check records of one course. opan puts a course record into the starting intent, and
 * init reads it back. init then writes the record's course name and patient user name into the
 * header, sets up the list and requests the records by the record's id. The adapter and the
 * request callback share the list field, so a successful response is copied into it and the
 * adapter is told to redraw. Page start and end are reported to the analytics helper on resume and
 * pause, and the back view closes the screen.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.CourseCheckedRecordResultBean;
import com.lanvilix.veldara.module.working.bean.CourseRecordResultBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程 查看某个课程的记录
 */
public class CourseRecordDetailActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.address)
    TextView address;

    int pageNum = 1;
    BaseAdapter mListAdapter;
    List<CourseCheckedRecordResultBean> list = new ArrayList<>();
    CourseRecordResultBean.ListBean mCourseRecordBean;

    /**
     * Stores the bean under the "ShowInfo" key that init reads. init needs this extra, so the
     * screen should be started through this method.
     */
    public static void opan(Activity mContext, CourseRecordResultBean.ListBean mCourseRecordBean) {
        Intent intent = new Intent(mContext, CourseRecordDetailActivity.class);
        intent.putExtra("ShowInfo", mCourseRecordBean);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "CourseRecordDetailActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "CourseRecordDetailActivity");
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_course_record_detail;
    }

    @Override
    protected void init() {
        // The bean must be read first, because the header text and refreshData both depend on it.
        mCourseRecordBean = getIntent().getParcelableExtra("ShowInfo");
        username.setText(mCourseRecordBean.getCourseName());
        address.setText(mCourseRecordBean.getPatientUserName());
        // initRv must run before refreshData so that mListAdapter exists when the response
        // callback calls notifyDataSetChanged.
        initRv();
        refreshData(true);
    }

    private void initRv() {
        // The adapter is built over the list field itself, so new data reaches the screen only
        // when that list is changed in place. Assigning a new list to the field would leave the
        // adapter showing the old one.
        mListAdapter = new BaseAdapter<CourseCheckedRecordResultBean, BaseViewHolder>(R.layout.item_course_record_detail, list) {
            @Override
            protected void convert(BaseViewHolder helper, CourseCheckedRecordResultBean item) {
                // Each row shows the record's creation time, its phone and the name of the user
                // who created it.
                helper.setText(R.id.tv_date,item.getCreateTime());
                helper.setText(R.id.tv_phone,item.getPhone());
                helper.setText(R.id.tv_operator,item.getCreateUserName());

            }
        };
        APPUtil.onBindEmptyView(mContext, mListAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
    }

    protected void refreshData(final boolean isRefresh) {
        // Requests the records for the id of the course record taken from the intent; only the
        // success path is handled here.
        HttpUtils.getInstance().getCourseRecordDetail(mCourseRecordBean.getId(), new BaseObserver<List<CourseCheckedRecordResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<CourseCheckedRecordResultBean> t) {
                // A null result keeps the rows already shown. A non-null result replaces them all,
                // even when it is empty; for example, 3 old rows and an empty response leave 0
                // rows.
                if (t != null) {
                    list.clear();
                    list.addAll(t);
                    mListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Back is the only id bound to this method, so this check is the whole dispatch.
        if (view.getId() == R.id.back) {
            finish();
        }
    }


}
