/*
 * Drives the trip-request panel: switching between booking now and booking for a later time,
 * picking that time on a bottom-sheet wheel, and opening the search screen for the start and end
 * addresses. Clicks on the bound views go through onViewClicked, which dispatches by view id.
 * LocalEvent messages delivered on the main thread fill in the addresses or the advertisement
 * text. The holder registers with EventBus in init and unregisters in clear, so the two calls must
 * stay paired; a chosen time is stored in mTime and passed on as a new LocalEvent.
 */
package com.lanvilix.veldara.user.taxi.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseHolder;
import com.lanvilix.veldara.user.setting.bean.UserAddrInfo;
import com.lanvilix.veldara.user.taxi.activity.SearchActivity;
import com.lanvilix.veldara.user.taxi.event.LocalEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalHolder extends BaseHolder implements WheelPickerLayout.PickerClickListener {
    /**
     * 立即预约的灰色分割控件
     */
    @BindView(R.id.now_line)
    View nowLine;
    /**
     * 预约时间的灰色分割控件
     */
    @BindView(R.id.plan_line)
    View planLine;
    /**
     * 时间区域的灰色分割控件
     */
    @BindView(R.id.time_line)
    View timeLine;
    /**
     * 状态栏的灰色分割控件
     */
    @BindView(R.id.state_line)
    View stateLine;
    /**
     * 上车地点区域
     */
    @BindView(R.id.start_address)
    View startAddress;
    /**
     * 立即预约
     */
    @BindView(R.id.tv_now)
    TextView tvNow;
    /**
     * 预约时间
     */
    @BindView(R.id.tv_plan)
    TextView tvPlan;
    /**
     * 选择时间
     */
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * 上车地点
     */
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    /**
     * 选择时间时的时钟小图标
     */
    @BindView(R.id.iv_time)
    ImageView ivTime;
    /**
     * 目的地
     */
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;

    /**
     * 广告文字
     */
    @BindView(R.id.advertisement)
    TextView tvAdverisement;
    /**
     * Created lazily the first time the picker opens and reused afterwards. onCancel and onSubmit
     * call it without a null check; this holds because the picker listener is set only after the
     * dialog is built.
     */
    private BottomSheetDialog mSheetDialog;
    /**
     * 选择的时间
     */
    private long mTime;


    @Override
    protected void init() {
        // Starts in book-now mode, so the time row stays hidden until the plan tab is chosen.
        onViewClicked(tvNow);
        /**
         * 注册事件订阅者
         */
        EventBus.getDefault().register(this);
    }

    @Override
    public View onFindView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.main_holder_local, parent, false);
    }

    /**
     * onViewClicked has no case for the advertisement, so clicks on it fall to default and do
     * nothing.
     */
    @OnClick({R.id.tv_now, R.id.tv_plan, R.id.tv_time, R.id.tv_start_address, R.id.tv_end_address, R.id.advertisement})
    public void onViewClicked(View view) {
        // The search screen is started with request codes 1 and 2, which match the type values
        // showAddr accepts: 1 for the start address and 2 for the end address.
        switch (view.getId()) {
            case R.id.tv_now:
                showNowAction();
                break;
            case R.id.tv_plan:
                showPlanAction();
                break;
            case R.id.tv_time:
                showDatePicker();
                break;
            case R.id.tv_start_address:
                ((Activity) mContext).startActivityForResult(SearchActivity.getStartIntent(mContext,
                        APPUtil.getString(mContext, R.string.start_address)), 1);
                break;
            case R.id.tv_end_address:
                String sstartAddress = tvStartAddress.getText().toString().trim();
                // The destination search opens only once a start address is shown. A blank or
                // whitespace-only start address stops here with a toast.
                if (TextUtils.isEmpty(sstartAddress)) {
                    ToastUtils.showShort(mContext, "请先选择起点");
                    return;
                }
                ((Activity) mContext).startActivityForResult(SearchActivity.getStartIntent(mContext,
                        APPUtil.getString(mContext, R.string.end_address)), 2);
                break;
            default:
                break;
        }
    }

    /**
     * 选择预约之后的展示内容
     */
    private void showPlanAction() {
        // The underline marks the selected tab. INVISIBLE keeps the underline's space so the tabs
        // do not shift, while the time row uses GONE in book-now mode and collapses.
        nowLine.setVisibility(View.INVISIBLE);
        planLine.setVisibility(View.VISIBLE);
        ivTime.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
    }

    /**
     * 选择立即约车之后的展示内容
     */
    private void showNowAction() {
        nowLine.setVisibility(View.VISIBLE);
        planLine.setVisibility(View.INVISIBLE);
        ivTime.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
    }

    /**
     * 选择时间的弹出弹窗
     */
    public void showDatePicker() {
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            WheelPickerLayout pickerLayout = new WheelPickerLayout(mContext);
            //默认是当前时间往后推迟35分钟，再取到下一个5分钟的整数倍
            Calendar calendar = Calendar.getInstance();
            // Example: at 10:02, adding 35 minutes gives 10:37; 37 % 5 is 2, so 3 more minutes
            // give 10:40. At 10:05 the sum is 10:40; the remainder is 0, so a full 5 minutes are
            // added, giving 10:45. Seconds are not cleared, but the minute-level format drops
            // them.
            calendar.add(Calendar.MINUTE, 35);
            calendar.add(Calendar.MINUTE, 5 - calendar.get(Calendar.MINUTE) % 5);
            String minTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm", calendar.getTimeInMillis());
            // The latest selectable time is exactly one day after the earliest. Both bounds are
            // computed only when the dialog is first built and are kept for later opens.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            String maxTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm", calendar.getTimeInMillis());
            pickerLayout.setPickerTime(minTime, maxTime, minTime, 5, 1);
            //设置弹框内容
            mSheetDialog.setContentView(pickerLayout);
            pickerLayout.setWheelPickerClickListener(this);
        }
        mSheetDialog.show();
    }

    /**
     * 设置地址，按照传入的标识设置文字
     */
    public void showAddr(int type, String addr) {
        // Any type other than 1 or 2 leaves both address fields unchanged.
        if (type == 1) {
            tvStartAddress.setText(addr);
        } else if (type == 2) {
            tvEndAddress.setText(addr);
        }
    }

    /**
     * 处理本地事件，显示广告标语或地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalEvent(LocalEvent event) {
        //是否显示广告的标记
        if (event.isShowAdvertisement()) {
            //AdInfo 广告信息
            if (event.getAdInfo() != null) {
                // The ad text is touched only when the event flags it; a null AdInfo hides the
                // view instead.
                tvAdverisement.setText(event.getAdInfo().getAdvContext());
            } else {
                //如果为null则把文字隐藏
                tvAdverisement.setVisibility(View.GONE);
            }
        }
        //是否显示地址的标记
        if (event.isShowAddr()) {
            // An address event names its target field through getType, which showAddr maps to the
            // start or end address.
            UserAddrInfo addrInfo = event.getAddrInfo();
            showAddr(event.getType(), addrInfo.getAddress());
        }
    }

    @Override
    public void clear() {
        // Unregistering here balances the register call in init; without it EventBus would keep
        // delivering events to this holder.
        super.clear();
        /**
         * 解绑事件订阅者
         */
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        // The chosen time is stored and the sheet closed. The time is then handed to APPUtil.post
        // inside a new LocalEvent and shown in the same yyyy-MM-dd HH:mm format used for the
        // picker bounds.
        mTime = time;
        mSheetDialog.dismiss();
        String timeFormat = APPUtil.getFormatTime("yyyy-MM-dd HH:mm", time);
        /**
         * 发送事件
         */
        APPUtil.post(new LocalEvent(mTime));
        tvTime.setText(timeFormat);
    }
}
