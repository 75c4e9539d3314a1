/*
 * Lets the user edit the tags of one patient, using two lists. The lower list holds every tag of
 * the organisation, fetched from the server as JSON objects whose first key is the tag name. The
 * upper list holds the patient's selected tag names, seeded from the patient's comma-separated
 * tags string. A click in either list toggles the same name in both adapters. Creating or deleting
 * a tag refetches the organisation list and posts an EventCenter; the save button sends the
 * selected names and closes with RESULT_OK.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.bean.SaveTag;
import com.lanvilix.veldara.module.patients.bean.SaveTags;
import com.lanvilix.veldara.module.patients.info.CommonBackInfo;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.TagInfo;
import com.lanvilix.veldara.module.patients.widget.AddTagAdapter;
import com.lanvilix.veldara.module.patients.widget.AddTagPopup;
import com.lanvilix.veldara.module.patients.widget.ShowTagAdapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.rvhelper.FlowLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PatientAddTagActivity extends BaseActivity {
    /**
     * Adapter for the organisation-wide tag list (tagList).
     */
    AddTagAdapter atl;
    /**
     * Adapter for the patient's selected tag names (my_taglist).
     */
    ShowTagAdapter addTagAdapter;
    /**
     * Patient read from the "patientinfo" extra in init; tag seeding, saveTag and saveUserTags all
     * dereference it.
     */
    PatientsInfo pi;

    /**
     * 新增标签
     */
    public static final int ADDTAG = 102;
    public static final int DELTAG = 104;
    /**
     * 完成修改
     */
    public static final int ENDTAG = 103;
    /**
     * 修改标签
     */
    public static final int EDITTAG = 101;
    public static final int EDIT2NEW = 105;

    @BindView(R.id.my_taglist)
    RecyclerView my_taglist;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.taglist)
    RecyclerView tagList;
    private int pageNum;
    List<TagInfo> list;

    @Override
    protected void init() {
        pi = getIntent().getParcelableExtra("patientinfo");
        tagList.setLayoutManager(new FlowLayoutManager());
        atl = new AddTagAdapter(R.layout.item_tags_select, new ArrayList<JSONObject>());
        atl.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject jo = (JSONObject) adapter.getItem(position);
                // The tag name is the first key of the item's JSON object; an object with no keys
                // throws NoSuchElementException here.
                String item = jo.keySet().iterator().next();
                if (view.getId() == R.id.iv_delete) {
                    // Deletion needs confirmation; only the positive button calls delTag.
                    MaterialDialog dialog = APPUtil.getConfirmDialog(PatientAddTagActivity.this.mActivity, "删除", "确认删除这个标签吗？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (which.equals(DialogAction.POSITIVE)) {
                                delTag(item);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    // Any other child click toggles the name in both adapters, so the two lists
                    // stay consistent.
                    atl.selectedItem(position, item);
                    addTagAdapter.selectedItem(item);
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, atl);
        tagList.setAdapter(atl);
        my_taglist.setLayoutManager(new FlowLayoutManager());

        // Example: "a,,b" splits to ["a","","b"], and the empty entry is skipped below; trailing
        // empty strings are dropped by split, so "a,b," gives ["a","b"].
        String ts = pi.getTags();
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(ts)) {
            String[] as = ts.split(",");
            list.addAll(Arrays.asList(as));
        }
        List<String> slist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i);
            if (!TextUtils.isEmpty(name) && name.trim().length() > 0) {
                // The index passed is the position in the split array, which counts any skipped
                // blank entries.
                atl.selectedItem(i, name);
                slist.add(name);
            }
        }
        addTagAdapter = new ShowTagAdapter(R.layout.item_tags_select, slist);
        addTagAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getItem(position);
                atl.selectedItem(position, item);
                addTagAdapter.selectedItem(item);
            }
        });
        my_taglist.setAdapter(addTagAdapter);
        // Pull-to-refresh refetches the organisation list; endRefreshList stops the spinner when
        // the request ends.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getTagList();
            }
        });

        // Initial fetch, made after both adapters exist, because refreshList and later clicks use
        // them.
        getTagList();
    }

    private void getTagList() {
        // Tags are scoped to the logged-in user's organisation.
        long orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
        HttpUtils.getInstance().getTagList(orgId, new BaseObserver<JSONArray>(mActivity) {
            @Override
            protected void onHandleSuccess(JSONArray o) {
                List<JSONObject> list = new ArrayList<>(1);
                // A null response leaves the current list as it is, since refreshList is not
                // called.
                if ((o != null)) {

                    int size = o.size();
                    for (int i = 0; i < size; i++) {
                        list.add(o.getJSONObject(i));
                    }
                    refreshList(list);
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                endRefreshList();
            }
        });
    }

    private void endRefreshList() {
        // Returns when the view is no longer bound, because finishRefresh would otherwise
        // dereference null.
        if (refresh == null) {
            return;
        }
        // Both the refresh and load-more indicators are closed, with a 1 ms delay.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void refreshList(List<JSONObject> list) {
        // Replaces the adapter's whole data set instead of appending to it.
        atl.setNewData(list);
    }

    private void delTag(final String name) {
        //删除标签接口
        HttpUtils.getInstance().deleteTag(name, new BaseObserver<CommonBackInfo>(PatientAddTagActivity.this) {
            @Override
            protected void onHandleSuccess(CommonBackInfo commonBackInfo) {
                // Local removal, refetch and event posting happen only when the server message is
                // exactly "success"; any other message changes nothing.
                if ("success".equals(commonBackInfo.getMsg())) {
                    atl.delet(name);
                    addTagAdapter.deletItem(name);
                    ToastUtils.showShort(mContext, "删除成功!");
                    getTagList();
                    APPUtil.post(new EventCenter(730));
                }
            }
        });
    }


    /**
     * Reads the trimmed text of the row's R.id.name view and opens TagEdit for it, with EDITTAG as
     * the request code; views that are not a LinearLayout are ignored.
     */
    private void go2TagEdit(View v, int position) {
        if (v instanceof LinearLayout) {
            TextView tv = (TextView) ((LinearLayout) v).findViewById(R.id.name);
            String s = tv.getText().toString().trim();
            Intent intent = new Intent(PatientAddTagActivity.this, TagEdit.class);
            intent.putExtra("nameTag", s);
            startActivityForResult(intent, EDITTAG);
        }
    }

    @OnClick({R.id.back, R.id.newtag, R.id.tv_add_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back closes the screen without setting a result, so unsaved selection changes are
            // dropped.
            case R.id.back:
                finish();
                break;

            case R.id.newtag:
                saveUserTags();
                break;
            case R.id.tv_add_tag:
                AddTagPopup tagPopup = new AddTagPopup(mContext);
                tagPopup.setOnConfirmListener(tagName -> {
                    saveTag(tagName);
                });
                tagPopup.showPopupWindow();

                break;
        }
    }

    private void saveTag(String tagName) {
        long patientId = pi.getId();
        // The new tag is attached only to this patient, whose id is passed as a one-element array.
        long[] is = {patientId};
        SaveTag st = new SaveTag(is);
        MaterialDialog loading = APPUtil.getLoadingDialog((Activity) mContext, "请稍等", "加载中...");
        loading.show();
        HttpUtils.getInstance().saveTag(tagName, st, new BaseObserver<String>(PatientAddTagActivity.this) {
            @Override
            protected void onHandleSuccess(String s) {
                // Success requires the response body to be the literal string "true"; anything
                // else shows the failure toast.
                if (s.equals("true")) {
                    ToastUtils.showShort(mContext, "添加标签成功！");
                    addTagAdapter.selectedItem(tagName);
                    getTagList();
                    APPUtil.post(new EventCenter(730));
                } else {
                    ToastUtils.showLong(mContext, "添加标签失败，请稍后再试！");
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // The loading dialog is dismissed when the request ends, so it closes on both
                // outcomes handled here.
                loading.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the result code, not the request code, so any child activity that returns
        // ENDTAG triggers a refetch.
        if (resultCode == ENDTAG) {
            getTagList();
        }
    }

    private void saveUserTags() {
        // The array and the string follow adapter order; for ["a","b"] the string becomes "a,b,",
        // and the split in init reads it back as two names.
        int size = addTagAdapter.getData().size();
        String[] stags = new String[size];
        String tags = "";
        for (int i = 0; i < size; i++) {
            stags[i] = addTagAdapter.getData().get(i);
            tags += addTagAdapter.getData().get(i) + ",";
        }
        // The local patient object is updated before the request is sent.
        pi.setTags(tags);

        SaveTags st = new SaveTags(stags);
        HttpUtils.getInstance().saveUserTags(pi.getId(), st, new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String o) {
                if (o.equals("true")) {
                    // Only a "true" response closes the screen, returning RESULT_OK with the
                    // launching intent; otherwise the user stays here.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
            }
        });
    }

    @Override
    protected Toolbar getToolbar() {
        // No toolbar is supplied for this screen.
        return null;
    }

    @Override
    protected int getView() {
        return R.layout.activity_patient_add_tag;
    }
}
