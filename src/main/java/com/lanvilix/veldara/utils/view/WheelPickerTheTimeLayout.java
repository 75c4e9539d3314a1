/*
 * Builds a two-wheel day-and-time chooser from an inflated layout, with its third wheel hidden.
 * setData fills the day wheel and selects today. Every day selection, whether from setData or from
 * the user scrolling, rebuilds the time wheel through setTimeData, which asks times() for the
 * half-hour slots and applies the currTime bound only at position 0. So setCurrTime must be called
 * before setData to affect the first list. The confirm button hands the selected labels and
 * positions to the PickerClickListener given to setWheelPickerClickListener.
 */
package com.lanvilix.veldara.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lanvilix.veldara.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Day and time picker for an expected delivery time: the first wheel holds the day labels given
 * to setData (index 0 is today), the second the half-hour times "HH:mm" of the picked day; for
 * today only the times after the current time (setCurrTime, "HH:mm:ss") are offered.
 */
public class WheelPickerTheTimeLayout extends LinearLayout {

    /**
     * Spacing of the offered times in minutes; times() rounds the current time up to the next
     * multiple of it.
     */
    static final int STEP_MINUTES = 30;
    private TextView mTvCancel;
    private TextView mTvTitle;
    private TextView mTvConfirm;
    private WheelPicker mWpOne;
    private WheelPicker mWpTwo;

    private final List<String> dayData = new ArrayList<>();
    private final List<String> timeData = new ArrayList<>();
    /**
     * With this default, today offers the whole day until setCurrTime is called; times() parses
     * the first two colon-separated parts, so a value needs at least "HH:mm".
     */
    private String currTime = "00:00:00";

    public WheelPickerTheTimeLayout(Context context) {
        this(context, null);
    }

    public WheelPickerTheTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout, this, true);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvTitle = findViewById(R.id.tv_title);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mWpOne = findViewById(R.id.wp_one);
        mWpTwo = findViewById(R.id.wp_two);
        // The inflated layout holds a third wheel that this picker does not use.
        findViewById(R.id.wp_three).setVisibility(GONE);
        mWpOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Position 0 is today, so choosing it again brings back the current-time cut-off;
                // every other day gets the full list.
                setTimeData(position);
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /** The time now, "HH:mm:ss"; it bounds today's times at the next setData. */
    public void setCurrTime(String time) {
        currTime = time;
    }

    /** The day labels; today is selected. */
    public void setData(List data) {
        dayData.clear();
        for (Object o : data) {
            dayData.add(String.valueOf(o));
        }
        mWpOne.setData(dayData);
        // setTimeData(0) is called directly, so the time wheel matches the selected today without
        // waiting for a scroll.
        mWpOne.setSelectedItemPosition(0);
        setTimeData(0);
    }

    private void setTimeData(int dayPosition) {
        timeData.clear();
        // Only today (position 0) is cut at currTime; null asks times() for every slot of the day.
        timeData.addAll(times(dayPosition == 0 ? currTime : null));
        mWpTwo.setData(timeData);
        mWpTwo.setSelectedItemPosition(0);
    }

    /** The half-hour times of a day, "00:00".."23:30"; with a time given, only those after it. */
    static List<String> times(String after) {
        int from = 0;
        if (after != null) {
            String[] hms = after.split(":");
            int minutes = Integer.parseInt(hms[0]) * 60 + Integer.parseInt(hms[1]);
            // Rounds strictly past the current slot and ignores seconds. 14:10 gives 850 / 30 =
            // 28, and (28 + 1) * 30 = 870, which is 14:30. Exactly 14:00 gives 840 / 30 = 28, so
            // also 870. The current half hour is therefore never offered, and from 23:30 on, from
            // is 1440 and the list is empty.
            from = (minutes / STEP_MINUTES + 1) * STEP_MINUTES;
        }
        List<String> list = new ArrayList<>();
        // The bound 1440 stops before next midnight, so the last slot is 23:30; from 0 the list
        // has 48 entries.
        for (int m = from; m < 24 * 60; m += STEP_MINUTES) {
            list.add(String.format("%02d:%02d", m / 60, m % 60));
        }
        return list;
    }

    public void setWheelPickerClickListener(final PickerClickListener pickerClickListener) {
        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerClickListener.onCancel();
            }
        });
        mTvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int one = mWpOne.getCurrentItemPosition();
                int two = mWpTwo.getCurrentItemPosition();
                // Nothing to submit while the picked day has no time left.
                if (one < 0 || one >= dayData.size() || two < 0 || two >= timeData.size()) {
                    return;
                }
                // oneId and twoId are positions in the day list and in the picked day's time list,
                // so for today twoId counts from the first offered time, not from 00:00.
                pickerClickListener.onSubmit(dayData.get(one), timeData.get(two), one, two);
            }
        });
    }

    /**
     * Callbacks for the two buttons; onSubmit is called only when both wheels point at an existing
     * entry.
     */
    public interface PickerClickListener {

        void onCancel();

        void onSubmit(String day, String time, Integer oneId, Integer twoId);
    }
}
