/*
 * Lists pending prescription orders awaiting review, each with a live countdown after which the
 * order is shown as expired and its handle button is greyed and disabled. convert and
 * onViewAttachedToWindow both call setDownTime, which computes the time left from a deadline
 * remembered per order object, starts the countdown view and styles the button; detaching stops
 * the view. When a countdown ends, the order is flagged as timed out and its row is notified with
 * a payload, so convertPayloads restyles it from that flag.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.iwgang.countdownview.CountdownView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.utils.DateUtil;

import java.text.DecimalFormat;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：待处理订单
 */
public class WaitExamineAdapter extends BaseAdapter<OrderPrescriptionEntity, WaitViewHolder> {
    /**
     * Millisecond time that setSystemTime parses from a string in the yyyy-MM-dd HH:mm:ss pattern.
     */
    private long datatime;
    private Context context;
    private Drawable blue;
    private Drawable gray;
    /**
     * Deadline per order in SystemClock.elapsedRealtime milliseconds; identity keys give each
     * entity object its own deadline even if another compares equal, and a freshly loaded object
     * starts a new one.
     */
    private final Map<OrderPrescriptionEntity, Long> endTimes = new IdentityHashMap<>();

    public WaitExamineAdapter(Context context, int layoutId) {
        super(layoutId);
        this.context = context;
        blue = ContextCompat.getDrawable(context, R.drawable.base_bg_shape_green_selected_t);
        gray = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_999999_radius5);
    }

    public void setSystemTime(String time) {
        datatime = DateUtil.string2Date(time, "yyyy-MM-dd HH:mm:ss").getTime();
    }

    @Override
    protected void convertPayloads(WaitViewHolder holder, OrderPrescriptionEntity item, List<Object> payloads) {
        super.convertPayloads(holder, item, payloads);
        TextView btnHandle = (TextView) holder.getView(R.id.btn_handle);
        TextView tvTimeTip = (TextView) holder.getView(R.id.tv_time_tip);
        CountdownView countDownView = (CountdownView) holder.getView(R.id.count_down_time);
        // The payload path only restyles from the timeout flag and leaves the texts bound in
        // convert as they were.
        if (item.isTimeOut()) {
            //1、设置按钮样式和计时方式
            tvTimeTip.setText("订单已失效");
            btnHandle.setBackground(gray);
            btnHandle.setTextColor(context.getResources().getColor(R.color.text_color_999));
            btnHandle.setEnabled(false);
            countDownView.stop();
            countDownView.allShowZero();
        } else {
            //2、设置按钮样式和计时方式
            tvTimeTip.setText("后将自动取消，请尽快审方");
            btnHandle.setBackground(blue);
            btnHandle.setTextColor(context.getResources().getColor(R.color.color_2AB36B));
            btnHandle.setEnabled(true);
        }
    }

    @Override
    protected void convert(WaitViewHolder holder, OrderPrescriptionEntity bean) {
        //绑定倒计时控件数据并开始倒计时
        setDownTime(holder, bean);
        holder.addOnClickListener(R.id.btn_handle);
        TextView tvUserInfo = holder.getView(R.id.tv_user_info);
        TextView tvUserReason = holder.getView(R.id.tv_user_reason);
        TextView tvUserDiagnosisResult = holder.getView(R.id.tv_user_diagnosis_result);
        TextView tvTextPrescriptionInfo = holder.getView(R.id.tv_text_prescription_info);
        TextView tvTextPrescription = holder.getView(R.id.tv_text_prescription);
        TextView tvOrderTime = holder.getView(R.id.order_time);
        TextView tvOrderMoney = holder.getView(R.id.tv_order_money);
        tvUserInfo.setText(bean.getUserInfo());
        tvUserReason.setText(bean.getIllnessReason());
        tvUserDiagnosisResult.setText(bean.getIllnessResult());
        tvTextPrescription.setText(bean.getMedicineType() + "：");
        tvOrderTime.setText(bean.getCreateTime());
        // Two decimals with grouping, e.g. 1234.5 shows as 1,234.50 and 0 as 0.00; the separators
        // follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        tvOrderMoney.setText(decimalFormat.format(bean.getTotalPrice()));
        tvTextPrescriptionInfo.setText(!bean.getDetailsInfo().equals("") ? bean.getDetailsInfo() : "暂无信息");
    }

    @Override
    public void onViewAttachedToWindow(WaitViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The countdown is restarted on attach because onViewDetachedFromWindow stops it. The
        // position may be NO_POSITION (-1) or past the data, so it is checked against the data range.
        int positions = holder.getBindingAdapterPosition();
        //设置时间
        if (positions >= 0 && positions < getData().size()) {
            // setDownTime reads the cached deadline, so a row scrolled back into view resumes with
            // the real time left rather than the full duration.
            setDownTime(holder, getData().get(positions));
        }
    }

    @Override
    public void onViewDetachedFromWindow(WaitViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        CountdownView mCvCountdownView = (CountdownView) holder.getView(R.id.count_down_time);
        if (mCvCountdownView != null) {
            // The order's deadline stays in endTimes, so time keeps running while the row is off
            // screen.
            mCvCountdownView.stop();
        }
    }

    /**
     * 根据剩余时间设置倒计时和处理按钮的状态，倒计时结束时将订单标记为失效
     *
     * @param helper helper
     * @param item   item
     */
    public void setDownTime(WaitViewHolder helper, OrderPrescriptionEntity item) {
        TextView tvTimeTip = (TextView) helper.getView(R.id.tv_time_tip);
        TextView btnHandle = (TextView) helper.getView(R.id.btn_handle);
        CountdownView mCvCountdownView = (CountdownView) helper.getView(R.id.count_down_time);

        // Set on every call because the view may be recycled; the listener captures this item and
        // holder and reads the holder's current position when it fires.
        mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                //倒计时结束，标记订单失效并刷新该项
                item.setTimeOut(true);
                item.setCountdown(0L);
                mCvCountdownView.stop();
                mCvCountdownView.allShowZero();
                // Notifies with a payload rather than a plain change, so the rebind goes through
                // the payload path and only restyles the expired row.
                notifyItemChanged(helper.getBindingAdapterPosition(), 1);
            }
        });
        // Only a positive countdown is recomputed, and once it is 0 it stays 0. E.g. a 60000 ms
        // countdown first bound at elapsed time 1,000,000 gets deadline 1,060,000; rebinding at
        // 1,045,000 stores 15000, and the max keeps a passed deadline at 0.
        if (item.getCountdown() > 0L) {
            item.setCountdown(Math.max(remainingTime(item), 0L));
        }
        if (item.getCountdown() == 0L) {
            tvTimeTip.setText("订单已失效");
            //时间为零，置为灰色使用倒计时方法停止计时
            btnHandle.setBackground(gray);
            btnHandle.setTextColor(context.getResources().getColor(R.color.text_color_999));
            btnHandle.setEnabled(false);
            item.setTimeOut(true);
            mCvCountdownView.stop();
            mCvCountdownView.allShowZero();
        } else {
            refreshTime(mCvCountdownView, item.getCountdown());
            tvTimeTip.setText("后将自动取消，请尽快审方");
            // Clearing the flag matters because convertPayloads styles the button from it.
            item.setTimeOut(false);
            btnHandle.setBackground(blue);
            btnHandle.setTextColor(context.getResources().getColor(R.color.color_2AB36B));
            btnHandle.setEnabled(true);
        }
    }


    /**
     * On first use, records now plus the current countdown as this item's deadline; later calls
     * ignore the countdown that setDownTime wrote back, so the remaining time is not shortened
     * twice.
     */
    private long remainingTime(OrderPrescriptionEntity item) {
        Long end = endTimes.get(item);
        if (end == null) {
            end = SystemClock.elapsedRealtime() + item.getCountdown();
            endTimes.put(item, end);
        }
        return end - SystemClock.elapsedRealtime();
    }

    public void refreshTime(CountdownView mCvCountdownView, long countdown) {
        if (mCvCountdownView != null) {
            if (countdown > 0) {
                mCvCountdownView.start(countdown);
            } else {
                mCvCountdownView.stop();
                mCvCountdownView.allShowZero();
            }
        }
    }
}
