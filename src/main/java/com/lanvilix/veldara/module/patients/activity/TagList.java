/*
 * Shows the organisation's patient tags in a pull-to-refresh list and opens pages to add or edit a
 * tag. init wires the adapter, the refresh listener and the click handlers, then runs the first
 * getTagList load. Each load fills the adapter and then stops the refresh indicator. Tag pages are
 * started for a result, and onActivityResult reloads the list when a tag was added or deleted. The
 * patient tag selection is cleared on every onResume.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.TagInfo;
import com.lanvilix.veldara.module.patients.widget.AdapterTagList;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.PatientsUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

//标签列表

public class TagList extends BaseActivity {
    @BindView(R.id.taglist)
    RecyclerView tagList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;


    /**
     * Never read or written in this class; the adapter receives JSONObject rows instead.
     */
    List<TagInfo> list;
    private int pageNum;
    AdapterTagList adapterTagList;

    /**
     * Used both as request codes for startActivityForResult and as result codes compared in
     * onActivityResult, so the child pages must return these same values.
     */
    public static final int EDITTAG = 101;
    public static final int ADDTAG = 102;
    public static final int ENDTAG = 103;
    public static final int DELTAG = 104;
    public static final int EDIT2NEW = 105;

    /**
     * The adapter is attached before the first getTagList call, so the response always has an
     * adapter to fill.
     */
    @Override
    protected void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tagList.setLayoutManager(linearLayoutManager);

        adapterTagList = new AdapterTagList(R.layout.item_taglist, new ArrayList<>());
        tagList.setAdapter(adapterTagList);
        adapterTagList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                go2TagEdit(view, position);
            }
        });
        adapterTagList.notifyDataSetChanged();

        // The empty view is bound before any data arrives, so it shows while the first request is
        // pending or if it returns nothing.
        APPUtil.onBindEmptyView(mContext, adapterTagList);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTagList();
            }
        });
        getTagList();
        APPUtil.buriedPoint("200200400", mActivity);
    }

    /**
     * 获取标签列表
     */
    private void getTagList() {
        // Tags are fetched per organisation, read from the stored user info on every load,
        // including pull-to-refresh.
        long orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
        HttpUtils.getInstance().getTagList(orgId, new BaseObserver<JSONArray>(mActivity) {
            @Override
            protected void onHandleSuccess(JSONArray jsonArray) {
                // When the array is null, refreshList is skipped and the adapter keeps its
                // previous rows.
                List<JSONObject> results = new ArrayList<>(1);
                if (null != jsonArray) {
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        results.add(jsonArray.getJSONObject(i));
                    }
                    refreshList(results);
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });

    }

    /**
     * 结束刷新列表状态
     */
    private void endRefreshList() {
        // Returns early when the refresh field is null, so a response arriving without the view
        // does not throw.
        if (null == refresh) {
            return;
        }
        refresh.finishRefresh();
        refresh.finishRefresh(200);
        refresh.finishLoadmore();
    }

    /**
     * 刷新列表
     */
    private void refreshList(List<JSONObject> jsonObjects) {
        // Replaces the adapter's rows with the new list instead of appending; an empty array
        // yields an empty list and the empty view.
        adapterTagList.setNewData(jsonObjects);
    }

    @Override
    protected int getView() {
        return R.layout.activity_taglist;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @OnClick({R.id.back, R.id.newtag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.newtag:
                go2AddNewTag();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check uses resultCode, not requestCode: only ADDTAG or DELTAG reload the list. Any
        // other code, RESULT_OK included, leaves the list as it is. RESULT_OK is then passed on to
        // this page's caller so it knows tags changed.
        if (resultCode == ADDTAG || resultCode == DELTAG) {
            getTagList();
            setResult(RESULT_OK);
        }
    }

    /**
     * 去新建自定义标签
     */
    private void go2AddNewTag() {
        Intent intent = new Intent(TagList.this, NewTag.class);
        startActivityForResult(intent, ADDTAG);
    }

    /**
     * 去标签编辑页面
     */
    private void go2TagEdit(View view, int position) {
        // Acts only when the clicked item view is a LinearLayout; a click on any other item root
        // does nothing.
        if (view instanceof LinearLayout) {
            TextView textView = view.findViewById(R.id.name);
            // The tag is identified to TagEdit only by its displayed name, trimmed, under the
            // extra key "nameTag".
            String name = textView.getText().toString().trim();
            Intent intent = new Intent(TagList.this, TagEdit.class);
            intent.putExtra("nameTag", name);
            startActivityForResult(intent, EDITTAG);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "PatientTagList");
        // Cleared on each resume, so a selection made elsewhere does not carry into this page.
        PatientsUtils.cleanPatientsSelectTag();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "PatientTagList");
    }
}
