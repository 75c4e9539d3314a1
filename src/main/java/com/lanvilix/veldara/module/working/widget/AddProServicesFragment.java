/*
 * Shows a form for adding or editing a course service item and sends it to the server. When lazily
 * initialized it reads the "function" argument. A value of 1 loads the parcelable "itemBean" into
 * the fields. It then builds the category popup and fetches the categories, which also restores
 * typeId by matching the category name shown in tv_type. Save checks the fields in order, builds a
 * BodyParameterCourseSave and posts it. On a "true" reply it broadcasts COURSE_SERVICE_ADD_SUCCESS
 * and either closes the activity or, if cb_agreement is ticked, clears the form for the next
 * entry. A COURSE_TYPE_CHANGE_SUCCESS event fetches the categories again.
 */
package com.lanvilix.veldara.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.BodyParameterCourseSave;
import com.lanvilix.veldara.module.working.bean.CourseCategoryBean;
import com.lanvilix.veldara.module.working.bean.CourseServiceResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：添加服务项目
 */
public class AddProServicesFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.et_pro_name)
    EditText et_pro_name;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.et_price_cost)
    EditText et_price_cost;
    @BindView(R.id.et_note)
    EditText et_note;
    @BindView(R.id.cb_return_visit)
    CheckBox cb_return_visit;
    @BindView(R.id.et_subvisit_time)
    EditText et_subvisit_time;
    @BindView(R.id.fl_bg)
    FrameLayout fl_bg;
    @BindView(R.id.cb_care_cycle)
    CheckBox cb_care_cycle;
    @BindView(R.id.et_cb_care_cycle)
    EditText et_cb_care_cycle;
    @BindView(R.id.fl_bg_care_cycle)
    FrameLayout fl_bg_care_cycle;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;
    /**
     * Stays null when adding. When it is set, edit() copies its id into the request, and
     * initViewEmpty() clears it again.
     */
    CourseServiceResultBean.ListBean itemBean;//item
    int function = 0;//function为0则为新增 为1为编辑
    SelectCourseTypeBottomPopup selectTypePopup;
    /**
     * Filled only by getCourseType() and handed to the popup both after each fetch and each time
     * the popup is opened.
     */
    List<TypeInfo> typeInfoList = new ArrayList<>();
    /**
     * Set either by a popup pick or by a name match in getCourseType(). It stays 0 until one of
     * those runs, and edit() sends it as it stands.
     */
    int typeId;

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // hasFetchData comes from BaseFragment. getCourseType() calls selectTypePopup.setDate, and
        // that popup is created only in initLazyView().
        if (null != eventCenter && hasFetchData) {
            switch (eventCenter.getEventCode()) {
                case C.CODE.COURSE_TYPE_CHANGE_SUCCESS:
                    getCourseType();
                    break;
            }
        }
    }

    @Override
    public void initView() {
        // When ticked, fl_bg is hidden. When unticked, fl_bg is shown again and focus leaves
        // et_subvisit_time; edit() reads that field only while the box is ticked.
        cb_return_visit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    fl_bg.setVisibility(View.GONE);
                } else {
                    fl_bg.setVisibility(View.VISIBLE);
                    et_subvisit_time.clearFocus();
                }
            }
        });
        // Same pattern for the care-cycle box, its fl_bg_care_cycle layer and et_cb_care_cycle.
        cb_care_cycle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    fl_bg_care_cycle.setVisibility(View.GONE);
                } else {
                    fl_bg_care_cycle.setVisibility(View.VISIBLE);
                    et_cb_care_cycle.clearFocus();
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyInitData() {
        initLazyView();
    }

    public void initLazyView() {
        // A missing key defaults to 0, which is add mode. getArguments() must not be null here.
        function = getArguments().getInt("function", 0);
        if (function == 1) {//编辑
            // In edit mode the arguments must hold "itemBean", because every following line
            // dereferences it.
            itemBean = getArguments().getParcelable("itemBean");
            tv_title.setText("编辑项目");
            et_pro_name.setText(itemBean.getCourseName());
            tv_type.setText(itemBean.getTypeName());
            et_price.setText("" + itemBean.getPrice());
            et_price_cost.setText("" + itemBean.getCost());
            et_note.setText(itemBean.getDescs());
            // A positive cycle ticks the box, and its listener then hides fl_bg. A zero or
            // negative cycle leaves the box unticked and the day field empty.
            if (itemBean.getVisitCycle() > 0) {
                cb_return_visit.setChecked(true);
                et_subvisit_time.setText("" + itemBean.getVisitCycle());
            } else {
                cb_return_visit.setChecked(false);
            }
            if (itemBean.getNursingCycle() > 0) {
                cb_care_cycle.setChecked(true);
                et_cb_care_cycle.setText("" + itemBean.getNursingCycle());
            } else {
                cb_care_cycle.setChecked(false);
            }
            // Status 0 selects rb_yes, which matches edit() mapping rb_yes back to 0. Any other
            // status leaves the group as the layout set it.
            if (itemBean.getStatus() == 0) {
                radio_group.check(R.id.rb_yes);
            }
            // Hidden while editing so it cannot be ticked. After a successful save, edit() reads
            // it to choose between closing and clearing.
            cb_agreement.setVisibility(View.GONE);
        }
        // The popup must exist before the fetch, because the success callback pushes the list into
        // it.
        initPopup();
        getCourseType();
    }

    private void initPopup() {
        // Repeated calls reuse the one popup and its listener.
        if (selectTypePopup == null) {
            selectTypePopup = new SelectCourseTypeBottomPopup(mContext);
            selectTypePopup.setTitle("请选择所属类别");
            selectTypePopup.setOnItemClickListener(new SelectCourseTypeBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(TypeInfo typeInfo) {
                    // Both the shown name and typeId change together, and edit() sends both.
                    tv_type.setText(typeInfo.getOptionName());
                    typeId = typeInfo.getId();
                }
            });
        }
    }

    /**
     * Resets the form for another entry. With itemBean null the next save carries no id, and rb_no
     * makes the next status 1.
     */
    private void initViewEmpty() {
        itemBean = null;
        et_pro_name.setText("");
        tv_type.setText("");
        et_price.setText("");
        et_price_cost.setText("");
        et_note.setText("");
        cb_return_visit.setChecked(false);
        et_subvisit_time.setText("");
        cb_care_cycle.setChecked(false);
        et_cb_care_cycle.setText("");
        radio_group.check(R.id.rb_no);
    }

    /**
     * Rebuilds typeInfoList from the reply. For example, if tv_type shows "A" and the reply has a
     * category "A" with id 7, typeId becomes 7. With duplicate names the last match wins, and with
     * no match typeId keeps its value.
     */
    private void getCourseType() {
        HttpUtils.getInstance().getCourseCategory(new BaseObserver<List<CourseCategoryBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<CourseCategoryBean> list) {
                typeInfoList.clear();
                if (null != list) {
                    String typeName = tv_type.getText().toString();
                    for (CourseCategoryBean typedBean : list) {
                        typeInfoList.add(new TypeInfo(typedBean.getCategoryName(), typedBean.getId()));
                        if (typeName.equals(typedBean.getCategoryName())) {
                            typeId = typedBean.getId();
                        }
                    }
                }
                // This runs even when the reply list is null, so the popup then receives an empty
                // list.
                selectTypePopup.setDate(typeInfoList);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.back, R.id.tv_type, R.id.fl_bg, R.id.save, R.id.fl_bg_care_cycle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.save:
                APPUtil.hideSystemKeyBoard(mActivity);
                edit();
                break;
            case R.id.tv_type:
                APPUtil.hideSystemKeyBoard(mActivity);
                // The list and the highlighted item are refreshed at each open, so the popup
                // reflects the latest fetch and the current text.
                selectTypePopup.setDate(typeInfoList);
                selectTypePopup.setSelectItem(tv_type.getText().toString());
                selectTypePopup.showPopupWindow();
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns before any request is
     * made.
     */
    private void edit() {
        //创建信息实体类
        String courseName = et_pro_name.getText().toString();
        if ("".equals(courseName)) {
            ToastUtils.showShort(mContext, "请输入项目名称！");
            return;
        }
        String typeName = tv_type.getText().toString();
        if ("".equals(typeName)) {
            ToastUtils.showShort(mContext, "请选择项目类别！");
            return;
        }
        String price = et_price.getText().toString();
        // Blank or non-numeric input keeps 0, so an empty price is saved as 0. Only a parsed
        // negative value such as "-5" is refused.
        double priceDouble = 0d;
        try {
            priceDouble = Double.parseDouble(price);
        } catch (NumberFormatException e) {
        }
        if (priceDouble < 0) {//金额不能为负
            ToastUtils.showShort(mContext, "请输入合理的项目价格！");
            return;
        }
        String cost = et_price_cost.getText().toString();
        // Parsed like price, with blank or non-numeric input giving 0, but cost has no sign check.
        double costDouble = 0d;
        try {
            costDouble = Double.parseDouble(cost);
        } catch (NumberFormatException e) {
        }
        // When unticked this stays null, so the request carries null rather than a number. When
        // ticked the text must parse as an int: "30" gives 30, while "" or "3.5" shows a toast and
        // stops the save.
        Integer visitCycle = null;
        if (cb_return_visit.isChecked()) {
            String visitCycle1 = et_subvisit_time.getText().toString();
            try {
                visitCycle = Integer.parseInt(visitCycle1);
            } catch (NumberFormatException e) {
                visitCycle = null;
            }
            if (null == visitCycle) {
                ToastUtils.showShort(mContext, "请输入合理回访日期！");
                return;
            }
        }
        Integer nursingCycle = null;
        if (cb_care_cycle.isChecked()) {
            String nursingCycle1 = et_cb_care_cycle.getText().toString();
            try {
                nursingCycle = Integer.parseInt(nursingCycle1);
            } catch (NumberFormatException e) {
                nursingCycle = null;
            }
            if (null == nursingCycle) {
                ToastUtils.showShort(mContext, "请输入合理护理周期！");
                return;
            }
        }
        // rb_yes maps to 0. Any other choice, including no selection, maps to 1.
        int position = radio_group.getCheckedRadioButtonId() == R.id.rb_yes ? 0 : 1;
        String descs = et_note.getText().toString();
        BodyParameterCourseSave courseSave = new BodyParameterCourseSave();
        courseSave.courseName = courseName;
        courseSave.typeName = typeName;
        courseSave.typeId = typeId;
        courseSave.price = priceDouble;
        courseSave.cost = costDouble;
        courseSave.visitCycle = visitCycle;
        courseSave.nursingCycle = nursingCycle;
        courseSave.status = position;
        courseSave.descs = descs;
        // Only an edited item, or one loaded before a clear, sends its id.
        if (null != itemBean) {
            courseSave.id = itemBean.getId();
        }
        //请求后台
        HttpUtils.getInstance().saveCourseService(courseSave, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String string) {
                // Only the exact reply "true" counts. Any other string leaves the form as it is
                // with no message.
                if ("true".equals(string)) {
                    ToastUtils.showShort(AddProServicesFragment.this.mContext, "保存成功！");
                    APPUtil.post(new EventCenter(C.CODE.COURSE_SERVICE_ADD_SUCCESS));
                    // Unticked closes the screen. Ticked keeps it open with an empty form.
                    if (!cb_agreement.isChecked()) {
                        AddProServicesFragment.this.mActivity.finish();
                    } else {
                        initViewEmpty();
                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_add_pro_services;
    }
}
