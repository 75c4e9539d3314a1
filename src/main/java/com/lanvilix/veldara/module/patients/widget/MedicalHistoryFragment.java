/*
 * Shows one patient's profile header and a paged, filterable list of that patient's records. The
 * patient comes from the fragment arguments, and init fills the header and wires the list adapter
 * and the pull-to-refresh and load-more listeners to refreshData. refreshData builds each request
 * from the filter fields (timeStart, timeEnd, keshi, createUserId). Those fields are set when an
 * EventCenter filter event arrives, and that event also starts a fresh page-1 load. The filter
 * popup is filled by two separate requests: one for doctors and one for keshi types. Editing the
 * profile goes through EditPatientActivity for a result, and an OK result replaces pi, redraws the
 * header and spreads the change.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.veldara.module.patients.activity.EditPatientActivity;
import com.lanvilix.veldara.module.patients.activity.MedicalRecordDetail;
import com.lanvilix.veldara.module.patients.bean.BodyParameterRecordList;
import com.lanvilix.veldara.module.patients.info.ParseDoctorsList;
import com.lanvilix.veldara.module.patients.info.ParseRecordList;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.FlowLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.PatientsUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MedicalHistoryFragment extends BaseFragment {

    @BindView(R.id.headicon)
    ImageView ivHeadicon;
    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.sex)
    TextView tvSex;
    @BindView(R.id.age)
    TextView tvAge;
    @BindView(R.id.phone)
    TextView tvPhone;
    @BindView(R.id.tv_allergy)
    TextView tv_allergy;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.time)
    TextView tvTime;
    @BindView(R.id.rv_label)
    RecyclerView rv_label;

    @BindView(R.id.record)
    RecyclerView recyclerView;
    @BindView(R.id.shaixuan)
    TextView shaixuan;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Displays listRecord; refreshData changes that list in place and hands the same list back
     * through setNewData.
     */
    private AdapterRecord adapterRecord;
    private List<RecordInfo> listRecord = new ArrayList<>();
    PatientsInfo pi;
    /**
     * Adapter position of the last tapped record. The delete event removes the record at this
     * position, and the position is then reset to -1.
     */
    int clickPosition;
    ShaixuanMenuPopupRecord menuPopup;
    /**
     * Filter values sent with every record request. They are null until the first filter event
     * arrives.
     */
    private String timeStart;
    private String timeEnd;
    private String keshi;
    private String createUserId;

    int userid;
    /**
     * 页号
     */
    private int pageNum;

    /**
     * init reads the patient back under the same "patientinfo" key, so the fragment expects these
     * arguments to be present.
     */
    public static MedicalHistoryFragment newInstance(PatientsInfo pi) {
        MedicalHistoryFragment fragment = new MedicalHistoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("patientinfo", pi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the keyboard is hidden each time the user returns to this
        // screen.
        APPUtil.hideSystemKeyBoard(mActivity);
    }

    @Override
    protected void lazyInitData() {
        init();
    }

    protected void init() {
        // pi must be read first: initPView draws from it, and refreshData sends userid with every
        // request.
        pi = getArguments().getParcelable("patientinfo");
        userid = pi.getId();

        initPView();

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        adapterRecord = new AdapterRecord(R.layout.item_record, listRecord);
        // The empty view is bound before any data arrives, so an empty or cleared list shows it
        // instead of a blank area.
        APPUtil.onBindEmptyView(mContext, adapterRecord);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, APPUtil.getColor(mActivity, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapterRecord);

        adapterRecord.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before the permission check, so a tap that is blocked still updates the
                // position the delete event will use.
                clickPosition = position;
                RecordInfo info = listRecord.get(position);
                // Only records with identification 0 and status 0 are gated: they open only when
                // the user has doctor-visits or doctor-online permission. For example, a record
                // with identification 1 opens whatever the permissions are.
                if (info.getIdentification() == 0 && info.getStatus() == 0) {
                    if (!UserDataUtils.getInstance().isDoctorVisits() && !UserDataUtils.getInstance().isDoctorOnline()) {
                        //权限不足,不可查看详情
                        return;
                    }
                }
                Intent intent = new Intent(mActivity, MedicalRecordDetail.class);
                intent.putExtra("recordinfo", info);
                startActivity(intent);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // Fires the refresh listener, which calls refreshData(true) and loads page 1 into the list
        // attached above.
        refresh.autoRefresh();

        menuPopup = new ShaixuanMenuPopupRecord(mContext);
        // Must be 1 before getListDoctor, which sends pageNum as its page number.
        pageNum = 1;
        getListKeshi("prescription_keshi");
        getListDoctor();
    }

    public void initPView() {
        // Any sex value that does not equal the male string resource, including null, gets the
        // female text and icon.
        if (getString(R.string.uran_male).equals(pi.getSex())) {
            tvSex.setText("男");
            ivHeadicon.setBackgroundResource(R.drawable.headmale);
        } else {
            tvSex.setText("女");
            ivHeadicon.setBackgroundResource(R.drawable.headfemale);
        }
        tvName.setText(pi.getUserName());
        tvAge.setText(APPUtil.getFormatBirthday(pi.getBirthday()));

        tvPhone.setText(((pi.getPhone() == null) ? "" : pi.getPhone()));
        String registerTime = pi.getRegisterTime();
        // Only the first 10 characters are kept. A value of exactly 10 characters or fewer, or an
        // empty or null value, shows the unknown text. For example, a 19-character value keeps
        // characters 0 to 9.
        if (TextUtils.isEmpty(registerTime) || registerTime.length() <= 10) {
            registerTime = "未知";
        } else {
            registerTime = registerTime.substring(0, 10);
        }
        tvTime.setText(registerTime);
        tv_allergy.setText(pi.getAllergy());
        tv_address.setText(pi.getAddress());
        tv_note.setText(pi.getMemo());

        String tags = pi.getTags();
        List<String> list = new ArrayList<>();
        // With no tags the label list loses its adapter, so an edit that clears all tags removes
        // the old labels from the screen.
        if (!TextUtils.isEmpty(tags)) {
            list.addAll(Arrays.asList(tags.split(",")));
            List<String> list2 = new ArrayList<>();
            // Drops blank entries from the comma split. For example, "a,,b, " splits to "a", "",
            // "b", " ", and only "a" and "b" are kept.
            for (int i = 0; i < list.size(); i++) {
                String item = list.get(i);
                if (!TextUtils.isEmpty(item) && item.trim().length() > 0) {
                    list2.add(item);
                }
            }
            BaseAdapter<String, BaseViewHolder> labelAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_label, list2) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_num, item);
                    // Registers the item root as a child-click target. No child-click listener is
                    // set on this adapter here.
                    helper.addOnClickListener(R.id.ll_item_root);

                }
            };
            rv_label.setNestedScrollingEnabled(false);
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
            rv_label.setLayoutManager(flowLayoutManager);
            rv_label.setAdapter(labelAdapter);
            labelAdapter.notifyDataSetChanged();
        } else {
            rv_label.setAdapter(null);
        }
    }

    //获取医生列表
    private void getListDoctor() {
        long orgId = UserDataUtils.getInstance().getUserInfo().getOrgId();
        // Asks for one page of up to 99999 doctors in the user's organisation, so the whole list
        // reaches the popup in one call.
        HttpUtils.getInstance().getDoctorsInfo(pageNum, 99999, orgId, new BaseObserver<ParseDoctorsList>(mActivity) {
            @Override
            protected void onHandleSuccess(ParseDoctorsList parseDoctorsList) {
                menuPopup.setDoctorsList(parseDoctorsList.getList());
            }
        });
    }

    /**
     * 获取科室类型
     *
     * @param typeName
     */
    private void getListKeshi(String typeName) {
        NetDataManager.loadTypeInfo(typeName, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String jsonStr) {
                // Parses the JSON returned by loadTypeInfo into TypeInfo entries for the popup's
                // keshi choices.
                List<TypeInfo> listType = JSON.parseArray(jsonStr, TypeInfo.class);
                menuPopup.setKeshiList(listType);
            }
        });
    }


    private void showMenuPopup() {
        menuPopup.showPopupWindow();
    }

    protected void refreshData(boolean isRefresh) {
        // The body is built from the filter fields as they stand at call time, so a filter change
        // takes effect on the next request.
        BodyParameterRecordList body = new BodyParameterRecordList(userid, createUserId, timeStart, timeEnd, keshi);
        // A refresh always requests page 1; a load-more requests the next page and advances
        // pageNum only when that request succeeds.
        HttpUtils.getInstance().getRecordList(isRefresh ? 1 : pageNum + 1, body, new BaseObserver<ParseRecordList>(mActivity) {
            @Override
            protected void onHandleSuccess(ParseRecordList infoList) {
                // A missing response or missing list clears the shown records and shows a toast,
                // whether this was a refresh or a load-more.
                if (infoList != null && infoList.getList() != null) {
                    if (isRefresh) {
                        // A refresh replaces the whole list and re-enables load-more, which an
                        // earlier end of data may have disabled.
                        pageNum = 1;
                        listRecord.clear();
                        listRecord.addAll(infoList.getList());
                        refresh.setNoMoreData(false);//恢复上拉状态
                    } else {
                        pageNum++;
                        // The check runs before this page is appended. For example, with total 25
                        // and 20 records loaded, a page of 5 is added to reach 25. The next
                        // load-more finds 25 >= 25 and marks the end of data without appending
                        // anything. pageNum still advances in that case.
                        if (listRecord.size() >= infoList.getTotal()) {
                            adapterRecord.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            listRecord.addAll(infoList.getList());
                        }
                    }
                    // Passes the same list back to the adapter and then redraws it.
                    adapterRecord.setNewData(listRecord);
                    adapterRecord.notifyDataSetChanged();
                } else {
                    listRecord.clear();
                    adapterRecord.notifyDataSetChanged();
                    ToastUtils.showLong(mContext, "没有查询到相关信息！");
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
     * 结束加载
     */
    private void endRefreshList() {
        //结束加载
        if (refresh == null) {
            // unbind sets refresh to null, so a response that arrives after the views are released
            // does not touch them.
            return;
        }
        // Both are finished because this method does not know whether a refresh or a load-more is
        // running. The argument is a delay in milliseconds.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


    @OnClick({R.id.tv_edit, R.id.shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Passes function 2 to EditPatientActivity.
                go2EditPatientActivity(2);
                break;
            case R.id.shaixuan:
                showMenuPopup();
                break;
            default:
        }
    }

    private void go2EditPatientActivity(int function) {
        Intent intent = new Intent();
        intent.putExtra("patientinfo", pi);
        intent.setClass(mContext, EditPatientActivity.class);
        intent.putExtra("function", function);
        // 9527 is the request code that onActivityResult matches to pick up the edited patient.
        startActivityForResult(intent, 9527);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_medicalrecord;
    }

    @Override
    public void initView() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    public void initLazyView() {

    }

    @Override
    public void initData() {

    }

    /**
     * The event with code 516 carries a ReqBodyHistoryPrescriptionState. Its values replace the
     * filter fields, and autoRefresh then reloads from page 1. A delete event removes the record
     * at clickPosition.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 516) {
                //按筛选条件的数据
                ReqBodyHistoryPrescriptionState body = (ReqBodyHistoryPrescriptionState) eventCenter.getData();
                timeStart = body.startTime;
                timeEnd = body.endTime;
                keshi = body.keshi;
                createUserId = body.createUserId;
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == C.CODE.DELE_PRESCRIPTION_RECORD_ITEM) {
                adapterRecord.remove(clickPosition);
                clickPosition = -1;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is applied only when it is OK and carries data. The new pi redraws the
        // header, is posted to other subscribers and is stored through PatientsUtils. userid is
        // not read again.
        if (requestCode == 9527 && resultCode == Activity.RESULT_OK && data != null) {
            pi = data.getParcelableExtra("patientinfo");
            initPView();
            APPUtil.post(new EventCenter(C.CODE.EDIT_PATIENTS_INFO_SUCCESS, pi));
            PatientsUtils.updataPatient(pi);
        }
    }
}
