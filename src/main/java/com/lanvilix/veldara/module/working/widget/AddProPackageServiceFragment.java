/*
 * Lets the user pick one physiotherapy service, set its discounted price, visit count and nursing
 * cycle, and hand the result back as an event. initData fetches the service list and offers in the
 * bottom popup only the names not already in mCourseList. lazyInitData reads the mode from the
 * arguments and, in edit mode, loads the item to show. Choosing in the popup, or entering edit
 * mode, builds or loads itemBean, and setView copies it into the fields. Text watchers keep the
 * total equal to sale price times count, and save validates the fields, writes them into itemBean,
 * posts the event and closes the activity.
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

import java.util.ArrayList;
import java.util.List;

public class AddProPackageServiceFragment extends BaseFragment {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.et_price_sale)
    EditText et_price_sale;
    @BindView(R.id.et_times)
    EditText et_times;
    @BindView(R.id.tv_price_all)
    TextView tv_price_all;
    @BindView(R.id.et_note)
    EditText et_note;
    @BindView(R.id.cb_care_cycle)
    CheckBox cb_care_cycle;
    @BindView(R.id.et_cb_care_cycle)
    EditText et_cb_care_cycle;

    /**
     * Created once in initPopup and reused; its option list is replaced each time the service list
     * arrives.
     */
    SelectTypeBottomPopup selectTypeLocatedPopup;
    int function=0;//0为新增 ,1为编辑
    private List<TypeInfo> typeList = new ArrayList<>();
    /**
     * Full service list from the server. A popup choice is matched back to it by course name, so
     * when two services share a name the first one wins.
     */
    private List<CourseServiceResultBean.ListBean> mCourseCategoryList = new ArrayList<>();
    /**
     * Items already in the package, passed in the arguments; any service whose name appears here
     * is left out of the popup.
     */
    ArrayList<CoursePackageDetailBean> mCourseList = new ArrayList<>();

    /**
     * The item being edited or just chosen. In add mode it stays null until a popup choice, and
     * both watchers skip all work while it is null.
     */
    CoursePackageDetailBean itemBean;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_add_pro_combo_service;
    }

    @Override
    public void initView() {
        initPopup();
        //售价
        et_price_sale.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The focus check keeps the setText calls made by setView from re-running this
                // watcher and overwriting the item's price.
                if(!et_price_sale.hasFocus()){
                    return;
                }
                String price_str=et_price_sale.getText().toString().trim();
                if(TextUtils.isEmpty(price_str)){
                    return;
                }
                if(itemBean!=null){
                    double price=Double.parseDouble(price_str);
                    //售价不得高于原价
                    if(price!=itemBean.getOriginalPrice()){
                        if(price>itemBean.getOriginalPrice()){
                            et_price_sale.setText(""+itemBean.getOriginalPrice());
                            return;
                        }
                    }
                    // The price stored is the value typed. When it was clamped just above, the
                    // re-entrant call from the clamp stores the original price instead.
                    itemBean.setPrice(price);
                    String count_str=et_times.getText().toString().trim();
                    if(TextUtils.isEmpty(count_str)){
                        return;
                    }
                    int times;
                    try {
                        times=Integer.parseInt(count_str);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Example: a sale price of 12.5 and a count of 3 give 37.5, rounded to two
                    // decimals.
                    tv_price_all.setText(""+ APPUtil.formatDouble4Down5Up(itemBean.getPrice()*times,2));
                }

            }
        });
        //次数
        et_times.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reacts only to typing, so the count written by setView does not recompute the
                // total.
                if(!et_times.hasFocus()){
                    return;
                }
                String count_str=et_times.getText().toString().trim();
                if(TextUtils.isEmpty(count_str)){
                    return;
                }
                if(itemBean!=null){
                    int times;
                    try {
                        // An empty or unparsable count returns early and leaves the previous total
                        // on screen.
                        times=Integer.parseInt(count_str);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    tv_price_all.setText(""+ APPUtil.formatDouble4Down5Up(itemBean.getPrice()*times,2));
                }
            }
        });
    }

    //选择理疗项目数据显示
    private void initPopup() {
        // The null check makes sure the popup and its listener are created only once.
        if (selectTypeLocatedPopup == null) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext);
            selectTypeLocatedPopup.setTitle("请选择理疗");
            selectTypeLocatedPopup.setDate(typeList);
            selectTypeLocatedPopup.setOnItemClickListener(new SelectTypeBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int postion, TypeInfo bean) {//服务项目
                    // The popup reports only the option name, so the full service is found by
                    // name. The fresh bean starts with a sale price equal to the original price
                    // and takes its total count from the visit cycle.
                    for(CourseServiceResultBean.ListBean ben:mCourseCategoryList){
                        if(ben.getCourseName().equals(bean.getOptionName())){
                            tv_name.setText(bean.getOptionName());
                            itemBean=new CoursePackageDetailBean();
                            itemBean.setId(String.valueOf(ben.getId()));
                            itemBean.setCourseName(ben.getCourseName());
                            itemBean.setCoursePriceId(ben.getId());
                            itemBean.setDescs(ben.getDescs());
                            itemBean.setNursingCycle(ben.getNursingCycle());
                            itemBean.setTotalCount(ben.getVisitCycle());
                            itemBean.setOrgId(ben.getOrgId());
                            itemBean.setOriginalPrice(ben.getPrice());
                            itemBean.setPrice(ben.getPrice());
                            setView();
                            break;
                        }
                    }
                }
            });

        }
    }

    //获取服务项目列表
    @Override
    public void initData() {
        getCourseServiceDetailList();
    }
    private void getCourseServiceDetailList() {
        // Asks for page 1 with a page size of 999999, so that one call returns the whole list.
        BodyParameterCourseManagement bodyParameterRC = new BodyParameterCourseManagement(
                null,
                1,
                null
        );
        HttpUtils.getInstance().getCourseServiceDetailList(
                1,
                999999,
                bodyParameterRC,
                new BaseObserver<CourseServiceResultBean>(mActivity) {
                    @Override
                    protected void onHandleSuccess(CourseServiceResultBean bean) {
                        // Cleared before the null checks, so an empty or missing response leaves
                        // the popup with no options.
                        typeList.clear();
                        if(bean!=null&&bean.getList()!=null&&bean.getList().size()>0){
                            mCourseCategoryList=bean.getList();
                            for(CourseServiceResultBean.ListBean ben:mCourseCategoryList){
                                boolean exit = false;
                                // Matching is by course name, not id.
                                for(CoursePackageDetailBean item:mCourseList){
                                    //去除已添加的项目
                                    if(ben.getCourseName().equals(item.getCourseName())){
                                        exit=true;
                                        break;
                                    }
                                }
                                if(!exit){
                                    typeList.add(new TypeInfo(ben.getCourseName(),ben.getId()));
                                }
                            }
                        }
                        selectTypeLocatedPopup.setDate(typeList);
                    }
                });
    }
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
    @Override
    protected void lazyInitData() {
        initLazyView();
    }

    public void initLazyView() {
        // Reads the arguments without a null check, so the fragment must be given arguments. A
        // missing "function" means add mode (0).
        function=getArguments().getInt("function",0);//0为新增 ,1为编辑
        mCourseList = getArguments().getParcelableArrayList("mCourseList");
        if (mCourseList == null) {
            mCourseList = new ArrayList<>();
        }
        // In add mode the fields stay empty until a service is picked from the popup.
        if(function==1){
            tv_title.setText("编辑项目");
            itemBean= getArguments().getParcelable("itemBean");
            setView();
        }
    }

    private void setView() {
        tv_name.setText(itemBean.getCourseName());
        tv_price.setText(""+itemBean.getOriginalPrice());
        et_price_sale.setText(""+itemBean.getPrice());
        // Edit mode shows the stored count, while add mode starts the field at 1.
        et_times.setText(function==1 ? ""+itemBean.getTotalCount() : "1");
        // The initial total uses the bean's stored price and totalCount rather than the text in
        // the count field.
        double total_price= APPUtil.formatDouble4Down5Up(itemBean.getPrice()*itemBean.getTotalCount(),2);
        tv_price_all.setText(""+ total_price);
        et_note.setText(itemBean.getDescs());
        // Example: a nursing cycle of 7 checks the box and shows "7"; a cycle of 0 unchecks it and
        // clears the field.
        if (itemBean.getNursingCycle() > 0) {
            cb_care_cycle.setChecked(true);
            et_cb_care_cycle.setText(""+itemBean.getNursingCycle());
        } else {
            cb_care_cycle.setChecked(false);
            et_cb_care_cycle.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void save() {
        // An empty name means nothing has been chosen. A name is only ever set together with
        // itemBean, so past this check itemBean is non-null.
        if("".equals(tv_name.getText().toString())){
            ToastUtils.showShort(mContext, "请选择理疗！");
            return;
        }
        String price_str = et_price_sale.getText().toString();
        if("".equals(price_str)){
            ToastUtils.showShort(mContext, "请输入优惠后的金额！");
            return;
        }
        // Only emptiness is checked for the price, so a price that is not a valid number makes its
        // parse below throw. A count that does not parse, such as one too large for an int, is
        // refused.
        String count_str = et_times.getText().toString();
        if("".equals(count_str)){
            ToastUtils.showShort(mContext, "请输入服务次数！");
            return;
        }
        int count;
        try {
            count=Integer.parseInt(count_str);
        } catch (NumberFormatException e) {
            ToastUtils.showShort(mContext, "请输入服务次数！");
            return;
        }
        int care_cycle=0;
        // When the box is checked, a blank, unparsable or zero cycle is refused with a toast.
        if(cb_care_cycle.isChecked()){
            String care_cycle_str=et_cb_care_cycle.getText().toString();
            try {
                care_cycle=Integer.parseInt(care_cycle_str);
            } catch (NumberFormatException e) {
                care_cycle=0;
            }
            if(care_cycle==0){
                ToastUtils.showShort(mContext, "请输入合理回访日期！");
                return;
            }
        }
        // When the box is unchecked, the item's existing nursing cycle is left unchanged rather
        // than reset to 0.
        if(care_cycle!=0){
            itemBean.setNursingCycle(care_cycle);
        }
        itemBean.setTotalCount(count);
        itemBean.setPrice(Double.parseDouble(price_str));
        //提交保存新增或编辑服务项目
        ToastUtils.showShort(mContext, "保存成功！");
        // The event carries both the bean and the mode, so the receiver can tell whether to add
        // the item or replace an existing one.
        APPUtil.post(new EventCenter(C.CODE.COURSE_PACKAGE_SERVICE_CHANGE_SUCCESS, itemBean,function));
        mActivity.finish();

    }
    /**
     * Keyboard is hidden before the popup opens or save runs; back closes the activity without
     * posting any event.
     */
    @OnClick({R.id.back, R.id.tv_name, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_name:
                APPUtil.hideSystemKeyBoard(mActivity);
                // Preselects the currently chosen name; it is empty in add mode before the first
                // choice.
                selectTypeLocatedPopup.setSelectItem(tv_name.getText().toString());
                selectTypeLocatedPopup.showPopupWindow();
                break;
            case R.id.save:
                APPUtil.hideSystemKeyBoard(mActivity);
                save();
                break;
        }
    }
}
