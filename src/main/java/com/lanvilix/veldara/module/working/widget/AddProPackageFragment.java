/*
 * Edits a course package: a name, a price, a validity in days, a note and a list of
 * CoursePackageDetailBean items shown in rv_content. Adding or editing an item opens
 * AddProPackageServiceFragment through ContainerActivity with the current list. A
 * COURSE_PACKAGE_SERVICE_CHANGE_SUCCESS event carries an item to insert or replace, and the
 * handler then recomputes et_price from the list. In edit mode (function 1) the form is prefilled
 * from the itemBean argument, and its items are loaded from the server. save() validates the form,
 * posts it and broadcasts COURSE_PACKAGE_CHANGE_SUCCESS when the server accepts it.
 */
package com.lanvilix.veldara.module.working.widget;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.veldara.module.working.bean.BodyParameterCoursePackageSave;
import com.lanvilix.veldara.module.working.bean.CoursePackageDetailBean;
import com.lanvilix.veldara.module.working.bean.CoursePackageResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.activity.ContainerActivity;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 疗程套餐
 */
public class AddProPackageFragment extends BaseFragment {

    /**
     * The list item tapped most recently; edit() passes it to the item screen.
     */
    CoursePackageDetailBean itemCourseBean;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_pro_name)
    EditText et_pro_name;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.et_effective_day)
    EditText et_effective_day;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.et_note)
    EditText et_note;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    /**
     * Built on list, so adding, removing or replacing rows changes the same entries that the price
     * sums and save() read.
     */
    BaseAdapter mListAdapter;
    /**
     * Read from the arguments: 0 means add and 1 means edit.
     */
    int function = 0;
    List<CoursePackageDetailBean> list = new ArrayList<>();

    /**
     * Row of the tapped item. An edit event writes to this row and then resets it to -1.
     */
    int itemPosition = -1;
    /**
     * The package being edited. It stays null in add mode, so save() then sends no id.
     */
    CoursePackageResultBean.ListBean itemBean;

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Events are ignored until hasFetchData is set, so nothing touches the list before the
        // lazy setup.
        if (event != null && hasFetchData) {
            final int eventCode = event.getEventCode();
            switch (eventCode) {
                case C.CODE.COURSE_PACKAGE_SERVICE_CHANGE_SUCCESS:
                    CoursePackageDetailBean coursePackageDetailBean = (CoursePackageDetailBean) event.getData();
                    int eventPosition = event.getEventPosition();//0add ;1 edit
                    // Position 1 replaces the row recorded at itemPosition. Any other value
                    // inserts the item at the top.
                    if (eventPosition == 1) {
                        mListAdapter.setData(itemPosition, coursePackageDetailBean);
                        itemPosition = -1;
                    } else {
                        mListAdapter.addData(0, coursePackageDetailBean);
                    }
                    // Each row adds price times totalCount, rounded to 2 places; rows at 12.5×3
                    // and 20×1 give 37.5 + 20 = 57.5 in et_price.
                    double allPrice = 0;
                    for (CoursePackageDetailBean bean : list) {
                        allPrice += APPUtil.formatDouble4Down5Up(bean.getPrice() * bean.getTotalCount(), 2);
                    }
                    et_price.setText(StringUtil.getString(APPUtil.formatDouble4Down5Up(allPrice, 2)));
                    break;
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        initShowRv();
    }

    @Override
    protected void lazyInitData() {
        initLazyView();
    }

    public void initLazyView() {
        // Expects fragment arguments; "itemBean" must be present when function is 1.
        function = getArguments().getInt("function", 0);
        if (function == 1) {//edit
            itemBean = getArguments().getParcelable("itemBean");
            tv_title.setText("编辑套餐");
            cb_agreement.setVisibility(View.GONE);

            et_pro_name.setText(itemBean.getPackageName());
            // Shows the stored package price. Any later add, edit or delete overwrites it with the
            // sum of the items.
            et_price.setText(itemBean.getPrice() + "");
            et_effective_day.setText(itemBean.getEffectiveDay() + "");
            et_note.setText(itemBean.getDescs());

            // Loads the package's items into list; the argument is not read.
            refreshData(true);
        }
    }

    /**
     * Resets the form after a save so another package can be entered. The price becomes "0", and
     * the item list is emptied and redrawn.
     */
    private void initViewEmpty(){
        et_pro_name.setText("");
        et_price.setText("0");
        et_effective_day.setText("");
        et_note.setText("");

        list.clear();
        mListAdapter.notifyDataSetChanged();
    }

    private void initShowRv() {
        // Each row shows name, descs, original price, count, row total, unit price and nursing
        // cycle.
        mListAdapter = new BaseAdapter<CoursePackageDetailBean, BaseViewHolder>(R.layout.item_course_combo_detail, list) {
            @Override
            protected void convert(final BaseViewHolder helper, final CoursePackageDetailBean item) {

                helper.setText(R.id.tv_name, item.getCourseName());
                helper.setText(R.id.tv_time, item.getDescs());

                helper.setText(R.id.tv_func, "￥" + item.getOriginalPrice());
                helper.setText(R.id.tv_jianmianjine, item.getTotalCount() + "");
                // Row total: price 12.5 with totalCount 3 shows "￥37.5".
                helper.setText(R.id.tv_all_money, "￥" + APPUtil.formatDouble4Down5Up(item.getPrice() * item.getTotalCount(), 2));
                helper.setText(R.id.tv_yifu, "￥" + item.getPrice());
                helper.setText(R.id.tv_huli, item.getNursingCycle() + "");

                // Taps on tv_del and tv_edit are sent to the child-click listener below instead of
                // as whole-row clicks.
                helper.addOnClickListener(R.id.tv_del);
                helper.addOnClickListener(R.id.tv_edit);
            }
        };
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // Taps that APPUtil.isDoubleClick reports as repeats are dropped.
                if (APPUtil.isDoubleClick()) {
                    return;
                }

                // Position and item are recorded before the switch, so edit() and a later edit
                // event both know the target row.
                itemPosition = position;
                itemCourseBean = list.get(position);
                switch (view.getId()) {
                    case R.id.tv_edit://编辑
                        edit();
                        break;
                    case R.id.tv_del://删除
                        CommonTipsPopup popup = new CommonTipsPopup(mContext);
                        popup.setTips("确认删除这个疗程套餐吗？");
                        popup.setLeftText("取消");
                        popup.setRightText("确认");
                        popup.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Removes the row captured when delete was tapped, then recomputes
                                // et_price with the same sum the event handler uses.
                                mListAdapter.remove(position);
                                double allPrice = 0;
                                for (CoursePackageDetailBean bean : list) {
                                    allPrice += APPUtil.formatDouble4Down5Up(bean.getPrice() * bean.getTotalCount(), 2);
                                }
                                et_price.setText(StringUtil.getString(APPUtil.formatDouble4Down5Up(allPrice, 2)));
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

    protected void refreshData(boolean type) {
        // Uses itemBean's id, so it only works in edit mode, where itemBean was set from the
        // arguments.
        HttpUtils.getInstance().getCoursePackageDetailList(new BodyParameterCourseManagement(itemBean.getId()), new BaseObserver<List<CoursePackageDetailBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<CoursePackageDetailBean> list2) {
                // A null or empty reply returns early and leaves the current list as it is.
                if (list2 == null || list2.isEmpty())
                    return;

                list.clear();
                list.addAll(list2);
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void edit() {//编辑套餐项目
        Bundle bundle = new Bundle();
        bundle.putInt("function", 1);//0add ;1 edit
        bundle.putParcelable("itemBean", itemCourseBean);
        // The cast holds because list is created as an ArrayList and is only cleared or appended
        // to.
        bundle.putParcelableArrayList("mCourseList", (ArrayList<? extends Parcelable>) list);
        ContainerActivity.open(mActivity,
                AddProPackageServiceFragment.class.getCanonicalName(), bundle);
    }

    private void addCourseService() {
        Bundle bundle = new Bundle();
        bundle.putInt("function", 0);//0add ;1 edit
        bundle.putParcelableArrayList("mCourseList", (ArrayList<? extends Parcelable>) list);
        ContainerActivity.open(mActivity,
                AddProPackageServiceFragment.class.getCanonicalName(), bundle);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_add_pro_combo;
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
     * ll_add_pro opens the screen that adds an item.
     */
    @OnClick({R.id.back, R.id.save, R.id.ll_add_pro})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.save://保存
                APPUtil.hideSystemKeyBoard(mActivity);
                save();
                break;
            case R.id.ll_add_pro://添加项目
                addCourseService();
                break;
        }
    }

    protected void save() {//保存项目
        String name = et_pro_name.getText().toString();
        if ("".equals(name)) {
            ToastUtils.showShort(mContext, "请输入名称！");
            return;
        }

        // A failed parse leaves price at 0, so "abc", "" and "0" are all rejected by the check
        // below.
        String priceStr = et_price.getText().toString();
        double price = 0;
        try {
            price = Double.parseDouble(priceStr);
        } catch (NumberFormatException e) {
        }
        if (price <= 0) {
            ToastUtils.showShort(mContext, "请输入合理的售价！");
            return;
        }

        String effective = et_effective_day.getText().toString();
        int effectName = 0;
        try {
            // Integer.parseInt rejects "1.5", so a fractional validity also falls through to 0 and
            // is refused.
            effectName = Integer.parseInt(effective);
        } catch (NumberFormatException e) {
        }
        if (effectName <= 0) {
            ToastUtils.showShort(mContext, "请输入合理有效期！");
            return;
        }

        // A package needs at least one item.
        if (list.isEmpty()) {
            ToastUtils.showShort(mContext, "请添加项目！");
            return;
        }

        String remake = et_note.getText().toString();

        BodyParameterCoursePackageSave save = new BodyParameterCoursePackageSave();
        save.packageName = name;
        save.price = price;
        save.effectiveDay = effectName;
        save.detailList.clear();
        save.detailList.addAll(list);
        save.descs = remake;
        // In add mode no id is set on the request.
        if (itemBean != null)
            save.id = itemBean.getId();

        HttpUtils.getInstance().saveCoursePackage(save, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String functionBean) {
                // Only the exact body "true" counts as success; any other reply shows no message
                // and leaves the form unchanged.
                if ("true".equals(functionBean)) {
                    ToastUtils.showShort(AddProPackageFragment.this.mContext, "保存成功！");

                    APPUtil.post(new EventCenter(C.CODE.COURSE_PACKAGE_CHANGE_SUCCESS));

                    // With cb_agreement unchecked the screen closes; when checked, the form is
                    // cleared for another entry.
                    if (!cb_agreement.isChecked()) {
                        AddProPackageFragment.this.mActivity.finish();
                    } else {
                        initViewEmpty();
                    }
                }
            }
        });
    }
}
