/*
 * Screen that adds or edits one course item, a CoursePackageDetailBean, for a course package. Lazy
 * init reads the fragment arguments. With function 1 it edits the itemBean passed in; otherwise
 * the user picks a course in SelectTypeBottomPopup. That popup's options come from a course
 * service request, minus names already present in mCourseList. Text watchers and +/- buttons keep
 * the unit price, quantity and total in step. Save checks the fields, writes them into itemBean,
 * posts COURSE_SERVICE_OPAN_SUCCESS with itemBean and function, then finishes the activity.
 */
package com.lanvilix.veldara.module.working.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.veldara.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.veldara.module.working.bean.CourseServiceResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.List;

public class AddProFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_num)
    EditText tv_num;
    @BindView(R.id.et_price)
    TextView et_price;
    @BindView(R.id.et_price_sale)
    EditText et_price_sale;
    @BindView(R.id.cb_care_cycle)
    CheckBox cb_care_cycle;
    @BindView(R.id.et_cb_care_cycle)
    EditText et_cb_care_cycle;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_time_num)
    EditText tv_time_num;
    @BindView(R.id.tv_price_all)
    TextView tv_price_all;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Counters that mirror tv_time_num and tv_num. getTimeNum and getNum reparse them from the
     * text before each use.
     */
    int timeNum = 1;
    int num = 1;
    /**
     * The item being edited. It stays null until a course is picked or one is passed in edit mode,
     * and the price watcher and setPriceAll do nothing while it is null.
     */
    CoursePackageDetailBean itemBean;
    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mWView;
    /**
     * 1 means edit mode with an itemBean from the arguments; the value is echoed back in the save
     * event.
     */
    int function = 0;
    private List<TypeInfo> typeList = new ArrayList<>();
    SelectTypeBottomPopup selectTypeLocatedPopup;
    /**
     * Full server list, used to look up the picked option by name.
     */
    private List<CourseServiceResultBean.ListBean> mCourseCategoryList = new ArrayList<>();
    /**
     * Courses already in the package; their names are left out of the picker options.
     */
    ArrayList<CoursePackageDetailBean> mCourseList=new ArrayList<>();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_add_pro;
    }

    @Override
    public void initView() {
        tv_time.setText(APPUtil.formatLongStringTime(System.currentTimeMillis() + ""));
        // The popup must exist before the course request's callback calls setDate on it.
        initPopup();

        tv_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setPriceAll();
            }
        });
        et_price_sale.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A price typed before any course is chosen is ignored.
                if (itemBean == null) {
                    return;
                }
                String s = editable.toString();
                double price = 0;
                // Empty or non-numeric text counts as a price of 0, so the total shows 0.0; save
                // rejects such text separately.
                if ("".equals(s)) {
                    price = 0;
                } else {
                    try {
                        price = Double.valueOf(s);
                    } catch (NumberFormatException e) {
                        price = 0;
                    }
                }
                itemBean.setPrice(price);
                setPriceAll();
            }

        });
    }

    @Override
    public void initData() {
        getCourseServiceDetailList();
    }

    private void initPopup() {
        if (selectTypeLocatedPopup == null) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext);
            selectTypeLocatedPopup.setTitle("请选择理疗");
            selectTypeLocatedPopup.setDate(typeList);
            selectTypeLocatedPopup.setOnItemClickListener(new SelectTypeBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, TypeInfo info) {
                    // The option is matched to the server list by course name, and the first match
                    // wins. A fresh itemBean is built each time, so any earlier values, including
                    // an edit-mode item, are replaced. The list price seeds both the original and
                    // the sale price, and visitCycle becomes totalCount.
                    for (CourseServiceResultBean.ListBean bean : mCourseCategoryList) {
                        if(bean.getCourseName().equals(info.getOptionName())){
                            tv_name.setText(info.getOptionName());
                            itemBean = new CoursePackageDetailBean();
                            itemBean.setId(String.valueOf(bean.getId()));
                            itemBean.setCourseName(bean.getCourseName());
                            itemBean.setCoursePriceId(bean.getId());
                            itemBean.setDescs(bean.getDescs());
                            itemBean.setNursingCycle(bean.getNursingCycle());
                            itemBean.setTotalCount(bean.getVisitCycle());
                            itemBean.setOrgId(bean.getOrgId());
                            itemBean.setOriginalPrice(bean.getPrice());
                            itemBean.setPrice(bean.getPrice());
                            setView();
                            break;
                        }
                    }
                }
            });
        }
    }

    private void getCourseServiceDetailList() {
        // Page 1 with a size of 999999 requests the whole list in one page.
        HttpUtils.getInstance().getCourseServiceDetailList(
                1, 999999,
                new BodyParameterCourseManagement(null, 1, null),
                new BaseObserver<CourseServiceResultBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(CourseServiceResultBean mCourseServiceResultBean) {
                        // The options are cleared first, so repeated responses do not duplicate
                        // entries; an empty response leaves the picker with no options.
                        typeList.clear();
                        if (mCourseServiceResultBean != null && mCourseServiceResultBean.getList() != null
                                && mCourseServiceResultBean.getList().size() > 0) {
                            List<CourseServiceResultBean.ListBean> mcourselist = mCourseServiceResultBean.getList();
                            mCourseCategoryList = mcourselist;
                            for (CourseServiceResultBean.ListBean bean : mcourselist) {
                                // Exclusion compares course names only, e.g. a course already in
                                // mCourseList with the same name is not offered again.
                                boolean smame = false;
                                for (CoursePackageDetailBean courseDetailBean : mCourseList) {
                                    if (bean.getCourseName().equals(courseDetailBean.getCourseName())) {
                                        smame = true;
                                        break;
                                    }
                                }
                                if (!smame) {
                                    typeList.add(new TypeInfo(bean.getCourseName(), bean.getId()));
                                }
                            }
                        }
                        selectTypeLocatedPopup.setDate(typeList);
                    }
                });
    }

    @Override
    protected void lazyInitData() {
        initLazyView();
    }

    public void initLazyView() {
        // getArguments must not be null here. A missing mCourseList becomes an empty list so the
        // exclusion loop can iterate.
        function = getArguments().getInt("function", 0);
        mCourseList = getArguments().getParcelableArrayList("mCourseList");
        if (mCourseList == null) {
            mCourseList = new ArrayList<>();
        }
        if (function == 1) {
            itemBean = getArguments().getParcelable("itemBean");
            tv_title.setText("编辑项目");
            setView();
        }
    }

    /**
     * 非编辑模式复用
     */
    private void setView() {
        tv_name.setText(itemBean.getCourseName());
        et_price.setText(itemBean.getOriginalPrice() + "");
        et_price_sale.setText(itemBean.getPrice() + "");
        // Counts of 0 are shown as 1, the same floor that getNum and getTimeNum use.
        tv_time_num.setText((itemBean.getTotalCount() == 0 ? 1 : itemBean.getTotalCount()) + "");
        tv_num.setText((itemBean.getCourseCount() == 0 ? 1 : itemBean.getCourseCount()) + "");
        // A set start time is cut to its first 10 characters, so it needs at least 10; without
        // one, the current time is shown.
        tv_time.setText(TextUtils.isEmpty(itemBean.getStartTime()) ? APPUtil.formatLongStringTime(System.currentTimeMillis() + "") : itemBean.getStartTime().substring(0, 10));

        // A positive nursing cycle ticks the checkbox and fills its field; otherwise both are
        // cleared.
        if (itemBean.getNursingCycle() > 0) {
            cb_care_cycle.setChecked(true);
            et_cb_care_cycle.setText(itemBean.getNursingCycle() + "");
        } else {
            cb_care_cycle.setChecked(false);
            et_cb_care_cycle.setText("");
        }
        setPriceAll();
    }

    /**
     * Reparses the quantity, multiplies it by the item's sale price and rounds to 2 decimals, e.g.
     * 10.5 × 3 shows 31.5.
     */
    private void setPriceAll() {
        if (itemBean != null) {
            getNum();
            double price = itemBean.getPrice() * num;
            price = APPUtil.formatDouble4Down5Up(price, 2);
            tv_price_all.setText(price + "");
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @OnClick({R.id.back, R.id.iv_jianshao,
            R.id.iv_add, R.id.save, R.id.iv_add_time, R.id.iv_jianshao_time, R.id.tv_time, R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_name:
                // The current name is passed so the popup can mark the matching option.
                selectTypeLocatedPopup.setSelectItem(tv_name.getText().toString());
                selectTypeLocatedPopup.showPopupWindow();
                break;
            case R.id.tv_time:
                // The picker always starts from the current time, not from the date already shown.
                showBottomDialog(1, System.currentTimeMillis());
                break;
            case R.id.iv_add:
                getNum();
                num++;
                tv_num.setText(num + "");
                break;
            case R.id.iv_jianshao:
                getNum();
                // The decrement is skipped at 1, e.g. 2 becomes 1 and 1 stays 1.
                if (num != 1) {
                    num--;
                }
                tv_num.setText(num + "");
                break;
            case R.id.iv_add_time:
                getTimeNum();
                timeNum++;
                tv_time_num.setText(timeNum + "");
                break;
            case R.id.iv_jianshao_time:
                getTimeNum();
                if (timeNum != 1) {
                    timeNum--;
                }
                tv_time_num.setText(timeNum + "");
                break;
            case R.id.save:
                addCoursePro();
                break;
        }
    }

    private void addCoursePro() {
        String name = tv_name.getText().toString();
        if ("".equals(name)) {
            ToastUtils.showShort(mContext, "请选择疗程！");
            return;
        }
        String mTime = tv_time.getText().toString();
        if ("".equals(mTime)) {
            ToastUtils.showShort(mContext, "请选择起始时间！");
            return;
        }
        // The start time is stored as the shown date plus a fixed 00:00:00.
        mTime = mTime + " 00:00:00";
        String priceAll = et_price_sale.getText().toString();
        double finalPrice = 0;
        if ("".equals(priceAll)) {
            ToastUtils.showShort(mContext, "请输入优惠后的单价！");
            return;
        } else {
            try {
                finalPrice = Double.parseDouble(priceAll);
            } catch (NumberFormatException e) {
                ToastUtils.showShort(mContext, "请输入优惠后的单价！");
                return;
            }
        }

        // Typing does not update the counters, so both are reread from their fields before being
        // saved.
        getTimeNum();
        getNum();

        int integralCycle = 0;
        // While the box is checked, the cycle must parse to a nonzero int; empty or invalid text
        // counts as 0 and is rejected.
        if (cb_care_cycle.isChecked()) {
            //需要填写
            String s = et_cb_care_cycle.getText().toString();
            try {
                integralCycle = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                integralCycle = 0;
            }
            if (integralCycle == 0) {
                ToastUtils.showShort(mContext, "请输入合理的护理周期！");
                return;
            }
        }
        // With the box unchecked, itemBean keeps whatever nursing cycle it already had.
        if (integralCycle != 0) {
            itemBean.setNursingCycle(integralCycle);
        }
        itemBean.setStartTime(mTime);
        itemBean.setPrice(finalPrice);
        itemBean.setTotalCount(timeNum);
        itemBean.setCourseCount(num);

        ToastUtils.showShort(mContext, "保存成功！");
        APPUtil.post(new EventCenter(C.CODE.COURSE_SERVICE_OPAN_SUCCESS, itemBean, function));
        mActivity.finish();

    }

    private void getTimeNum() {
        String s = tv_time_num.getText().toString();
        if ("".equals(s)) {
            timeNum = 1;
        } else {
            // Text that isn't a number, such as an overflowing value, reads as 1, as in getNum.
            try {
                timeNum = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                timeNum = 1;
            }
        }
    }

    private void getNum() {
        // Empty or unparseable text counts as 1.
        String s = tv_num.getText().toString();
        if ("".equals(s)) {
            num = 1;
        } else {
            try {
                num = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                num = 1;
            }
        }
    }

    // 显示底部弹窗
    private void showBottomDialog(int flag, long time) {
        // The dialog and picker are built once, and later calls only reset the picker with
        // reCover. The time range is fixed at the first call: from now to time plus 90 days, i.e.
        // 90L × 24 × 60 × 60 × 1000 = 7,776,000,000 ms. That exceeds the int maximum of
        // 2,147,483,647, which is why the long literal 90L is used.
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mWView = new WheelPickerLayout(mContext);
            String timeMin = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            String timeMax = APPUtil.getFormatTime("yyyy-MM-dd HH:mm", time + 90L * 24 * 60 * 60 * 1000);
            String timeStar = timeMin;
            mWView.setPickerTime(timeMin, timeMax, timeStar, 0);
            mSheetDialog.setContentView(mWView);
            mWView.setWheelPickerClickListener(new WheelPickerLayout.PickerClickListener() {
                @Override
                public void onCancel() {
                    mSheetDialog.dismiss();
                }

                @Override
                public void onSubmit(Long time) {
                    // The chosen time replaces the start time shown on screen.
                    tv_time.setText(APPUtil.formatLongStringTime(time + ""));
                    mSheetDialog.dismiss();
                }
            });
        } else {
            mWView.reCover();
        }
        // A flag of 1 titles the picker for a start time; any other value titles it for an end
        // time.
        mWView.setTitle(flag == 1 ? "请选择开始时间" : "请选择结束时间");
        mWView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", time));
        mSheetDialog.show();
    }
}
