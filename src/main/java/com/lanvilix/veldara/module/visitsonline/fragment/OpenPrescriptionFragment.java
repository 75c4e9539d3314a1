/*
 * Shows a patient header above a list of items loaded through OpanPrescriptionPresent, and opens
 * PrescriptionActivity when the add button is tapped. newInstance packs a function code and a
 * patient Parcelable into the arguments. initData reads them back, fills the header and starts the
 * first load through refreshData. The presenter passes the results back to fillData. That method
 * edits medList in place and notifies mMedAdapter. So initData relies on bindUI having found the
 * views and on bindEvent having built the adapter.
 */
package com.lanvilix.veldara.module.visitsonline.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.activity.PrescriptionActivity;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.shop.bean.OrderResultBean;
import com.lanvilix.veldara.module.visitsonline.PersonalVisitsOnlineActivity;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.visitsonline.present.OpanPrescriptionPresent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class OpenPrescriptionFragment extends XLazyFragment<OpanPrescriptionPresent> implements View.OnClickListener {
    /**
     * Raw BaseAdapter type; it is created in bindEvent over medList and shared with fillData.
     */
    BaseAdapter mMedAdapter;
    OnlineResultBean.ListBean.TpatientUserBean mPatientUser;
    ImageView iv_avatar2;
    TextView tv_name2;
    TextView tv_phone2;
    TextView tv_address2;
    TextView yongyaofnagfa;
    TextView tv_yongyaofnagfa;
    View line_yongyaofnagfa;
    LinearLayout chufmc;
    View line_chufmc;
    LinearLayout ll_changyongfang;
    View line_changyongfang;
    TextView tv_edit_med;
    RecyclerView mRecyclerView;

    /**
     * Handed to the adapter in bindEvent; fillData changes it in place and then notifies, so it
     * must remain the same list object.
     */
    List<OrderResultBean.ListBean> medList = new ArrayList<>();
    /**
     * Read from the arguments in initData (0 if absent) and passed unchanged to the presenter on
     * every load.
     */
    int function = 0;

    /**
     * num is stored under "function" and the patient under "patient"; initData reads these keys
     * back and expects both.
     */
    public static OpenPrescriptionFragment newInstance(int num, OnlineResultBean.ListBean.TpatientUserBean mPatientInfo) {
        OpenPrescriptionFragment fragment = new OpenPrescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", num);
        bundle.putParcelable("patient", mPatientInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public OpanPrescriptionPresent newP() {
        return new OpanPrescriptionPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_opan_prescripton;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        iv_avatar2 = rootView.findViewById(R.id.iv_avatar);
        tv_name2 = rootView.findViewById(R.id.tv_name);
        tv_phone2 = rootView.findViewById(R.id.tv_phone);
        tv_address2 = rootView.findViewById(R.id.tv_address);
        yongyaofnagfa = rootView.findViewById(R.id.yongyaofnagfa);
        tv_yongyaofnagfa = rootView.findViewById(R.id.tv_yongyaofnagfa);
        line_yongyaofnagfa = rootView.findViewById(R.id.line_yongyaofnagfa);
        chufmc = rootView.findViewById(R.id.chufmc);
        line_chufmc = rootView.findViewById(R.id.line_chufmc);
        ll_changyongfang = rootView.findViewById(R.id.ll_changyongfang);
        line_changyongfang = rootView.findViewById(R.id.line_changyongfang);
        mRecyclerView = rootView.findViewById(R.id.rv_live);

        // Hides the medication usage, prescription name and common-formula rows plus the change
        // link, leaving only the header and the list.
        yongyaofnagfa.setVisibility(View.GONE);
        tv_yongyaofnagfa.setVisibility(View.GONE);
        line_yongyaofnagfa.setVisibility(View.GONE);
        chufmc.setVisibility(View.GONE);
        line_chufmc.setVisibility(View.GONE);
        ll_changyongfang.setVisibility(View.GONE);
        line_changyongfang.setVisibility(View.GONE);
        rootView.findViewById(R.id.tv_change).setVisibility(View.GONE);
        tv_edit_med = rootView.findViewById(R.id.tv_edit_med);
        // The edit button is relabelled and its tap is handled by this fragment's onClick.
        tv_edit_med.setText("添加药材");
        tv_edit_med.setOnClickListener(this);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // convert binds no model data; it only registers item_content for clicks, so each row
        // shows just its layout's static content.
        mMedAdapter = new BaseAdapter<OrderResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia, medList) {
            @Override
            protected void convert(BaseViewHolder helper, OrderResultBean.ListBean model) {
                helper.addOnClickListener(R.id.item_content);
            }
        };
        // Sets up the adapter's empty view, which shows while medList has no items.
        APPUtil.onBindEmptyView(mActivity, mMedAdapter);
        // A grid with span 1 lays items out as a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mMedAdapter);
        mMedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_content:
                        // Whichever row is tapped, the hosting activity's own intent extras are
                        // forwarded unchanged; position is not used.
                        startActivity(new Intent(mActivity, PersonalVisitsOnlineActivity.class).putExtras(mActivity.getIntent()));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        // Assumes creation through newInstance: with no arguments getArguments() returns null and
        // this throws.
        function = getArguments().getInt("function", 0);

        // mPatientUser is not null-checked; a missing "patient" argument fails on the next line.
        mPatientUser = getArguments().getParcelable("patient");

        tv_name2.setText(mPatientUser.getUserName());
        tv_phone2.setText("(本人)");
        // Shows the formatted birthday and sex in the address view, separated by two spaces.
        tv_address2.setText(APPUtil.getFormatBirthday(mPatientUser.getBirthday()) + "  " + mPatientUser.getSex());
        if (!TextUtils.isEmpty(mPatientUser.getAvatar())) {
            GlideUtils.onLoadImg(iv_avatar2, mPatientUser.getAvatar());
        } else {
            // The string literal is the receiver, so a null sex is safe and, like any other value,
            // gets the female default image.
            if ("男".equals(mPatientUser.getSex())) {
                Bitmap bitmap;
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.headmale_doc);
                iv_avatar2.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap;
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.headfemale_doc);
                iv_avatar2.setImageBitmap(bitmap);
            }
        }
        refreshData(true);
    }

    /**
     * isPullToRefresh tells the presenter, and fillData after it, whether to replace the list or
     * append to it.
     */
    protected void refreshData(boolean isPullToRefresh) {
        getP().loadData(function, isPullToRefresh);
    }

    /**
     * On refresh a page replaces the list. Otherwise it is appended unless medList already holds
     * getTotal() items. Example: total 25, 20 held, a 5-item page gives 25, and the next call sees
     * 25 >= 25 and ends load-more.
     */
    public void fillData(OrderResultBean data, boolean isPullToRefresh) {
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            final List<OrderResultBean.ListBean> products = data.getList();
            if (isPullToRefresh) {
                medList.clear();
                medList.addAll(products);
            } else {
                // The check runs before adding, so the page that reaches the total is still
                // appended and load-more ends only on the following call.
                if (medList.size() >= data.getTotal()) {
                    mMedAdapter.loadMoreEnd();
                } else {
                    medList.addAll(products);
                }
            }
            mMedAdapter.notifyDataSetChanged();
        } else {
            medList.clear();
            mMedAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result for request 100 from go2Prescription is only passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void endRefreshList() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_med:
                // The PatientsInfo passed on holds only a fixed birthday; nothing from
                // mPatientUser is copied into it.
                PatientsInfo info = new PatientsInfo();
                info.setBirthday("2020-02-02 20:20:20");
                go2Prescription(info);
                break;
            default:
                break;
        }
    }

    private void go2Prescription(PatientsInfo info) {
        // Sets the shared OpenPerscriptionBean singleton's open type to 0 before each launch.
        OpenPerscriptionBean.getInstance().setOpenType(0);
        Intent intent = new Intent();
        intent.putExtra("patientinfo", info);
        // The VisitsOnline extra is 1 so the launched screen can tell it was opened from this
        // flow.
        intent.putExtra("VisitsOnline", 1);
        startActivityForResult(intent.setClass(mActivity, PrescriptionActivity.class), 100);
    }
}
