/*
 * Lists orders awaiting review, each with a countdown: while time remains the handle button is
 * enabled in the active style, and at zero the order is marked timed out and the button greyed and
 * disabled. setDownTime computes the time left and starts the CountdownView on full binds and on
 * attach; detach stops it. A finished countdown requests a payload rebind that convertPayloads
 * serves by restyling only the tip and button.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.veldara.utils.DateUtil;

import java.text.DecimalFormat;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 未接诊画面
 */
public class PrescriptionAdapter extends BaseAdapter<OrderPrescriptionEntity, BaseViewHolder> {

    private Context context;
    //接诊
    private Drawable blue;
    //已失效
    private Drawable gray;
    //当前时间
    private long datatime;
    //倒计时结束时刻
    private final Map<OrderPrescriptionEntity, Long> endTimes = new IdentityHashMap<>();

    /**
     * Both button backgrounds are loaded once here and reused on each bind.
     */
    public PrescriptionAdapter(Context context, int layoutResId, List<OrderPrescriptionEntity> data) {
        super(layoutResId, data);
        this.context = context;
        blue = ContextCompat.getDrawable(context, R.drawable.base_bg_shape_green_selected_t);
        gray = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_999999_radius5);
    }

    /**
     * Parses the given time in the yyyy-MM-dd HH:mm:ss pattern into epoch milliseconds.
     */
    public void setSystemTime(String  businessDate){
        datatime = DateUtil.string2Date(businessDate,"yyyy-MM-dd HH:mm:ss").getTime();

    }


    /**
     * Serves the payload-1 rebind requested when a countdown ends, restyling only the tip and
     * button from the timed-out flag; other texts stay as bound.
     */
    @Override
    protected void convertPayloads(BaseViewHolder helper, OrderPrescriptionEntity item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        TextView btnHandle = helper.getView(R.id.btn_handle); //接诊 已失效
        TextView tvTimeTip = helper.getView(R.id.tv_time_tip);//后将自动取消
        CountdownView countdownView = helper.getView(R.id.count_down_time);

        if (item.isTimeOut()) {
            tvTimeTip.setText("订单已失效");
            btnHandle.setBackground(gray);
            btnHandle.setTextColor(context.getResources().getColor(R.color.text_color_999));
            btnHandle.setEnabled(false);
            // Stopping and zeroing the view keeps an expired row from showing leftover digits.
            countdownView.stop();
            countdownView.allShowZero();
        } else {
            tvTimeTip.setText("后将自动取消，请尽快审方");
            btnHandle.setBackground(blue);
            btnHandle.setTextColor(context.getResources().getColor(R.color.color_2AB36B));
            btnHandle.setEnabled(true);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPrescriptionEntity item) {
        helper.addOnClickListener(R.id.btn_handle); //接诊
        setDownTime(helper,item); //设置接诊
        TextView tvUserInfo = helper.getView(R.id.tv_user_info);//用户姓名 性别 年龄
        TextView tvUserReason = helper.getView(R.id.tv_user_reason);//问诊原因
        TextView tvUserDiagnosisResult = helper.getView(R.id.tv_user_diagnosis_result);//诊断结果
        TextView tvTextPrescriptionInfo = helper.getView(R.id.tv_text_prescription_info);//处方信息
        TextView orderTime = helper.getView(R.id.order_time);//支付时间
        TextView tvOrderPackMoney = helper.getView(R.id.tv_order_pack_money);//实付金额
        TextView tvTextPrescription = helper.getView(R.id.tv_text_prescription);//中西药类型
        //处理数据
        tvUserInfo.setText(item.getUserInfo());
        tvUserReason.setText(item.getIllnessReason());
        tvUserDiagnosisResult.setText(item.getIllnessResult());
        tvTextPrescription.setText(item.getMedicineType() + "：");
        orderTime.setText(item.getCreateTime());
        tvOrderPackMoney.setText(new DecimalFormat("#,##0.00").format(item.getTotalPrice()));
        tvTextPrescriptionInfo.setText(item.getDetailsInfo().equals("") ? "暂无信息" : item.getDetailsInfo());
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // If the holder has no binding position yet, position can be -1, so that case is skipped.
        int position = holder.getBindingAdapterPosition();
        if (position >= 0 && getData().size() > 0) {
            OrderPrescriptionEntity mPrescriptionEntity = getData().get(position);
            // Detaching stopped this view's countdown, so attaching again recomputes the time left
            // from the stored end instant and restarts it.
            setDownTime(holder, mPrescriptionEntity);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        CountdownView countdownView = holder.getView(R.id.count_down_time);//倒计时
        if (null != countdownView) {
            // Stops rows that left the screen from ticking; the null check covers layouts without
            // the view.
            countdownView.stop();
        }
    }

    /**
     * 设置倒计时
     */
    public void setDownTime(BaseViewHolder helper, OrderPrescriptionEntity item) {
        TextView tvTimeTip = helper.getView(R.id.tv_time_tip);
        TextView btnHandle = helper.getView(R.id.btn_handle); //接诊 已失效
        final CountdownView mCvCountdownView = helper.getView(R.id.count_down_time);
        // Replaced on each call; it captures this item and holder, and on expiry marks the item
        // timed out, zeroes its countdown and requests a payload-1 rebind at the holder's current
        // position.
        mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                item.setTimeOut(true);
                item.setCountdown(0L);
                mCvCountdownView.stop();
                mCvCountdownView.allShowZero();
                notifyItemChanged(helper.getAbsoluteAdapterPosition(), 1);
            }
        });
        if (item.getCountdown() > 0) {
            long now = SystemClock.elapsedRealtime();
            // endTimes is keyed by object identity, so each entity object gets its own end instant
            // on the elapsed-realtime clock, which wall-clock changes do not move.
            Long end = endTimes.get(item);
            if (end == null) {
                // The first bind fixes the end: at elapsed 10,000 ms with 60,000 ms left, end is
                // 70,000.
                end = now + item.getCountdown();
                endTimes.put(item, end);
            }
            // Later binds write back the true time left: at 25,000 it becomes 45,000; at 80,000 it
            // clamps to 0.
            item.setCountdown(Math.max(0L, end - now));
        }
            // A countdown of exactly zero, whether clamped above or given that way, takes the
            // expired styling.
            if (item.getCountdown() == 0) {
                tvTimeTip.setText("订单已失效");
                item.setTimeOut(true);
                btnHandle.setBackground(gray);
                btnHandle.setTextColor(context.getResources().getColor(R.color.text_color_999));
                btnHandle.setEnabled(false);
                mCvCountdownView.stop();
                mCvCountdownView.allShowZero();
            } else {
                // Otherwise the item is treated as live and the view restarts from the remaining
                // milliseconds.
                item.setTimeOut(false);
                refreshTime(mCvCountdownView,item.getCountdown());
                tvTimeTip.setText("后将自动取消，请尽快审方");
                btnHandle.setBackground(blue);
                btnHandle.setTextColor(context.getResources().getColor(R.color.color_2AB36B));
                btnHandle.setEnabled(true);
            }


    }

    /**
     * 刷新倒计时 countdown:毫秒
     */
    public void refreshTime(CountdownView countdownView, long countdown) {
        if (null != countdownView) {
            if (countdown > 0) {
                countdownView.start(countdown);
            } else {
                countdownView.stop();
                countdownView.allShowZero();
            }
        }
    }


}
