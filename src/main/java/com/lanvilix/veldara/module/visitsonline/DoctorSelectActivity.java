/*
 * Lets the user pick one or more doctors from a list passed in by the caller and hands the list
 * back as the activity result. The caller's beans arrive in the "TonlineUserList" extra, and those
 * with status 1 start out selected. Two RecyclerViews share this state: rv_content1 lists every
 * doctor with a check mark, and rv_content shows the avatars in mSelectList in a horizontal row.
 * Tapping a row toggles it in mSelectList, flips the bean's status between 1 and 0, refreshes both
 * lists and updates the count on the confirm button. Confirm returns all of mList, so the caller
 * must tell the chosen doctors apart by status.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineUserBean;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class DoctorSelectActivity extends XActivity implements View.OnClickListener {
    LinearLayout back;
    TextView tv_right;
    TextView tv_title;
    RecyclerView rv_content;
    RecyclerView rv_content1;
    BaseAdapter mAdapter;
    BaseAdapter mSelectAdapter;
    /**
     * Selected doctors; they are the same bean objects as in mList, so a status set through one
     * list is seen in the other.
     */
    List<OnlineUserBean> mSelectList = new ArrayList<>();
    ArrayList<OnlineUserBean> mList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "DoctorSelectActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "DoctorSelectActivity");
    }
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        back = findViewById(R.id.back);
        tv_right = findViewById(R.id.tv_right);
        tv_title = findViewById(R.id.tv_title);
        rv_content = findViewById(R.id.rv_content);
        rv_content1 = findViewById(R.id.rv_content1);

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
    }

    /**
     * Order matters: both adapters must exist before getListDoctor fills their lists and calls
     * notifyDataSetChanged on them.
     */
    public void fillListData() {
        initRv();
        initRv1();
        getListDoctor();
    }

    private void getListDoctor() {
        // The caller must supply this extra, because the loop reads it without a null check.
        // Example: three doctors with statuses 1, 0, 1 give two preselected entries and the button
        // text 确定(2).
        List<OnlineUserBean> TonlineUserList = getIntent().getParcelableArrayListExtra("TonlineUserList");
        for (OnlineUserBean onlineUserBean : TonlineUserList) {
            if (onlineUserBean.getStatus() == 1) {
                mSelectList.add(onlineUserBean);
            }
        }
        // Cleared and refilled in place rather than reassigned, since mAdapter was constructed
        // around this list object.
        mList.clear();
        mList.addAll(TonlineUserList);
        mAdapter.notifyDataSetChanged();
        mSelectAdapter.notifyDataSetChanged();
        tv_right.setText(String.format("确定(%s)", mSelectList.size()));
    }

    //已选医生头像列表
    public void initRv() {
        mSelectAdapter = new BaseAdapter<OnlineUserBean, BaseViewHolder>(R.layout.item_doctor_select_show, mSelectList) {
            @Override
            protected void convert(BaseViewHolder helper, OnlineUserBean item) {
                ImageView fiv = helper.getView(R.id.fiv);
                showHeadImg(fiv, item);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_content.setLayoutManager(linearLayoutManager);
        rv_content.setAdapter(mSelectAdapter);
        mSelectAdapter.notifyDataSetChanged();
    }

    public void initRv1() {
        mAdapter = new BaseAdapter<OnlineUserBean, BaseViewHolder>(R.layout.item_doctor_select_mult, mList) {
            @Override
            protected void convert(BaseViewHolder helper, OnlineUserBean item) {
                ImageView checkBox = helper.getView(R.id.checkBox);
                checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                // Each row starts unchecked and turns checked only if a doctor with the same IM
                // user id is in mSelectList, so the check mark follows mSelectList, not the bean's
                // status.
                for (OnlineUserBean onlineUserBean : mSelectList) {
                    if (item.getImUserId() == onlineUserBean.getImUserId()) {
                        checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                        break;
                    }
                }
                helper.setText(R.id.tv_name, item.getUserName());
                ImageView iv_function = helper.getView(R.id.iv_function);
                showHeadImg(iv_function, item);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineUserBean t = mList.get(position);
                boolean isSelect = false;
                // Toggles by IM user id: a match is removed and set to status 0. Breaking right
                // after the remove keeps the for-each loop from throwing
                // ConcurrentModificationException.
                for (OnlineUserBean onlineUserBean : mSelectList) {
                    if (t.getImUserId() == onlineUserBean.getImUserId()) {//选中过
                        isSelect = true;
                        t.setStatus(0);
                        mSelectList.remove(onlineUserBean);
                        notifyItemChanged(position);
                        break;
                    }
                }
                // No match means the row was not selected, so it is marked status 1 and appended,
                // which puts its avatar at the end of the horizontal row.
                if (!isSelect) {
                    t.setStatus(1);
                    mSelectList.add(t);
                    notifyItemChanged(position);
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, mAdapter);
        rv_content1.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content1.addItemDecoration(new DeflateItemDecoration(RecyclerView.VERTICAL, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        rv_content1.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Redraws only the tapped row in the full list but the whole selected list, because an add or
     * a remove shifts positions there; then it rewrites the count on the confirm button.
     */
    private void notifyItemChanged(int position) {
        mAdapter.notifyItemChanged(position);
        mSelectAdapter.notifyDataSetChanged();
        tv_right.setText(String.format("确定(%s)", mSelectList.size()));
    }

    private void showHeadImg(ImageView iv_head, OnlineUserBean accebtInfo) {
        // A null bean or an empty avatar URL falls back to the bundled default doctor image
        // instead of a Glide load.
        if (accebtInfo == null || TextUtils.isEmpty(accebtInfo.getAvatar())) {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
            iv_head.setImageBitmap(bm);
        } else {
            GlideUtils.onLoadImg(iv_head, accebtInfo.getAvatar());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.tv_right:
                // At least one doctor must be chosen; otherwise a toast is shown and the screen
                // stays open.
                if (mSelectList.isEmpty()) {
                    ToastUtils.showShort(mContext, "请选择医生");
                } else {
                    Intent intent = new Intent();
                    // Returns the full list, in which each bean's status now reflects the user's
                    // choice.
                    intent.putParcelableArrayListExtra("TonlineUserList", mList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_doctor_select;
    }

}
