/*
 * Edits an existing tag named by the "nameTag" extra. init shows the name, binds the adapter to
 * members and loads them from the server. After that the member list changes only locally, by
 * removing rows in delete mode or by merging picks returned from NewTag, until savetag sends it.
 * Saving first renames through updateTag when the name changed, then stores the whole member id
 * list under the current name; deleting asks for confirmation first. Both save and delete post
 * EventCenter(730) and report to the caller with a TagList result code rather than RESULT_OK.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.bean.SaveTag;
import com.lanvilix.veldara.module.patients.info.CommonBackInfo;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import qdx.indexbarlayout.IndexLayout;

/**
 * 编辑标签 ("nameTag"): renames the tag, changes its patients (getTPList loads them) or deletes it.
 * A save returns TagList.ADDTAG, a delete TagList.DELTAG.
 */
public class TagEdit extends BaseActivity {
    EditText inputTag;
    ImageView iv_reduce_member;
    TextView tv_reduce_member;
    IndexLayout ilIndex;
    RecyclerView mRecyclerView;
    TextView tv_num;
    TextView tv_delete_tag;
    TextView tv_title;

    /**
     * Tag name as currently stored on the server; it changes only after a rename succeeds, so
     * later calls use the new name.
     */
    String nameTag;
    List<PatientsInfo> members = new ArrayList<>();
    BaseAdapter<PatientsInfo, BaseViewHolder> mAdapter;
    /**
     * Delete mode: when true each member row shows its iv_delete control; the reduce controls
     * toggle it.
     */
    boolean showDelete;

    @Override
    protected int getView() {
        return R.layout.activity_tag_edit;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        nameTag = getIntent().getStringExtra("nameTag");
        tv_title.setText("编辑标签");
        inputTag.setText(nameTag);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseAdapter<PatientsInfo, BaseViewHolder>(R.layout.item_tag_member, members) {
            @Override
            protected void convert(BaseViewHolder helper, PatientsInfo item) {
                helper.setText(R.id.tv_name, item.getUserName());
                // Visibility is set again for every row on each notifyDataSetChanged, which is how
                // toggling showDelete updates all rows at once.
                helper.setVisible(R.id.iv_delete, showDelete);
                helper.addOnClickListener(R.id.iv_delete);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removal is local only; the server's member list changes only when savetag is
                // pressed.
                members.remove(position);
                showMembers();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Draws a zero count first, then getMembers fills the list asynchronously.
        showMembers();
        getMembers();
    }

    /**
     * 获取标签下的患者
     */
    private void getMembers() {
        HttpUtils.getInstance().getTPList(nameTag, new BaseObserver<List<PatientsInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<PatientsInfo> list) {
                // The reply replaces whatever members holds; a null list leaves it empty.
                members.clear();
                if (list != null) {
                    members.addAll(list);
                }
                showMembers();
            }
        });
    }

    void showMembers() {
        // Example: three members show as 标签成员(3).
        tv_num.setText("标签成员(" + members.size() + ")");
        mAdapter.notifyDataSetChanged();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cleartext:
                inputTag.setText("");
                break;
            case R.id.iv_reduce_member:
            case R.id.tv_reduce_member:
                // Each press flips the mode; the label reads 完成 while rows are deletable and 删除
                // otherwise.
                showDelete = !showDelete;
                tv_reduce_member.setText(showDelete ? "完成" : "删除");
                showMembers();
                break;
            case R.id.iv_add_member:
            case R.id.tv_add_member:
                // NewTag in EDIT2NEW mode allows several picks and returns them here instead of
                // opening TagSave.
                Intent intent = new Intent(mContext, NewTag.class);
                intent.putExtra("function", TagList.EDIT2NEW);
                startActivityForResult(intent, TagList.EDIT2NEW);
                break;
            case R.id.tv_delete_tag:
                MaterialDialog dialog = APPUtil.getConfirmDialog(mActivity, "删除", "确认删除这个标签吗？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Only the positive button calls deleteTag.
                        if (which.equals(DialogAction.POSITIVE)) {
                            deleteTag();
                        }
                    }
                });
                dialog.show();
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
        // resultCode is not checked; NewTag attaches data only on confirm, so a back press there
        // gives null data and is skipped.
        if (requestCode == TagList.EDIT2NEW && data != null) {
            // Merging by id keeps patients already in the tag from being added twice.
            TagSave.addMembers(members, (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient"));
            showMembers();
        }
    }

    private void deleteTag() {
        HttpUtils.getInstance().deleteTag(nameTag, new BaseObserver<CommonBackInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(CommonBackInfo commonBackInfo) {
                // The tag counts as deleted only when msg is exactly "success"; any other message
                // leaves the screen open with no toast.
                if ("success".equals(commonBackInfo.getMsg())) {
                    ToastUtils.showShort(mContext, "删除成功!");
                    APPUtil.post(new EventCenter(730));
                    // DELTAG tells the caller the tag is gone, as distinct from ADDTAG after a
                    // save.
                    setResult(TagList.DELTAG);
                    finish();
                }
            }
        });
    }

    /**
     * A changed name is renamed first (edit_tag_name), then the members are set under the new name.
     */
    private void saveTag() {
        String name = inputTag.getText().toString().trim();
        // The name is trimmed first, so a name made only of spaces is rejected.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(mContext, "请输入标签名称");
            return;
        }
        // An unchanged name skips the rename call and goes straight to saving members.
        if (name.equals(nameTag)) {
            saveMembers(name);
            return;
        }
        HttpUtils.getInstance().updateTag(nameTag, name, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                // Only the string "true" counts as success; otherwise nameTag keeps the old name,
                // so a retry renames from it again.
                if ("true".equals(s)) {
                    // Set before saveMembers, so if the member save then fails, a retry sees the
                    // new name as current and skips the rename.
                    nameTag = name;
                    saveMembers(name);
                } else {
                    ToastUtils.showLong(mContext, "修改标签失败，请稍后再试！");
                }
            }
        });
    }

    private void saveMembers(String name) {
        // The whole current list is sent rather than a difference against the server; an empty
        // members list sends an empty id array.
        HttpUtils.getInstance().saveTag(name, new SaveTag(TagSave.memberIds(members)), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showShort(mContext, "保存成功！");
                    APPUtil.post(new EventCenter(730));
                    setResult(TagList.ADDTAG);
                    finish();
                } else {
                    ToastUtils.showLong(mContext, "保存标签失败，请稍后再试！");
                }
            }
        });
    }
}
