/*
 * Shows a filter menu that drops down from its anchor, offering order type, payment method,
 * doctor, and a start and end time, and reports the choices as a ReqBodyHistoryPrescriptionState.
 * The function value passed in decides which sections show, whether a fourth order type is listed,
 * and whether the doctor list is fetched. Each list is a single-choice adapter whose selected
 * index is read only when confirm is tapped. The time labels are filled from a shared bottom-sheet
 * wheel picker, with isStartData telling onSubmit which label to set. Clear resets everything and
 * reports null, and both actions dismiss the popup.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.adapter.DocStringSelectAdapter;
import com.lanvilix.veldara.module.my.adapter.StringSelectAdapter;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;
import com.lanvilix.veldara.module.patients.info.ParseDoctorsList;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ShaixuanReceptionMenuPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener {
    /**
     * Replaced in initRV by the payment-method string array, so payWayAdapter indexes are
     * positions in that resource.
     */
    List<String> mList = new ArrayList<>();
    List<DoctorInfo> mDoctorList = new ArrayList<>();

    List<String> typeList = new ArrayList<>();
    StringSelectAdapter selectAdapter;
    StringSelectAdapter payWayAdapter;
    DocStringSelectAdapter docAdapter;
    Context mContext;
    /**
     * Section switch read during construction. A value of 0 or less hides the payment section,
     * only 1 shows the doctor section and fetches doctors, and 1 or less adds the fourth order
     * type.
     */
    int function = 0;


    private TextView tv_select_1;
    private TextView tv_select_2;


    private TextView tv_confirm;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;
    private RecyclerView rv_doctor;
    private TextView tv_start_date;
    private TextView tv_end_date;
    /**
     * True while the picker is choosing the start time and false for the end time; set in onClick
     * before the sheet opens and read in onSubmit.
     */
    private boolean isStartData;


    /**
     * Created on the first date tap together with mView, and reused afterwards.
     */
    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mView;


    public void setOnConfimClickListener(ShaixuanReceptionMenuPopup.onConfimClickListener onConfimClickListener) {
        this.onConfimClickListener = onConfimClickListener;
    }

    public interface onConfimClickListener {
        public void onConfimClick(ReqBodyHistoryPrescriptionState data);
    }

    ShaixuanReceptionMenuPopup.onConfimClickListener onConfimClickListener;

    public ShaixuanReceptionMenuPopup(Context context, int function) {
        super(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        // The width is forced to the full screen width after the wrap-content size given to super.
        setWidth(getScreenWidth());
        mContext = context;
        // Stored before findView and the init calls, since they all branch on it.
        this.function = function;
        // findView must run first so the init methods have their RecyclerViews. initData comes
        // last because it resets the indexes of the adapters those methods create.
        findView();
        initRV1();
        initRV();
        initRVDoctor();
        initData();

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan_reception);
    }

    /**
     * Resets the date labels to their placeholder text and clears all three selections to -1;
     * confirm treats a placeholder as no time and -1 as no choice. The clear button calls this
     * again.
     */
    public void initData() {
        tv_start_date.setText("开始时间");
        tv_end_date.setText("结束时间");
        selectAdapter.setIndex(-1);
        payWayAdapter.setIndex(-1);
        docAdapter.setIndex(-1);
        // Skips the fetch once the adapter already holds doctors, and only function 1 fetches at
        // all; the resets above still run on every call.
        if (docAdapter.getData().size() > 0) return;
        if (function != 1) return;
        // Requests page 1 with a page size of 999999 for the user's organization, so all doctors
        // arrive in one page. The context must be an Activity here because it is cast for the
        // observer.
        HttpUtils.getInstance().getDoctorsInfo(1, 999999, UserDataUtils.getInstance().getUserInfo().getOrgId(), new BaseObserver<ParseDoctorsList>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(ParseDoctorsList list) {
                docAdapter.setNewData(list.getList());
            }
        });

    }

    private void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView1 = findViewById(R.id.recyclerView1);
        rv_doctor = findViewById(R.id.rv_doctor);
        tv_select_1 = findViewById(R.id.tv_select_1);
        tv_select_1.setText("订单类型");
        tv_select_2 = findViewById(R.id.tv_select_2);
        tv_select_2.setText("支付方式");


        // With function 0 or below, the payment label, its divider and its list are hidden.
        // payWayAdapter is still built, and its index stays -1.
        if (function <= 0) {
            findViewById(R.id.v_line).setVisibility(View.GONE);
            tv_select_2.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
        // The doctor section shows only when function is 1 and neither isDoctorVisits nor
        // isDoctorOnline is true.
        if (function != 1 || UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) {
            findViewById(R.id.v_line_doctor).setVisibility(View.GONE);
            findViewById(R.id.tv_select_doctor).setVisibility(View.GONE);
            rv_doctor.setVisibility(View.GONE);

        }

        tv_confirm = findViewById(R.id.tv_confirm);
        tv_start_date = findViewById(R.id.tv_start_date);
        tv_end_date = findViewById(R.id.tv_end_date);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    private void initRVDoctor() {
        // Built over mDoctorList; initData later gives it the fetched list through setNewData.
        docAdapter = new DocStringSelectAdapter(R.layout.item_textview_select, mDoctorList);
        docAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        docAdapter.setIndex(position);
                        break;
                    default:
                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, docAdapter);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_doctor.setLayoutManager(manager);
        rv_doctor.setAdapter(docAdapter);
        docAdapter.notifyDataSetChanged();
    }

    private void initRV() {
        mList = Arrays.asList(mContext.getResources().getStringArray(R.array.pay_way_arr));
        payWayAdapter = new StringSelectAdapter(R.layout.item_textview_select, mList);
        payWayAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        payWayAdapter.setIndex(position);
                        break;
                    default:
                        break;
                }
            }
        });
        // Three columns for the payment methods.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(payWayAdapter);
        payWayAdapter.notifyDataSetChanged();
    }

    private void initRV1() {
        // The order of this list sets the status value sent on confirm: index 0 for the first
        // entry, 1 for the second, and so on.
        typeList.add("处方订单");
        typeList.add("售药订单");
        typeList.add("疗程订单");
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        // For example, function 1 gives four types in 4 columns, while function 2 keeps three
        // types in 3 columns.
        if (function <= 1) {
            typeList.add("问诊订单");
            manager = new GridLayoutManager(mContext, 4);
        }


        selectAdapter = new StringSelectAdapter(R.layout.item_textview_select, typeList);
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        selectAdapter.setIndex(position);
                        break;
                    default:
                        break;
                }
            }
        });


        recyclerView1.setLayoutManager(manager);
        recyclerView1.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_date:
                isStartData = true;
                // Each open starts the wheel at the current time, not at the time chosen before.
                showBottomDialog(1, System.currentTimeMillis());
                break;
            case R.id.tv_end_date:
                isStartData = false;
                showBottomDialog(2, System.currentTimeMillis());
                break;
            case R.id.tv_clean:
                // Clears the selections first so a later reopen starts empty, then passes null to
                // the listener instead of a request body.
                initData();
                if (onConfimClickListener != null) {
                    onConfimClickListener.onConfimClick(null);
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                String startDate = tv_start_date.getText().toString();
                String endDate = tv_end_date.getText().toString();
                int type = selectAdapter.getIndex();
                int payWay = payWayAdapter.getIndex();
                int docIndex = docAdapter.getIndex();
                String doctorId = "";
                // An index of -1 means no doctor is selected, which leaves createUserId as the
                // empty string.
                if (docIndex >= 0) {
                    doctorId = docAdapter.getItem(docAdapter.getIndex()).getId() + "";
                }
                ReqBodyHistoryPrescriptionState data = new ReqBodyHistoryPrescriptionState();
                // For example, tapping the second order type and nothing else sends status 1,
                // orderSource -1, createUserId "" and null start and end times.
                data.status = type;
                data.orderSource = payWay;
                data.createUserId = doctorId;
                // A label that still shows its placeholder means no time was picked, so null is
                // sent; otherwise the label text itself is sent.
                data.startTime = "开始时间".equals(startDate) ? null : startDate;
                data.endTime = "结束时间".equals(endDate) ? null : endDate;
                if (onConfimClickListener != null) {
                    onConfimClickListener.onConfimClick(data);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private void showBottomDialog(int type, long mTimeLong) {
        // The first call builds the sheet and the wheel with a fixed lower bound and the time of
        // that call as the upper bound. Later calls reuse them after reCover and keep that first
        // upper bound.
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mView = new WheelPickerLayout(mContext);
            String formatTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mView.setPickerTime("2010-01-01 00:00", formatTime, formatTime, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        // A type of 1 picks the start-time title; any other value picks the end-time title.
        mView.setTitle(type == 1 ? "请选择开始时间" : "请选择结束时间");
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", mTimeLong));
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        // The sheet always exists here, since this listener is attached only when the sheet is
        // created.
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long mTimeLong) {

        if (isStartData) {
            // The formatted label text is what confirm sends as the time, so the formatting here
            // decides the time format in the request.
            tv_start_date.setText(APPUtil.formatLongStringTime(mTimeLong + ""));
        } else {
            tv_end_date.setText(APPUtil.formatLongStringTime(mTimeLong + ""));
        }
        mSheetDialog.dismiss();
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Drops in from 350 dp above over 450 ms, overshooting slightly with a tension of 1.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, 0,
                -APPUtil.dip2px(getContext(), 350), 0);
        translateAnimation.setDuration(450);
        translateAnimation.setInterpolator(new OvershootInterpolator(1f));
        return translateAnimation;
    }


    @Override
    protected Animation onCreateDismissAnimation() {
        // Leaves by moving 350 dp up over 450 ms, with an interpolator tension of -4.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0, 0, 0, -APPUtil.dip2px(getContext(), 350));
        translateAnimation.setDuration(450);
        translateAnimation.setInterpolator(new OvershootInterpolator(-4f));
        return translateAnimation;
    }

    @Override
    public void showPopupWindow(View view) {

        super.showPopupWindow(view);

    }
}
