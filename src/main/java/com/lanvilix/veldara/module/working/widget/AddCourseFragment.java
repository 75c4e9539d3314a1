/*
 * Opens a course-of-treatment order for a patient: it gathers patient details, a doctor and a list
 * of course items, totals the price and submits it all as one request body. The course list is
 * reqBody.tcoursePriceList, which is also the adapter's backing list, so each add, merge, replace
 * or remove changes that list and is followed by an adapter refresh and setPrice. Items come from
 * an existing order load and from EventBus events, and are removed through row buttons. Submitting
 * validates the form and derives a birthday from the age text. It then either saves directly or
 * first takes payment in a popup, depending on the organisation's caseManage flag.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.activity.NewTag;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;
import com.lanvilix.veldara.module.patients.info.ParseDoctorsList;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.widget.ChangAgeDialog;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.bean.CourseResultBean;
import com.lanvilix.veldara.module.working.bean.BodyParameterCoursePrescriptionSave;
import com.lanvilix.veldara.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.PatientsUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/*****
 * 添加疗程
 */
public class AddCourseFragment extends BaseFragment {

    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.iv_add_patient)
    ImageView ivAddPatient;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.rb_yes)
    RadioButton rb_yes;
    @BindView(R.id.rb_no)
    RadioButton rb_no;
    private ChangAgeDialog changAgeDialog;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_doctor)
    TextView tv_doctor;
    /**
     * Id of the doctor sent as createUserId; stays 0 until initDoctor runs or a doctor is picked
     * in the popup.
     */
    int doctorId = 0;
    @BindView(R.id.et_note)
    EditText et_note;
    @BindView(R.id.tv_check)
    TextView tv_check;
    private List<TypeInfo> ageList = new ArrayList<>();
    @BindView(R.id.iv_phone_line)
    ImageView iv_phone_line;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    /**
     * Row most recently tapped for edit or delete; passed to the edit screen as "itemBean".
     */
    CoursePackageDetailBean itemCourseBean;
    /**
     * Mode read from the "function" argument; 0 hides the title bar in initView.
     */
    private int func;

    /**
     * Reception record passed under "ReceptionListBean"; when present it prefills and locks the
     * patient fields, loads that order's existing courses and supplies the patient id for the
     * save.
     */
    private ReceptionRootBean.ListBean item;

    /**
     * Only "function" is put in the arguments here, so item stays null for fragments built through
     * this factory.
     */
    public static AddCourseFragment newInstance(int function) {
        AddCourseFragment fragment = new AddCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Delivered because isBindEventBusHere returns true; ignored until the base class has set
     * hasFetchData.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event == null) return;
        if (!hasFetchData) return;
        // Package items are merged by course name: a matching existing row takes the incoming
        // count added to its own. For example, an existing "A" with count 2 plus an incoming "A"
        // with count 3 gives 5.
        if (event.getEventCode() == C.CODE.COURSE_PACKAGE_SERVICE_LOAD_SUCCESS) {
            List<CoursePackageDetailBean> datas = (List<CoursePackageDetailBean>) event.getData();
            // A copy taken before the loop, so names are matched only against rows present before
            // this event; rows appended during the loop are not compared with later entries of the
            // same batch.
            List<CoursePackageDetailBean> list = new ArrayList<>();
            list.addAll(reqBody.tcoursePriceList);
            for (CoursePackageDetailBean m: datas) {
                boolean isAdd = false;
                for (CoursePackageDetailBean n: list) {
                    if (m.getCourseName().equals(n.getCourseName())) {
                        n.setCourseCount(n.getCourseCount()+m.getCourseCount());
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    // A new row starts now, uses the package's totalCount as its course count (1
                    // when that is 0), then resets totalCount to 1 and takes its id from
                    // coursePriceId.
                    m.setStartTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm:ss"));
                    m.setCourseCount(m.getTotalCount()==0?1:m.getTotalCount());
                    m.setTotalCount(1);
                    m.setId(String.valueOf(m.getCoursePriceId()));
                    reqBody.tcoursePriceList.add(m);
                }
            }
            mListAdapter.notifyDataSetChanged();
            setPrice();

        } else if (event.getEventCode() == C.CODE.COURSE_SERVICE_OPAN_SUCCESS) {
            CoursePackageDetailBean data = (CoursePackageDetailBean) event.getData();
            // Event position 0 means a new single course to append; any other value replaces the
            // row at itemPosition, which the row click listener set before the edit screen opened.
            if (event.getEventPosition() == 0) {
                reqBody.tcoursePriceList.add(data);
            } else {
                mListAdapter.setData(itemPosition, data);
                // Reset so a later replace cannot reuse a stale row index.
                itemPosition = -1;
            }
            mListAdapter.notifyDataSetChanged();
            setPrice();
        }
    }

    @Override
    public void initView() {
        // Arguments are optional; without them func stays 0 and item stays null.
        if (getArguments() != null) {
            func = getArguments().getInt("function", 0);
            item = getArguments().getParcelable("ReceptionListBean");
        }
        if (func == 0) {
            rl_title.setVisibility(View.GONE);
        }
        // caseManage 1 means saving without a charge step; opanCourseCheck uses the same flag to
        // choose between saving directly and opening the payment popup.
        if (UserDataUtils.getInstance().getOrgInfo().getCaseManage() == 1) {
            tv_check.setText("保存理疗");
        } else {
            tv_check.setText("保存收费");
        }
        // The save button is bound and clickable in onViewClicked but hidden here, so tv_check is
        // the only submit path.
        mView.findViewById(R.id.tv_save).setVisibility(View.GONE);

        // Must run before getLiliaoList, whose callback calls mListAdapter.notifyDataSetChanged.
        initShowRv();

        if (item != null) {
            getLiliaoList(item.getId());
        }
        if (item != null) {
            et_name.setText(item.getUserName());
            if (item.getSex().equals("男")) {
                rb_yes.setChecked(true);
            } else {
                rb_no.setChecked(true);
            }
            et_phone.setText(item.getUserPhone());
            // Writes age as "number-岁", the number-dash-unit form that opanCourseCheck splits on
            // "-".
            tv_age.setText(item.getUserAge() + "-岁");
            tv_doctor.setText(item.getCreateUserName());
            et_note.setText(item.getIllnessTreatment() == null ? "" : item.getIllnessTreatment());

            // A patient from a reception record is fixed: sex, phone, age, name and the picker
            // icon are all disabled, and the age is greyed out.
            radio_group.setEnabled(false);
            rb_yes.setEnabled(false);
            rb_no.setEnabled(false);
            et_phone.setEnabled(false);
            tv_age.setEnabled(false);
            tv_age.setTextColor(APPUtil.getColor(mContext, R.color.text_color_999));
            ivAddPatient.setEnabled(false);
            et_name.setEnabled(false);
        }

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String new_ = s.toString();
                // Only reacts once an existing patient has been chosen (id > 0). Renaming that
                // patient turns the entry into a new patient: the id becomes 0, the phone row is
                // shown again and the fields are unlocked, so opanCourseCheck no longer sets
                // patientUserId.
                if (mPatientsInfo != null && mPatientsInfo.getId() > 0) {
                    if (!new_.equals(mPatientsInfo.getUserName())) {
                        mPatientsInfo.setId(0);
                        setPhoneView(true);
                        setViewEnabled();
                    }
                }
            }
        });

    }

    /**
     * Loads the existing order groups for a reception id and appends each course-type entry to
     * reqBody.tcoursePriceList as a CoursePackageDetailBean.
     */
    private void getLiliaoList(String id) {
        ReqBodyPrecriptionOrderDetail param = new ReqBodyPrecriptionOrderDetail(id);
        HttpUtils.getInstance().loadGroupOrderDetailsByEntity(
                param
                , new BaseObserver<List<SharmacyOrderMedicineBean>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<SharmacyOrderMedicineBean> data) {
                        for (SharmacyOrderMedicineBean m : data) {
                            View titleV = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_title, null);
                            // A group's type is taken from its first entry, or empty when it has
                            // no entries; only groups typed "疗程" are converted.
                            String type = m.getDataList() == null || m.getDataList().isEmpty() ? "" : m.getDataList().get(0).getMedicinalType();
                            ((TextView) titleV.findViewById(R.id.medicinetype)).setText(type);
                            if ("疗程".equals(type)) {
                                if (m.getDataList() != null && m.getDataList().size() > 0) {
                                    double totalPrice = 0.0;
                                    for (int i = 0; i < m.getDataList().size(); i++) {
                                        RecordMedicineInfo item = m.getDataList().get(i);
                                        CoursePackageDetailBean courseItem = new CoursePackageDetailBean();
                                        courseItem.setCourseCount(item.getCommodityCount());
                                        courseItem.setCourseName(item.getCourseName());     //疗程名称
                                        courseItem.setCoursePriceId(item.getCourseId());
                                        courseItem.setId(String.valueOf(item.getCourseId()));
                                        courseItem.setNursingCycle((int) item.getNursingCycle());
                                        courseItem.setOrgId(item.getOrgId());
                                        courseItem.setPrice(item.getPrice());
                                        courseItem.setStartTime(item.getStartTime());
                                        courseItem.setTotalPrice(item.getTotalPrice());
                                        // Recovers the per-package count from the two counts, e.g.
                                        // a course count of 10 with a commodity count of 2 gives
                                        // 5.
                                        courseItem.setTotalCount(item.getCourseCount() / item.getCommodityCount());
                                        // Each line is price times count rounded to two decimals,
                                        // e.g. 30.0 × 3 adds 90.0.
                                        totalPrice += APPUtil.formatDouble4Down5Up(courseItem.getPrice() * courseItem.getCourseCount(), 2);  //累加总价
                                        reqBody.tcoursePriceList.add(courseItem);
                                    }

                                    //设置价格
                                    tv_price.setText("￥" + totalPrice);
                                    //更新列表
                                    mListAdapter.notifyDataSetChanged();
                                }
                                // Recomputes the total over the whole list, including rows added
                                // before this group, so it replaces the per-group text set above.
                                setPrice();
                            }
                        }

                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                    }
                });
    }

    @Override
    public void initData() {
        getListDoctor();
    }

    @Override
    protected void lazyInitData() {

        initLazyView();

        //埋点
        APPUtil.buriedPoint("201402800", mActivity);
    }

    /**
     * 在lazy中初始化资源组件
     */
    public void initLazyView() {
        initDoctor();
    }

    /**
     * Adapter position of the row being edited or deleted; -1 when no replacement is pending.
     */
    int itemPosition = -1;

    /*****
     * 初始化列表数据
     */
    BaseAdapter mListAdapter;

    private void initShowRv() {
        // Backed by the same list object as reqBody.tcoursePriceList, so changes to that list show
        // after notifyDataSetChanged and adapter.remove edits the request body directly.
        mListAdapter =
                new BaseAdapter<CoursePackageDetailBean, BaseViewHolder>(R.layout.item_course, reqBody.tcoursePriceList) {

                    @Override
                    protected void convert(BaseViewHolder helper, CoursePackageDetailBean item) {
                        helper.setText(R.id.tv_name, item.getCourseName());
                        helper.setText(R.id.tv_time, item.getDescs());
                        helper.setText(R.id.tv_func, "" + item.getTotalCount());
                        helper.setText(R.id.tv_yifu, "" + item.getCourseCount());
                        helper.setText(R.id.tv_chengben, "" + item.getNursingCycle());
                        // Line amount is unit price times course count rounded to two decimals,
                        // the same rule used by setPrice and opanCourseCheck.
                        helper.setText(R.id.tv_jianmianjine, "￥" + APPUtil.formatDouble4Down5Up(item.getPrice() * item.getCourseCount(), 2));
                        helper.setText(R.id.tv_jjine, "￥" + item.getOriginalPrice());
                        helper.setText(R.id.tv_state, "￥" + item.getPrice());
                        helper.addOnClickListener(R.id.tv_del);
                        helper.addOnClickListener(R.id.tv_edit);

                    }
                };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped so the edit screen or delete popup opens once.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // Stored before either action so a later COURSE_SERVICE_OPAN_SUCCESS event can
                // replace the right row.
                itemPosition = position;
                itemCourseBean = reqBody.tcoursePriceList.get(position);
                switch (view.getId()) {

                    case R.id.tv_edit:
                        editCourseService();
                        break;
                    case R.id.tv_del:
                        CommonTipsPopup popup = new CommonTipsPopup(mContext);
                        popup.setTips("确认删除这个疗程吗？");
                        popup.setLeftText("取消");
                        popup.setRightText("确认");
                        popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Removes the row from the shared list, then the total is
                                // recomputed.
                                mListAdapter.remove(position);
                                setPrice();
                            }

                            @Override
                            public void onCancle() {
                            }
                        });
                        popup.showPopupWindow();
                        break;

                }
            }
        });
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.setAdapter(mListAdapter);
        rv_content.setBackgroundResource(R.color.gray_bg_t);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Patient fields are editable only while no existing patient is chosen (null or id 0); an
     * existing patient's details are locked and the age shown in grey.
     */
    private void setViewEnabled() {
        //设置可编辑属性
        if (mPatientsInfo == null || mPatientsInfo.getId() == 0) {
            radio_group.setEnabled(true);
            rb_yes.setEnabled(true);
            rb_no.setEnabled(true);
            et_phone.setEnabled(true);
            tv_age.setEnabled(true);
            tv_age.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
        } else {
            radio_group.setEnabled(false);
            rb_yes.setEnabled(false);
            rb_no.setEnabled(false);
            et_phone.setEnabled(false);
            tv_age.setEnabled(false);
            tv_age.setTextColor(APPUtil.getColor(mContext, R.color.text_color_999));
        }
    }

    /**
     * Clears name, phone, note and age after a successful save; sex and doctor are left as they
     * are.
     */
    private void setViewEmpty() {
        et_name.setText("");
        et_phone.setText("");
        et_note.setText("");
        tv_age.setText("");
    }

    /**
     * Sums each line rounded to two decimals, e.g. 12.5 × 2 = 25.0 and 8.0 × 1 = 8.0 give "￥33.0";
     * an empty list shows "￥0.0".
     */
    private void setPrice() {
        double initPrice = 0d;
        for (CoursePackageDetailBean cp : reqBody.tcoursePriceList) {
            initPrice += APPUtil.formatDouble4Down5Up(cp.getPrice() * cp.getCourseCount(), 2);
        }
        tv_price.setText("￥" + initPrice);
    }


    /**
     * Called from lazyInitData through initLazyView, it sets the logged-in user as the default
     * doctor for both the label and doctorId.
     */
    private void initDoctor() {
        //医生默认为当前操作的账号id和名称
        tv_doctor.setText(UserDataUtils.getInstance().getUserInfo().getUserName());
        doctorId = UserDataUtils.getInstance().getUserInfo().getId();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * tv_save is bound here but has no case, so it falls through to default.
     */
    @OnClick({R.id.back, R.id.tv_add_patient, R.id.tv_doctor, R.id.tv_age, R.id.tv_check, R.id.ll_add_pro, R.id.ll_add_pro_combo, R.id.iv_add_patient, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.ll_add_pro:
                addCourseService();
                break;
            case R.id.ll_add_pro_combo:
                addCoursePackage();
                break;
            case R.id.tv_add_patient:
            case R.id.iv_add_patient:
                go2AddNewTag();
                break;
            case R.id.tv_doctor:
                APPUtil.hideSystemKeyBoard(mActivity);
                showSelectDoctorBottomPopup();
                break;
            case R.id.tv_age:
                showChangeDialog();
                break;
            case R.id.tv_check:
                APPUtil.hideSystemKeyBoard(mActivity);
                opanCourseCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the single-course screen in edit mode (function 1) with the tapped row and the whole
     * current list.
     */
    private void editCourseService() {
        Bundle bundle = new Bundle();
        bundle.putInt("function", 1);
        bundle.putParcelable("itemBean", itemCourseBean);
        // The cast requires tcoursePriceList to be an ArrayList at runtime.
        bundle.putParcelableArrayList("mCourseList", (ArrayList<? extends Parcelable>) reqBody.tcoursePriceList);
        ContainerActivity.open(mActivity, AddProFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Opens the same screen in add mode (function 0) with the current list.
     */
    private void addCourseService() {
        Bundle bundle = new Bundle();
        bundle.putInt("function", 0);
        bundle.putParcelableArrayList("mCourseList", (ArrayList<? extends Parcelable>) reqBody.tcoursePriceList);
        ContainerActivity.open(mActivity, AddProFragment.class.getCanonicalName(), bundle);
    }

    private void addCoursePackage() {
        Bundle bundle = new Bundle();
        bundle.putInt("function", 0);
        ContainerActivity.open(mActivity, CourseProPackageFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Opens patient selection; the result comes back in onActivityResult under request code 102.
     */
    private void go2AddNewTag() {
        Intent intent = new Intent(mContext, NewTag.class);
        intent.putExtra("function", 2);
        startActivityForResult(intent, 102);
    }

    /***
     * 选择医生
     * */
    SelectDoctorBottomPopup selectDoctorBottomPopup;

    /**
     * The popup is built once and reused; it opens only after getListDoctor has loaded a non-empty
     * list, so earlier taps do nothing.
     */
    private void showSelectDoctorBottomPopup() {
        if (selectDoctorBottomPopup == null) {
            selectDoctorBottomPopup = new SelectDoctorBottomPopup(mContext);
            selectDoctorBottomPopup.setOnItemClickListener(new SelectDoctorBottomPopup.onItemSelectListener() {
                @Override
                public void onPopupItemSelect(DoctorInfo info) {
                    tv_doctor.setText(info.getUserName());
                    doctorId = info.getId();
                }
            });
        }
        if (doctorInfoList != null && !doctorInfoList.isEmpty()) {
            selectDoctorBottomPopup.setDate(doctorInfoList);
            selectDoctorBottomPopup.showPopupWindow();
        }
    }

    private void showChangeDialog() {
        // The dialog and its two unit options (岁 and 月, both id 2000) are created once, so the
        // initial value comes from the age text at first opening only.
        if (changAgeDialog == null) {
            changAgeDialog = new ChangAgeDialog(mContext);
            changAgeDialog.setConfirmClickListener(new ChangAgeDialog.ConfirmClickListener() {
                @Override
                public void ConfirmClick(String item) {
                    tv_age.setText(item);
                }
            });
            TypeInfo typeInfo = new TypeInfo();
            typeInfo.setOptionName("岁");
            typeInfo.setId(2000);
            ageList.add(typeInfo);
            TypeInfo typeInfo1 = new TypeInfo();
            typeInfo1.setOptionName("月");
            typeInfo1.setId(2000);
            ageList.add(typeInfo1);
            changAgeDialog.setData(ageList,tv_age.getText().toString());
        }
        changAgeDialog.show();
    }

    /**
     * Request body shared by the list, the price total and the save call; its course list is the
     * adapter data.
     */
    BodyParameterCoursePrescriptionSave reqBody = new BodyParameterCoursePrescriptionSave();
    List<DoctorInfo> doctorInfoList = new ArrayList<>();

    /**
     * Validates name, age and course list in that order, stopping with a message at the first
     * failure, then fills reqBody and goes to save or payment.
     */
    private void opanCourseCheck() {
        String name = et_name.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(mContext, R.string.string69, Toast.LENGTH_SHORT).show();
            return;
        }
        // Sex defaults to male when neither radio button is checked.
        String sex = getResources().getString(R.string.uran_male);
        int id = radio_group.getCheckedRadioButtonId();
        if (id == R.id.rb_yes) {
            sex = getResources().getString(R.string.uran_male);
        } else if (id == R.id.rb_no) {
            sex = getResources().getString(R.string.uran_female);
        }
        String phone = et_phone.getText().toString().trim();

        String age = tv_age.getText().toString().trim();
        if ("".equals(age)) {
            Toast.makeText(mContext, R.string.string47, Toast.LENGTH_SHORT).show();
            return;
        }

        String birthday = "";//年月份
        // Expects "number-unit" text; arr[0] must parse as an integer and arr[1] must exist.
        String[] arr = age.split("-");
        int oldNum = Integer.parseInt(arr[0]);
        int year = DateUtil.getToYear();
        int month = DateUtil.getToMonth();
        // Years give the first of January of (this year minus age), e.g. "30-岁" in year Y gives
        // "(Y-30)-01-01".
        if ("岁".equals(arr[1])) {
            birthday = (year - oldNum) + "-" + "01-01";
        } else {
            //月份
            if (month > oldNum) {
                month = month - oldNum;
                if (month < 10) {
                    birthday = (year) + "-0" + month + "-01";
                } else {
                    birthday = (year) + "-" + month + "-01";
                }
            } else {
                // When the age in months is not below the current month it wraps into last year,
                // e.g. month 3 with "5-月" gives 12 - 5 + 3 = 10, i.e. "(Y-1)-10-01".
                year = year - 1;
                month = 12 - oldNum + month;
                if (month < 10) {
                    birthday = (year) + "-0" + month + "-01";
                } else {
                    birthday = (year) + "-" + month + "-01";
                }
            }
        }
        birthday = birthday + " 00:00:00";


        if (reqBody.tcoursePriceList.isEmpty()) {
            ToastUtils.showShort(mContext, "请添加疗程服务！");
            return;
        }
        String note = et_note.getText().toString().trim();
        String doctor = tv_doctor.getText().toString().trim();

        // Only a reception-based order carries an id.
        if (item != null) {
            reqBody.id = item.getPatientId();
        }

        reqBody.createUserId = doctorId;
        reqBody.createUserName = doctor;
        reqBody.illnessTreatment = note;
        reqBody.patientBirthday = birthday;
        reqBody.patientPhone = phone;
        reqBody.patientSex = sex;
        reqBody.patientUserName = name;
        // A patient id is sent only for an existing patient that has not been renamed since
        // selection.
        if (mPatientsInfo != null && mPatientsInfo.getId() > 0) {
            reqBody.patientUserId = mPatientsInfo.getId();
        }

        // Total uses the same per-line rounding as setPrice; paid and derated amounts start at 0
        // and are filled only by the payment popup.
        double allPrice = 0.0;
        for (CoursePackageDetailBean cp : reqBody.tcoursePriceList) {
            allPrice += APPUtil.formatDouble4Down5Up(cp.getPrice() * cp.getCourseCount(), 2);
        }
        reqBody.totalPrice = allPrice;
        reqBody.payPrice = 0.0;
        reqBody.deratePrice = 0.0;
        if (UserDataUtils.getInstance().getOrgInfo().getCaseManage() == 1) {
            saveCoursePrescription();
        } else {
            payCoursePrescription();
        }

    }

    /**
     * Payment popup kept across submits so its callback is registered once.
     */
    InputPopup payWayPop;

    private void payCoursePrescription() {
        if (payWayPop == null) {
            payWayPop = new InputPopup(mContext);
            payWayPop.setCompeleteCallBack(new InputPopup.compeleteCallBack() {
                @Override
                public void CallBack(ReceptionRootBean.ListBean item, String massage) {
                    // Payment method arrives as text and is parsed to an int; the paid and derated
                    // amounts then go into reqBody before the save.
                    reqBody.payMent = Integer.parseInt(item.getPayment());
                    reqBody.payPrice = item.getPayMoney();
                    reqBody.deratePrice = item.getDerateMoney();
                    saveCoursePrescription();
                }

                @Override
                public void ScanQCCode() {

                }
            });
        }
        // A fresh bean each time so the popup shows the current total.
        ReceptionRootBean.ListBean wrapPayBean = new ReceptionRootBean.ListBean();
        wrapPayBean.setTotalMoney(reqBody.totalPrice);
        payWayPop.setItem(wrapPayBean);
        payWayPop.showPopupWindow();
    }

    /**
     * Sends reqBody under a loading dialog that is dismissed in onEndNetwork, whether the call
     * succeeds or fails.
     */
    private void saveCoursePrescription() {
        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "", "加载中...");
        loadingDialog.show();
        HttpUtils.getInstance().saveCoursePrescription(reqBody, new BaseObserver<CourseResultBean>(mActivity) {
            @Override
            protected void onHandleSuccess(CourseResultBean bean) {
                ToastUtils.showShort(mContext, "开疗程成功！");
                // Posts COURSE_SAVE_SUCCESS and then event code 727 so other screens can react to
                // the new order.
                APPUtil.post(new EventCenter(C.CODE.COURSE_SAVE_SUCCESS));
                if (payWayPop != null) {
                    payWayPop.dismiss();
                }
                //清空数据
                mPatientsInfo = null;
                // The local state is reset before the screen closes: patient, request body, list
                // view, fields, lock state and total.
                reqBody.clean();
                mListAdapter.notifyDataSetChanged();
                setViewEmpty();
                setViewEnabled();
                setPrice();

                APPUtil.post(new EventCenter(727));
                // Checked after reqBody.clean(), so whether RESULT_OK is set depends on what clean
                // leaves in id.
                if (!TextUtils.isEmpty(reqBody.id)) {
                    getActivity().setResult(Activity.RESULT_OK);
                }
                getActivity().finish();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /***
     * 获取医生列表
     * */
    private void getListDoctor() {
        // Asks for page 1 with a page size of 999999 so all doctors of the user's organisation
        // arrive in one response.
        HttpUtils.getInstance().getDoctorsInfo(1, 999999,
                UserDataUtils.getInstance().getUserInfo().getOrgId(),
                new BaseObserver<ParseDoctorsList>((mActivity)
                ) {
                    @Override
                    protected void onHandleSuccess(ParseDoctorsList doctorsList) {
                        //塞值
                        doctorInfoList = doctorsList.getList();
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected patient is used, and the shared selection tags are cleared
        // afterwards.
        if (requestCode == 102 && data != null) {
            List<PatientsInfo> listSelectedPatient = (List<PatientsInfo>) data.getSerializableExtra("listSelectedPatient");
            if (listSelectedPatient != null && listSelectedPatient.size() > 0) {
                initPatietName(listSelectedPatient.get(0));
                PatientsUtils.cleanPatientsSelectTag();
            }
        }
    }

    /**
     * Existing patient chosen through the picker; null or id 0 means a new patient typed in by
     * hand.
     */
    PatientsInfo mPatientsInfo;

    /**
     * Fills the form from the chosen patient, locks the patient fields, moves focus to the note,
     * and hides the phone row when the patient has no phone.
     */
    private void initPatietName(PatientsInfo patientsInfo) {
        mPatientsInfo = patientsInfo;
        et_name.setText(patientsInfo.getUserName());
        et_phone.setText(patientsInfo.getPhone());
        // Shows an age text built from the birthday, which opanCourseCheck later splits into
        // number and unit.
        tv_age.setText(APPUtil.getFormatBirthday_(patientsInfo.getBirthday()));
        if ("男".equals(patientsInfo.getSex())) {
            radio_group.check(R.id.rb_yes);
        } else {
            radio_group.check(R.id.rb_no);
        }
        setViewEnabled();
        et_note.setFocusable(true);
        et_note.requestFocus();
        if (TextUtils.isEmpty(patientsInfo.getPhone())) {
            setPhoneView(false);
        }

    }

    /**
     * Shows or hides the phone row and its divider together.
     */
    private void setPhoneView(boolean isShow) {
        ll_phone.setVisibility(isShow ? View.VISIBLE : View.GONE);
        iv_phone_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_add_course;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

}
