/*
 * Shows one patient's profile, which arrives as the "patientinfo" extra, and lists that patient's
 * prescription orders fetched from the server. init reads the patient into pi first, then fills
 * the views, sets up the order list and loads page 1. Every click handler reads pi, and most pass
 * it on to the next screen through creatIntent. Edits come back through onActivityResult under
 * request 9527, which replaces pi and redraws the views. Chat and prescribing go through
 * go2OnlineMessageActivity. It either creates or looks up an online inquiry before opening the
 * message screen.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtetia.im.imcore.event.UnreadEvent;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.module.my.activity.NdfSelectActivity;
import com.lanvilix.veldara.module.patients.activity.EditPatientActivity;
import com.lanvilix.veldara.module.patients.activity.MedicalRecord;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.bean.BodyParameterCreateInquiry;
import com.lanvilix.veldara.module.visitsonline.bean.BodyParameterStatus;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.PatientsUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.utils.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientsOnlineDetailActivity extends BaseActivity {

    @BindView(R.id.headicon)//头像
            ImageView ivHeadicon;
    @BindView(R.id.patientname)//姓名
            TextView tvName;
    @BindView(R.id.age)//年龄
            TextView tvAge;
    @BindView(R.id.phone)//手机号1
            TextView tvPhone;
    @BindView(R.id.phone2)//手机号2
            TextView phone2;
    @BindView(R.id.address)//地址
            TextView tvAddress;
    @BindView(R.id.bingzheng)//病症
            TextView tvBingZheng;
    @BindView(R.id.go2URAN)//gotoURAN
            LinearLayout go2URAN;
    @BindView(R.id.kaichufang)//开处方
            TextView kaichufang;
    @BindView(R.id.tv_sex)//性别
            TextView tv_sex;
    @BindView(R.id.tv_tags)//填标签
            TextView tv_tags;

    /**
     * Must be set before any view is filled or any click is handled, because initView, go2URAN and
     * go2OnlineMessageActivity all dereference it without a null check.
     */
    PatientsInfo pi;//传递过来的就诊人信息
    @BindView(R.id.tv_history)//过敏史
            TextView tv_history;
    @BindView(R.id.tv_past_history)//既往史
            TextView tv_past_history;
    @BindView(R.id.tv_hight)//身高
            TextView tv_hight;
    @BindView(R.id.tv_weight)//体重
            TextView tv_weight;
    @BindView(R.id.tv_count)//开方次数
            TextView tv_count;
    @BindView(R.id.tv_identity_card)//身份证号码
            TextView tv_identity_card;
    @BindView(R.id.rv_live)//线下就诊记录
            RecyclerView mRecyclerView;
    @BindView(R.id.nsv_content)//内容滚动区域
            NestedScrollView nsv_content;
    /**
     * Refresh loads always request page 1; non-refresh loads pre-increment this before the
     * request, so the first load-more asks for page 2.
     */
    private int pageNum = 1;
    BaseAdapter mListAdapter;
    /**
     * The adapter is built over this same instance, so loadData clears and appends to it in place
     * and then notifies the adapter.
     */
    List<ReceptionRootBean.ListBean> list=new ArrayList<>();
@Override
protected int getView() {
        return R.layout.activity_patient_online_detail;
        }

//Message Event自接收
@Subscribe(priority = 11, threadMode = ThreadMode.MAIN)
public void onEventMainThread(UnreadEvent event) {
        UnreadEvent.Event type = event.event;
        switch (type) {
default:
        break;
        }
        }

@Override
protected void onResume() {
        super.onResume();
        }

@Override
public void onPause() {
        super.onPause();
        }

@OnClick({R.id.back, R.id.go2MedicalRecord, R.id.confirm,
                R.id.tv_chat, R.id.kaichufang, R.id.ll_tags, R.id.phone,
                R.id.rl_info, R.id.go2URAN, R.id.ll_edit})
public void onViewClicked(View view) {
        // Returns early when APPUtil.isDoubleClick reports true, so a fast second tap does not
        // start the same screen twice.
        if (APPUtil.isDoubleClick()) return;
        switch (view.getId()) {
        case R.id.kaichufang:
        go2Prescription();
        break;
case R.id.tv_chat:
        go2Chat();
        break;
        case R.id.back:
        finish();
        break;
case R.id.go2URAN:
        go2URAN();
        break;
case R.id.go2MedicalRecord:
        go2MedicalRecord();
break;
        // EditPatientActivity reads the "function" extra: 0 here for tags, 3 below for profile
        // editing; both come back under request 9527.
        case R.id.ll_tags://编辑标签
        go2EditPatientActivity(0);
        break;
        case R.id.phone://打电话
        callPhone();
        break;
// These three ids fall through to the same profile-edit call.
case R.id.ll_edit:
        case R.id.confirm:
        case R.id.rl_info://编辑资料
        go2EditPatientActivity(3);
        break;
default:
        break;
        }
        }

//从编辑页面返回后的处理
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // An OK result with data replaces pi, redraws the views and hands the new patient to
        // PatientsUtils.updataPatient; an OK result without data closes this screen instead.
        case 9527://是那个使用startActivityForResult方法跳转来的
        if (resultCode == RESULT_OK) {
//刷新界面
        if (data != null) {
        pi = data.getParcelableExtra("patientinfo");
        initView();
        PatientsUtils.updataPatient(pi);
        } else {
        finish();
        }
        }
        break;
        case 100:
        if (resultCode == RESULT_OK) {
        finish();
        }
        break;
        }
        }


//拨打电话
private void callPhone() {
// The number is taken from the displayed text, which initView fills from pi.getPhone(); a blank
// value or one APPUtil.isMobile rejects only shows a toast.
final String number = tvPhone.getText().toString();
        if (!TextUtils.isEmpty(number) && APPUtil.isMobile(number)) {
        AppUtils.callPhone(mContext, number);
        } else {
        ToastUtils.showShort(mContext, "请编辑正确的手机号！");
        }
        }

private void go2EditPatientActivity(int function) {
        Intent intent = creatIntent().setClass(this, EditPatientActivity.class);
        intent.putExtra("function", function);
        startActivityForResult(intent, 9527);
        }

//病历
private void go2MedicalRecord() {
        startActivity(creatIntent().setClass(this, MedicalRecord.class));
}

//连接
private boolean go2URAN() {
        // Returns whether the device-select screen was opened, so init can close this screen after
        // an automatic jump.
        String phone = pi.getPhone();
        if (!TextUtils.isEmpty(phone) && APPUtil.isMobile(phone)) {
        startActivity(creatIntent().setClass(this, NdfSelectActivity.class));
        return true;
        } else {
        ToastUtils.showLong(mContext, "请修改患者的手机号为有效手机号！");
        return false;
        }
        }

//聊天
private void go2Chat() {
        go2OnlineMessageActivity(1);
        }


//开处方
private void go2Prescription() {
        go2OnlineMessageActivity(2);
        }

/**
 * Needs a nonzero imUserId or onlinePatientId; if both are 0 it only shows a toast. One observer
 * serves both requests below. On success it opens OnlineMessageActivity with the returned inquiry,
 * its chat key "1_" plus imUserId, and the requested tab. A null bean gives a toast instead.
 */
private void go2OnlineMessageActivity(int selectTab) {
        //如果是关注过的、有id，再进行问诊，否则提示关注
        if (pi.getImUserId() == 0 && pi.getOnlinePatientId() == 0) {
        ToastUtils.showLong(mContext, "让患者关注公众号并绑定手机号码！");
        return;
        }
        // Paired with dismissLoadingDialog in the observer's onEndNetwork, so the dialog closes on
        // success and on failure.
        showLoadingDialog();
        BaseObserver<OnlineResultBean.ListBean> consultationObserver = new BaseObserver<OnlineResultBean.ListBean>(mActivity) {
        @Override
        protected void onHandleSuccess(OnlineResultBean.ListBean bean) {
        if (bean == null) {
        ToastUtils.showLong(PatientsOnlineDetailActivity.this.mContext, "患者问诊单信息异常，返回刷新列表后请重新进入！");
        } else {
        Intent intent = new Intent();
        intent = new Intent(PatientsOnlineDetailActivity.this.mActivity, OnlineMessageActivity.class);
        intent.putExtra("chat_session_key", "1_" + bean.getImUserId());
        intent.putExtra("patient", bean);
        // Status 0 or 1 maps to function 0, status 5 to 1, and any other status, such as 3, to 2.
        intent.putExtra("function", bean.getStatus() <= 1 ? 0 : bean.getStatus() == 5 ? 1 : 2);
        intent.putExtra("selectTab", selectTab);//选中进入详情那个tab页
        intent.putExtra("from", 1);
        startActivityForResult(intent, 9595);
        // Only when the patient had no imUserId: the id from the newly created inquiry is stored
        // in pi and broadcast as an update. The next call then takes the lookup branch instead of
        // creating another inquiry.
        if (pi.getImUserId() == 0) {
        pi.setImUserId(bean.getImUserId());
        APPUtil.post(new EventCenter(C.CODE.UPDATA_PATIENT, pi));
        }
        }
        }

@Override
public void onEndNetwork() {
        super.onEndNetwork();
        PatientsOnlineDetailActivity.this.dismissLoadingDialog();
        }
        };

        // With no imUserId yet, the request creates an inquiry from the online patient id, the
        // patient id and the logged-in user's id; otherwise it queries by imUserId.
        if (pi.getImUserId() == 0) {//创建问诊单
BodyParameterCreateInquiry bodyParameter = new BodyParameterCreateInquiry();
        bodyParameter.onlinePatientId = pi.getOnlinePatientId();
        bodyParameter.patientId = pi.getId();
        bodyParameter.userId = String.valueOf(UserDataUtils.getInstance().getUserInfo().getId());
        HttpUtils.getInstance().getOnlineInquiryByUserCreate(bodyParameter, consultationObserver);
        } else {//查询问诊单
BodyParameterStatus bodyParameterState = new BodyParameterStatus();
        HttpUtils.getInstance().getOnlineInquiryByImUserId(pi.getImUserId(), bodyParameterState, consultationObserver);
        }
        }


/**
 * Uses the same "patientinfo" key that init reads, so the screens started from here receive the
 * current patient.
 */
private Intent creatIntent() {
        Intent intent = new Intent();
        intent.putExtra("patientinfo", pi);
        return intent;
        }

@Override
protected boolean onBackEvent() {
        // When the screen was opened with the "addpatinet" flag, going back sets result code 100
        // before the default back handling runs.
        if (getIntent().getBooleanExtra("addpatinet", false))
//返回
        {
        this.setResult(100);
        }
        return super.onBackEvent();
        }

@Override
protected Toolbar getToolbar() {
        return null;
        }

@Override
protected void init() {
        // Read before anything else, since both the automatic jump and initView use pi.
        pi = getIntent().getParcelableExtra("patientinfo");
        int function = getIntent().getIntExtra("function",
        -1);
        // With function 1 the device-select screen opens at once. If the phone is valid, this
        // screen finishes right after; otherwise a toast appears and the detail page loads as
        // usual.
        if (function == 1) {
        if (go2URAN()) {
        finish();
        }
        }

        findViewById(R.id.confirm).setVisibility(View.VISIBLE);
        initView();
        initRv();
        // The patient's id is sent as consultationUserId, so the list holds only this patient's
        // orders.
        loadData(true, pi.getId());
        // The scroll runs 360 ms after init, after the views filled here have been laid out, so
        // the page opens at its top.
        nsv_content.postDelayed(new Runnable() {
@Override
public void run() {
        nsv_content.scrollTo(0, 0);
        }
        }, 360);
        }

private void initRv() {
        // Each row shows the user name, the illness result in the tv_phone view, and the creation
        // time; taps are listened for on item_content only.
        mListAdapter = new BaseAdapter<ReceptionRootBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia, list) {
@Override
protected void convert(BaseViewHolder helper, ReceptionRootBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_phone, item.getIllnessResult());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.addOnClickListener(R.id.item_content);
        }
        };
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        // A span count of 1 lays the grid out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,1));
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
@Override
public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
        case R.id.item_content:
        Intent intent =new Intent(mActivity,PersonalConsiliaDetailActivity.class);
        // position indexes the same list the adapter shows, so the tapped row's id is passed as
        // "orderId".
        intent.putExtra("orderId",list.get(position).getId());
        startActivity(intent);
        break;
        }
        }
        });
        }



private void initView() {
        ivHeadicon.requestFocus();
        // Without an avatar URL, a default head image is chosen by comparing sex with
        // R.string.uran_male, and the sex label is set only in this branch; with a URL the image
        // is loaded as a circle and tv_sex keeps its layout value.
        if (TextUtils.isEmpty(pi.getAvatar())) {
        if (getString(R.string.uran_male).equals(pi.getSex())) {

        ivHeadicon.setBackgroundResource(R.drawable.headmale);
        tv_sex.setText("男");
        } else {
        ivHeadicon.setBackgroundResource(R.drawable.headfemale);
        tv_sex.setText("女");
        }
        } else {
        GlideUtils.loadCircleImg(ivHeadicon, pi.getAvatar());
        }
        tvName.setText(pi.getUserName());//姓名
        tvAge.setText(APPUtil.getFormatBirthday(pi.getBirthday()));//年龄
        tvPhone.setText(pi.getPhone());//电话1
        phone2.setText(pi.getPhone());//电话2
        tv_history.setText(pi.getAllergy());//过敏史
        tv_past_history.setText(pi.getPastHistory());//既往史
        tv_hight.setText("-");
        tv_weight.setText("-");
        String address;
        if (!TextUtils.isEmpty(pi.getRegionName())) {
        address = pi.getRegionName().replace(",", " ");
        } else {
        address = pi.getAddress();//详细地址
        }
        tvAddress.setText(pi.getAddress());//地址
        tvBingZheng.setText(pi.getMemo());
        tv_identity_card.setText(pi.getIdCard());
        // Only one trailing comma is removed: "a,b," becomes "a,b", but "a,," becomes "a,".
        String tag = pi.getTags();
        if (tag.length() > 0) {
        if (tag.endsWith(",")) {
        tag = tag.substring(0, tag.length() - 1);
        }
        }
        tv_tags.setText(tag);

        hidePage();//隐藏的内容
        }

/**
 * kaichufang is first shown only when neither no-select-org check holds. The checks after that can
 * only hide it, so a missing prescription permission, or an online or visits doctor, overrides
 * that first choice. go2URAN is hidden when config slot 11 is false, or when "patient_info" is
 * present and the doctor is online or visits.
 */
public void hidePage() {
//按医生状态和权限控制开处方、URAN连接的显示
        boolean isOrgPatient = !UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg() && !UserDataUtils.getInstance().isDoctorOnlineNoSelectOrg();

        if (isOrgPatient) {//是否隐藏开处方
        kaichufang.setVisibility(View.VISIBLE);

        } else {
//本页面控制开处方按钮
        kaichufang.setVisibility(View.GONE);
        }

        if (!UserDataUtils.getInstance().getPermissionsList().contains("\":\"prescription")) {
//匹配是否有 功能
        kaichufang.setVisibility(View.GONE);
        } else if (UserDataUtils.getInstance().isDoctorOnline() || UserDataUtils.getInstance().isDoctorVisits()) {
        kaichufang.setVisibility(View.GONE);
        }

        if (!ConfigDatas.homeModelShowArr[11]) {
//根据配置动态隐藏
        go2URAN.setVisibility(View.GONE);
        }
        if (UserDataUtils.getInstance().getPermissionsList().contains("patient_info")) {
//匹配是否有 功能
        if (UserDataUtils.getInstance().isDoctorOnline() || UserDataUtils.getInstance().isDoctorVisits()) {
        go2URAN.setVisibility(View.GONE);
        }
        }
        }

/**
 * Requests up to 999 orders per page, so one refresh normally returns the whole history.
 */
public void loadData(boolean refreshBool, Integer consultationUserId) {
//线下就诊记录
        ReqBodyPrecriptionOrderList bodyParameter = new ReqBodyPrecriptionOrderList(null);
        bodyParameter.consultationUserId = consultationUserId;
        bodyParameter.isConsultation = 1;
//调用网络请求
        HttpUtils.getInstance().getPrescriptionOrderList(
        refreshBool ? 1 : ++pageNum, 999, bodyParameter, new BaseObserver<ReceptionRootBean>(mActivity) {
@Override
protected void onHandleSuccess(ReceptionRootBean resultBean) {
        if (refreshBool) {
        pageNum = 1;
        }
        // The count shows the server total rather than the rows held, for example "开方(3)次" for a
        // total of 3, and 0 for a null result.
        tv_count.setText(String.format("开方(%s)次", resultBean == null ? 0 : resultBean.getTotal()));

        if (resultBean != null && resultBean.getList() != null && resultBean.getList().size() > 0) {
        if (refreshBool) {
        list.clear();
        list.addAll(resultBean.getList());
        } else {
                    // On load-more, a list that already holds the total ends paging and discards
                    // the page. For example, 20 rows with a total of 20 calls loadMoreEnd.
                    if (list.size() >= resultBean.getTotal()) {
                        mListAdapter.loadMoreEnd();
                    } else {
                        list.addAll(resultBean.getList());
                    }
                }
                mListAdapter.notifyDataSetChanged();
            } else {
                // A null or empty result clears the list even on load-more, so the empty view
                // bound in initRv appears.
                list.clear();
                mListAdapter.notifyDataSetChanged();
//无数据
            }
        }

        @Override
        public void onEndNetwork() {
            super.onEndNetwork();
        }

    });
    }
}
