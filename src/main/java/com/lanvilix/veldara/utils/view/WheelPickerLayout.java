/*
 * Drives three WheelPicker columns as either a year/month/day picker (YMd) or a
 * today-tomorrow/hour/minute picker (dHm). setPickerTime stores start and end strings in
 * DATE_FORMAT and binds the views. init() then parses both strings into five-field arrays and
 * builds columns clipped to that range, and setTime moves the wheels to an optional selection.
 * Every column label is a number followed by one unit character, and getTime(Object) parses it
 * back. Rebuilding a column reads the label currently shown by that column, so a choice that is
 * still in range survives. On confirm, getTime() turns the labels into epoch milliseconds for the
 * listener.
 */
package com.lanvilix.veldara.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.APPUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * description: 滚轮布局
 */
public class WheelPickerLayout extends LinearLayout {

    private TextView mTvCancel;
    private TextView mTvTitle;
    private TextView mTvConfirm;
    private WheelPicker mWpOne;
    private WheelPicker mWpTwo;
    private WheelPicker mWpThree;

    private Context mContext;

    public static final int YMd = 0;
    public static final int dHm = 1;
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Minute step for the dHm minute column; 0 (the default) is treated as a one-minute step in
     * setMinute.
     */
    private int mInterval;
    private int mType;          //0:年月日  1：日时分
    /**
     * Shared Calendar that init, setDayDate and getTime() replace; parseTime also writes into it,
     * so its value depends on the last call.
     */
    private Calendar mCalendar;
    /**
     * Each array holds {year, month 1-12, day, hour, minute}, filled by parseTime.
     */
    private int[] mStart = new int[5];  //开始时间
    private int[] mEnd = new int[5];    //最大时间
    private int[] mSelect = new int[5];    //选择时间
    /**
     * Labels of the current selections, such as "2024年", filled by updateSelectData.
     */
    private String mOne;
    private String mTwo;
    private String mThree;
    /**
     * Range strings in DATE_FORMAT, stored by setPickerTime and parsed on each init() call.
     */
    private String mStartTime;
    private String mEndTime;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public WheelPickerLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public WheelPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WheelPickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public WheelPickerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * setPickerTime runs this method too: a view built with the one-argument constructor is
     * inflated and bound only then.
     */
    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        // attachToRoot is true, so the wheels and buttons become children of this view and can be
        // found by the lookups below.
        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout, this, true);

        mTvCancel = findViewById(R.id.tv_cancel);
        mTvTitle = findViewById(R.id.tv_title);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mWpOne = findViewById(R.id.wp_one);
        mWpTwo = findViewById(R.id.wp_two);
        mWpThree = findViewById(R.id.wp_three);

        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);
        // setPickerTime calls this method with null attrs, so the block is skipped and the mType
        // and mInterval it stored are not overwritten.
        if (attrs != null && types != null) {
            mType = types.getInt(R.styleable.WheelPickerLayout_wpl_type, YMd);
            mInterval = types.getInt(R.styleable.WheelPickerLayout_wpl_interval, 0);

            mTvCancel.setTextSize(types.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_cancelSize, 24));
            mTvCancel.setTextColor(types.getColor(R.styleable.WheelPickerLayout_wpl_cancelColor, APPUtil.getColor(context, R.color.default_hint_color)));
            String cancel = types.getString(R.styleable.WheelPickerLayout_wpl_cancelText);
            if (!TextUtils.isEmpty(cancel)) mTvCancel.setText(cancel);

            mTvTitle.setTextSize(types.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_titleSize, 24));
            mTvTitle.setTextColor(types.getColor(R.styleable.WheelPickerLayout_wpl_titleColor, APPUtil.getColor(context, R.color.default_title_color)));
            String title = types.getString(R.styleable.WheelPickerLayout_wpl_titleText);
            if (!TextUtils.isEmpty(title)) mTvTitle.setText(title);

            mTvConfirm.setTextSize(types.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_confirmSize, 24));
            mTvConfirm.setTextColor(types.getColor(R.styleable.WheelPickerLayout_wpl_confirmColor, APPUtil.getColor(context, R.color.default_submit_blue_color)));
            String submit = types.getString(R.styleable.WheelPickerLayout_wpl_confirmText);
            if (!TextUtils.isEmpty(submit)) mTvConfirm.setText(submit);
            types.recycle();
        }
    }

    /**
     * 初始化日期控件
     */
    private void init() {
        // A Calendar must exist before getFormatTime, because parseTime writes through mCalendar.
        mCalendar = Calendar.getInstance();
        getFormatTime(mStart, mStartTime);
        getFormatTime(mEnd, mEndTime);

        if (mType == YMd) {
            mWpOne.setSelectedItemPosition(0);
            setYearData();
            mWpOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    // The year comes from a label, so "2025年" gives 2025. Months are rebuilt
                    // first, and the days then use whichever month label the second wheel shows
                    // after that rebuild.
                    int time = getTime(data);
                    setMonthData(time);
                    setDayDate(time, getTime(mWpTwo.getData().get(mWpTwo.getCurrentItemPosition())));
                }
            });

            mWpTwo.setSelectedItemPosition(0);
            // Seeds months and then days for the start year and month; a later setTime may replace
            // both.
            setMonthData(mStart[0]);
            mWpTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    int year = getTime(mWpOne.getData().get(mWpOne.getCurrentItemPosition()));
                    int month = getTime(data);
                    setDayDate(year, month);
                }
            });

            mWpThree.setSelectedItemPosition(0);
            setDayDate(mStart[0], mStart[1]);
        } else if (mType == dHm) {
            mWpOne.setSelectedItemPosition(0);
            setDayTime();
            mWpOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    // The position (0 for today, 1 for tomorrow) is passed as the day index used
                    // by setHour and setMinute.
                    setHour(position);
                    setMinute(position, getTime(mWpTwo.getData().get(mWpTwo.getCurrentItemPosition())));
                }
            });

            mWpTwo.setSelectedItemPosition(0);
            // The first wheel starts on today, so the hours run from the start hour and the
            // minutes are clipped by the start minute.
            setHour(0);
            mWpTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    int day = mWpOne.getCurrentItemPosition();
                    // Reads the hour from the label, so "9点" gives 9.
                    int hour = getTime(picker.getData().get(position));
                    setMinute(day, hour);
                }
            });

            mWpThree.setSelectedItemPosition(0);
            setMinute(0, mStart[3]);
        }
    }

    /**
     * 获取具体时间的各字段
     */
    private void getFormatTime(int[] result, String time) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
            // Both DATE_FORMAT and Locale.CHINA are fixed. On a ParseException, result keeps its
            // earlier values, which are all zeros before the first successful parse.
            Date date = simpleDateFormat.parse(time);
            parseTime(result, date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void parseTime(int[] result, long time) {
        mCalendar.setTimeInMillis(time);
        result[0] = mCalendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added. For example, "2024-03-05 14:30" becomes
        // {2024, 3, 5, 14, 30}.
        result[1] = mCalendar.get(Calendar.MONTH) + 1;
        result[2] = mCalendar.get(Calendar.DAY_OF_MONTH);
        result[3] = mCalendar.get(Calendar.HOUR_OF_DAY);
        result[4] = mCalendar.get(Calendar.MINUTE);
    }

    private void setYearData() {
        List<String> yearData = new ArrayList<>();
        // One label for a single-year range. Otherwise one label per year, so 2023 to 2025 gives
        // 2023年, 2024年, 2025年.
        if (mEnd[0] - mStart[0] == 0) {
            yearData.add(mStart[0] + "年");
        } else {
            for (int i = mStart[0]; i <= mEnd[0]; i++) {
                yearData.add(i + "年");
            }
        }
        mWpOne.setData(yearData);
    }

    /**
     * 通过年份设置月份第二个滚轮数据
     */
    public void setMonthData(int year) {
        List<String> monthData = new ArrayList<>();
        // The month currently shown; if it is still in the new range, its new index is selected,
        // otherwise index 0 is.
        int month = getTime(mWpTwo.getData().get(mWpTwo.getCurrentItemPosition()));
        int from = 1;
        int to = 12;
        int position = 0;
        // Only the start year is clipped from below and only the end year from above. For example,
        // with a start of 2024-03 and an end of 2025-05, year 2024 gives months 3 to 12 and year
        // 2025 gives 1 to 5.
        if (mStart[0] == year && mEnd[0] == year) { //开始与结束均不大于当前年份
            from = mStart[1];
            to = mEnd[1];
        } else if (mStart[0] == year) {  //开始大于当前年份
            from = mStart[1];
        } else if (mEnd[0] == year) {  //结束大于当前年份
            to = mEnd[1];
        }
        for (int i = from; i <= to; i++) {
            // Example: with from = 3 and a previous month of 7, position becomes 4.
            if (month == i) position = i - from;
            monthData.add(i + "月");
        }
        mWpTwo.setData(monthData);
        mWpTwo.setSelectedItemPosition(position);
    }

    /**
     * 设置日数据
     *
     * @param year  滚轮中时间的年
     * @param month 滚轮中的时间的月
     */
    private void setDayDate(int year, int month) {
        List<String> dayData = new ArrayList<>();
        int dayPosition = 0;
        //设置底部(最小 开始 结束三个)日期的具体天数
        month = month - 1;
        mCalendar = Calendar.getInstance();
        // The day is set to 1 before the year and month, so an out-of-range current day
        // (for example 31 in February) cannot roll the month before getActualMaximum.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        int currentDay = 0;
        int endMonth = mEnd[1] - 1;
        // The upper day is the end day in the end month; otherwise it is the month's real length,
        // such as 29 for February 2024.
        if (year == mEnd[0] && month == endMonth) {
            currentDay = mEnd[2];
        } else {
            currentDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        int day = 1;
        // An empty third wheel gives day 0, which never matches, so index 0 is selected.
        if (mWpThree.getData() == null || mWpThree.getData().isEmpty()) {
            day = 0;
        } else {
            day = getTime(mWpThree.getData().get(mWpThree.getCurrentItemPosition()));
        }

        int minLimit = 1;
        int maxLimit = currentDay;
        // When start and end fall in the same month, both limits apply. For example, 2024-03-10 to
        // 2024-03-20 gives days 10 to 20.
        if (year == mStart[0] && month == (mStart[1] - 1) && year == mEnd[0] && month == (mEnd[1] - 1)) {  //开始与结束均不大于当前时间
            minLimit = mStart[2];
            maxLimit = mEnd[2];
        } else if (year == mStart[0] && month == (mStart[1] - 1)) {  //开始大于当前时间
            minLimit = mStart[2];
        } else if (year == mEnd[0] && month == mEnd[1]) {   //结束小于(等于)当前时间
            maxLimit = mEnd[2];
        }
        for (int i = minLimit; i <= maxLimit; i++) {
            // Keeps the previous day if it is still listed; a day past the new maximum selects the
            // last day. For example, 31 moved to February 2024 selects 29, at index 28.
            if (day == i || (i == maxLimit && day > maxLimit)) {
                dayPosition = i - minLimit;
            }
            dayData.add(i + "日");
        }
        mWpThree.setData(dayData);
        mWpThree.setSelectedItemPosition(dayPosition);
    }

    /**
     * 设置日数据
     */
    private void setDayTime() {
        // The order matters: getTime() treats the "今天" label as the start's day and any other
        // label as the next day.
        List<String> days = new ArrayList<>();
        days.add("今天");
        days.add("明天");
        mWpOne.setData(days);
    }

    /**
     * 设置小时数据
     *
     * @param day 0-今天 1-明天
     */
    public void setHour(int day) {
        List<String> hours = new ArrayList<>();
        if (day == 0) {     //如果是当前时间
            // Today runs from the start hour to 23 and tomorrow from 0 to the end hour. For
            // example, a start at 22:40 gives 22点 and 23点.
            for (int i = mStart[3]; i <= 23; i++) {
                hours.add(i + "点");
            }
        } else {    //如果是第二天
            for (int i = 0; i <= mEnd[3]; i++) {
                hours.add(i + "点");
            }
        }
        mWpTwo.setData(hours);
    }

    /**
     * 设置分钟数据
     *
     * @param day  0-今天 1-明天
     * @param hour 小时
     */
    private void setMinute(int day, int hour) {
        List<String> minutes = new ArrayList<>();
        // The minute now shown on the third wheel is kept if the rebuilt list still contains it.
        int minute = getTime(mWpThree.getData().get(mWpThree.getCurrentItemPosition()));
        // The default range is 0 to 55. Only the start hour of today raises the lower bound, and
        // only the end hour of tomorrow lowers the upper bound.
        int maxMinute = 55;
        int minMinute = 0;
        if (day == 0 && hour == mStart[3]) {
            minMinute = mStart[4];
        }
        if (day == 1 && hour == mEnd[3]) {
            maxMinute = mEnd[4];
        }
        int dayPosition = 0;
        // The step is mInterval; when it is not positive (an unset attribute leaves 0), a step of
        // one minute is used so that i always advances.
        int step = mInterval > 0 ? mInterval : 1;
        for (int i = minMinute; i <= maxMinute; i+=step) {
            // The offset from minMinute is turned into an index by dividing by the step. For
            // example, minMinute 0, step 5 and a previous minute of 25 give index 5.
            if (minute == i || (i == maxMinute && minute > maxMinute)) {
                dayPosition = i - minMinute;
                if (dayPosition != 0) {
                    dayPosition = dayPosition/step;
                }
            }
            minutes.add(i + "分");
        }
        mWpThree.setData(minutes);
        mWpThree.setSelectedItemPosition(dayPosition);
    }

    /**
     * 根据xx年,x月时分获取年月时分数字
     */
    private int getTime(Object object) {
        // Returns 0 when the first character is not a digit, as for "今天". Otherwise the last
        // character is dropped, so "12月" gives 12.
        String str = String.valueOf(object);
        try {
            Integer.parseInt(str.substring(0, 1));
        } catch (NumberFormatException e) {
            return 0;
        }
        return Integer.parseInt(str.substring(0, str.length() - 1));
    }

    /**
     * 设置具体的时间
     */
    public void setTime(String time) {
        // 未指定选择时间时保持默认选中项
        if (time == null) {
            return;
        }
        // Parses the selection into mSelect; a string that fails to parse leaves the earlier
        // values in place.
        getFormatTime(mSelect, time);

        if (mType == YMd) {     //年月日
            List<Object> datas = mWpOne.getData();
            // If no year label matches, the first wheel keeps its current position.
            for (int i = 0; i < datas.size(); i++) {
                int data = getTime(datas.get(i));
                if (mSelect[0] == data) {
                    mWpOne.setSelectedItemPosition(i);
                    break;
                }
            }
            //设置月份
            setMonthData(mSelect[0]);
            List<Object> list = mWpTwo.getData();
            for (int i = 0; i < list.size(); i++) {
                int data = getTime(list.get(i));
                if (mSelect[1] == data) {
                    mWpTwo.setSelectedItemPosition(i);
                    break;
                }
            }
            //设置日
            setDayDate(mSelect[0], mSelect[1]);
            List<Object> month = mWpThree.getData();
            for (int i = 0; i < month.size(); i++) {
                int data = getTime(month.get(i));
                if (mSelect[2] == data) {
                    mWpThree.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {   //日时分
            int day = mSelect[2] == mCalendar.get(Calendar.DAY_OF_MONTH) ? 0 : 1;
            if (day == 0) {
                mWpOne.setSelectedItemPosition(0);
            } else {
                mWpOne.setSelectedItemPosition(1);
            }
            // Hours and then minutes are rebuilt for the chosen day index before their labels are
            // matched.
            setHour(day);
            List<Object> hours = mWpTwo.getData();
            for (int i = 0; i < hours.size(); i++) {
                int data = getTime(hours.get(i));
                if (mSelect[3] == data) {
                    mWpTwo.setSelectedItemPosition(i);
                    break;
                }
            }
            setMinute(day, mSelect[3]);
            List<Object> minutes = mWpThree.getData();
            for (int i = 0; i < minutes.size(); i++) {
                int data = getTime(minutes.get(i));
                if (mSelect[4] == data) {
                    mWpThree.setSelectedItemPosition(i);
                    break;
                }
            }
        }
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setDayGone(){
        // Only the third wheel is hidden; updateSelectData and getTime() still read its label.
        mWpThree.setVisibility(GONE);
    }

    /**
     * 设置最大时间和初始选择时间
     */
    public void setPickerTime(String start, String end, String select, int type) {
        // The range and type are stored before the two init calls, because init() parses
        // mStartTime and mEndTime and branches on mType.
        mStartTime = start;
        mEndTime = end;
        mType = type;
        // Binds the views for a view built with the one-argument constructor, then builds the
        // columns; setTime runs last so it can move the wheels that were just built.
        init(mContext, null);
        init();
        setTime(select);
    }


    /**
     * 设置最大时间和初始选择时间
     */
    public void setPickerTime(String start, String end, String select,int interval, int type) {
        // Stored before delegating, because setMinute reads mInterval during init().
        mInterval = interval;
        setPickerTime(start, end, select, type);
    }

    /**
     * 设置最大时间和初始选择时间
     */
    public void setPickerTime(String start, String end, int type) {
        // A null selection makes setTime return at once, so the wheels stay on the start-based
        // defaults.
        setPickerTime(start, end,null, type);
    }

    public void reCover() {
        // Rebuilds from the stored range, which returns each column to its start-based default.
        init();
    }

    /**
     * 设置点击事件
     */
    public void setWheelPickerClickListener(final PickerClickListener listener) {
        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        mTvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the no-argument getTime, which reads the three labels into milliseconds.
                Long time = getTime();
                listener.onSubmit(time);
            }
        });
    }

    /**
     * 获得当前选择的日期
     */
    private long getTime() {
        // A new Calendar starts at the current moment, so in YMd mode the hour, minute, second and
        // millisecond keep the values of the moment of the click.
        mCalendar = Calendar.getInstance();
        updateSelectData();
        if (mType == YMd) {
            mCalendar.set(Calendar.YEAR, getTime(mOne));
            // The month label is 1-based, so 1 is subtracted for Calendar.
            mCalendar.set(Calendar.MONTH, getTime(mTwo) - 1);
            mCalendar.set(Calendar.DAY_OF_MONTH, getTime(mThree));
        } else {
            // "今天" is the start's day (the next one after 23:20 for a ride 35 min ahead); any other label
            // adds one day, so this follows the order of the days built in setDayTime.
            mCalendar.set(mStart[0], mStart[1] - 1, mStart[2]);
            if (!"今天".equals(mOne)){
                mCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Hour and minute come straight from the labels, such as "14点" and "30分".
            mCalendar.set(Calendar.HOUR_OF_DAY, getTime(mTwo));
            mCalendar.set(Calendar.MINUTE, getTime(mThree));
        }
        return mCalendar.getTimeInMillis();
    }

    /**
     * 更新选择的数据
     */
    private void updateSelectData() {
        // Reads each wheel's label at its current position; every wheel needs data and a valid
        // position, or this throws.
        mOne = (String) mWpOne.getData().get(mWpOne.getCurrentItemPosition());
        mTwo = (String) mWpTwo.getData().get(mWpTwo.getCurrentItemPosition());
        mThree = (String) mWpThree.getData().get(mWpThree.getCurrentItemPosition());
    }

    /**
     * Receives cancel clicks and, on confirm, the chosen moment in epoch milliseconds.
     */
    public interface PickerClickListener {
        /**
         * 取消
         */
        void onCancel();

        /**
         * 确认
         *
         * @param value 当前选择的日期
         */
        void onSubmit(Long value);
    }
}
