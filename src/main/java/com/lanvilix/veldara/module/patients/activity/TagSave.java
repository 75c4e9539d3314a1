/*
 * Creates a new tag from the patients passed in as "listSelectedPatient". It reuses the tag edit
 * layout, hiding the delete control and setting its own title. Members are held only locally,
 * shrunk in delete mode or grown by merging NewTag picks, until savetag sends the name and all
 * member ids in one saveTag call. The static helpers addMembers and memberIds are also called by
 * TagEdit, so both screens merge and send members the same way.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.bean.SaveTag;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import qdx.indexbarlayout.IndexLayout;

/**
 * 保存新标签: names a new tag for the patients picked in NewTag ("listSelectedPatient"); members can
 * be added (NewTag, EDIT2NEW) or removed before saving. Returns TagList.ADDTAG once the server
 * answers "true".
 */
public class TagSave extends BaseActivity {
    EditText input_tag;
    ImageView iv_reduce_member;
    TextView tv_reduce_member;
    TextView tv_add_member;
    IndexLayout ilIndex;
    RecyclerView mRecyclerView;
    TextView tv_num;

    /**
     * Local member list backing the adapter; it starts as the passed picks and is exactly what
     * saveTag sends.
     */
    List<PatientsInfo> members = new ArrayList<>();
    BaseAdapter<PatientsInfo, BaseViewHolder> mAdapter;
    boolean showDelete;

    @Override
    protected int getView() {
        return R.layout.activity_tag_edit;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void init() {
        // A missing extra leaves the list empty; saveTag does not check for members, so a tag with
        // no members can still be sent.
        List<PatientsInfo> selected = (List<PatientsInfo>) getIntent().getSerializableExtra("listSelectedPatient");
        if (selected != null) {
            members.addAll(selected);
        }
        // Hidden because a tag that is not saved yet has nothing on the server to delete.
        findViewById(R.id.tv_delete_tag).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("新建标签");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseAdapter<PatientsInfo, BaseViewHolder>(R.layout.item_tag_member, members) {
            @Override
            protected void convert(BaseViewHolder helper, PatientsInfo item) {
                helper.setText(R.id.tv_name, item.getUserName());
                helper.setVisible(R.id.iv_delete, showDelete);
                helper.addOnClickListener(R.id.iv_delete);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes members directly, the same list the adapter draws.
                members.remove(position);
                showMembers();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        showMembers();
    }

    void showMembers() {
        tv_num.setText("标签成员(" + members.size() + ")");
        mAdapter.notifyDataSetChanged();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cleartext:
                input_tag.setText("");
                break;
            case R.id.iv_reduce_member:
            case R.id.tv_reduce_member:
                showDelete = !showDelete;
                tv_reduce_member.setText(showDelete ? "完成" : "删除");
                showMembers();
                break;
            case R.id.tv_add_member:
                Intent intent = new Intent(mContext, NewTag.class);
                intent.putExtra("function", TagList.EDIT2NEW);
                startActivityForResult(intent, TagList.EDIT2NEW);
                break;
            case R.id.savetag:
                saveTag();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a back press from NewTag returns no data and is skipped by
        // the null test.
        if (requestCode == TagList.EDIT2NEW && data != null) {
            addMembers(members, (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient"));
            showMembers();
        }
    }

    /**
     * Adds the picked patients that are not members yet (matched by id).
     */
    static void addMembers(List<PatientsInfo> members, List<PatientsInfo> picked) {
        // A null pick list changes nothing.
        if (picked == null) {
            return;
        }
        // Example: members with ids [3, 5] and picks [5, 7] give [3, 5, 7], since 5 is skipped and
        // 7 appended. The check runs against members as it grows, so a patient repeated inside
        // picked is added only once.
        for (PatientsInfo p : picked) {
            boolean has = false;
            for (PatientsInfo m : members) {
                if (m.getId() == p.getId()) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                members.add(p);
            }
        }
    }

    /**
     * Copies member ids, in list order, into a long array for the SaveTag body; an empty list
     * yields an empty array.
     */
    static long[] memberIds(List<PatientsInfo> members) {
        long[] ids = new long[members.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = members.get(i).getId();
        }
        return ids;
    }

    private void saveTag() {
        String name = input_tag.getText().toString().trim();
        // Only a non-empty trimmed name is required; the member count is not checked.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(mContext, "请输入标签名称");
            return;
        }
        HttpUtils.getInstance().saveTag(name, new SaveTag(memberIds(members)), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                // Only the exact string "true" counts as saved; any other reply keeps the screen
                // open for a retry.
                if ("true".equals(s)) {
                    ToastUtils.showShort(mContext, "保存成功！");
                    APPUtil.post(new EventCenter(730));
                    // NewTag's onActivityResult waits for this ADDTAG code before it clears
                    // selections and finishes.
                    setResult(TagList.ADDTAG);
                    finish();
                } else {
                    ToastUtils.showLong(mContext, "保存标签失败，请稍后再试！");
                }
            }
        });
    }
}
