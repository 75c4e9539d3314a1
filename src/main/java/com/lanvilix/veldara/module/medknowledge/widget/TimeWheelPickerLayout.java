/*
 * A three-wheel date or time picker with cancel and confirm buttons. `setPickerTime` parses start
 * and end strings into year/month/day/hour/minute arrays, and `init()` fills the wheels from them.
 * In year-month-day mode each wheel's selection listener rebuilds the wheel to its right. In
 * day-hour-minute mode the first wheel offers today and tomorrow, and the later wheels narrow to
 * the start and end hours and minutes. `setTime` moves the wheels to a given value. Confirming
 * reads the three selected labels back into a Calendar and reports its milliseconds.
 */
package com.lanvilix.veldara.module.medknowledge.widget;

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

public class TimeWheelPickerLayout extends LinearLayout{
	/**
	 * 年月日类型
	 */
	public static final int YMd = 0;
	/**
	 * 天小时分类型
	 */
	public static final int dHm = 1;

	/**
	 * tvCancel
	 */
	private TextView mTvCancel;

	/**
	 * tvTitle
	 */
	private TextView mTvTitle;

	/**
	 * tvConfirm
	 */
	private TextView mTvConfirm;

	/**
	 * WheelPicker
	 */
	private WheelPicker mWpOne;

	/**
	 * WheelPicker
	 */
	private WheelPicker mWpTwo;

	/**
	 * WheelPicker
	 */
	private WheelPicker mWpThree;

	/**
	 * Kept so that `setPickerTime` can rerun view binding; the one-argument constructor sets only
	 * this, so views stay null until `setPickerTime` runs.
	 */
	private Context mContext;

	private String mStartTime;

	private String mEndTime;

	/**
	 * Either `YMd` or `dHm`; `init()` builds no wheels for any other value.
	 */
	private int mType;

	/**
	 * 以分钟为单位的最小时间间隔
	 */
	private int mInterval;

	/**
	 * 起始时间范围 0:年 1:月 2:日 3:小时 4:分钟
	 */
	private int[] mStart = new int[5];

	/**
	 * 结束时间范围 0:年 1:月 2:日 3:小时 4:分钟
	 */
	private int[] mEnd = new int[5];

	/**
	 * 选择的时间 0:年 1:月 2:日 3:小时 4:分钟
	 */
	private int[] mSelect = new int[5];

	/**
	 * Shared scratch calendar: `parseTime` reads through it, and `setDayDate` and `getTime()`
	 * replace it with a fresh instance.
	 */
	private Calendar mCalendar;

	/**
	 * The three selected wheel labels, captured by `updateSelectData` just before `getTime()`
	 * converts them.
	 */
	private String mOne;

	private String mTwo;

	private String mThree;

	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

	public TimeWheelPickerLayout(Context context) {
		super(context);
		mContext = context;
	}

	public TimeWheelPickerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TimeWheelPickerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public TimeWheelPickerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	/**
	 * Inflates the picker layout into this view and binds the header texts and wheels. Styling
	 * values are read by index from the `WheelPickerLayout` styleable. With null attrs it returns
	 * right after binding, which lets `setPickerTime` rebind views without overwriting the type
	 * and interval it has already set.
	 */
	private void init(Context context, AttributeSet attrs) {
		mContext = context;
		setBackgroundResource(R.color.transparent);
		LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout_time_medknow, this, true);
		mTvCancel = findViewById(R.id.tv_cancel);
		mTvTitle = findViewById(R.id.tv_title);
		mTvConfirm = findViewById(R.id.tv_confirm);
		mWpOne = findViewById(R.id.wp_one);
		mWpTwo = findViewById(R.id.wp_two);
		mWpThree = findViewById(R.id.wp_three);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);
		if (attrs == null || typedArray == null) {
			return;
		}
		mType = typedArray.getInt(11, YMd);
		mInterval = typedArray.getInt(7, 0);

		mTvCancel.setTextSize(typedArray.getDimensionPixelOffset(1, 24));
		mTvCancel.setTextColor(typedArray.getColor(0, APPUtil.getColor(context, R.color.default_hint_color)));
		String leftText = typedArray.getString(2);
		if (!TextUtils.isEmpty(leftText)) {
			mTvCancel.setText(leftText);
		}

		mTvTitle.setTextSize(typedArray.getDimensionPixelOffset(9, 24));
		mTvTitle.setTextColor(typedArray.getColor(8, APPUtil.getColor(context, R.color.default_title_color)));
		String title = typedArray.getString(10);
		if (!TextUtils.isEmpty(title)) {
			mTvTitle.setText(title);
		}

		mTvConfirm.setTextSize(typedArray.getDimensionPixelOffset(4, 24));
		mTvConfirm.setTextColor(typedArray.getColor(3, APPUtil.getColor(context, R.color.default_submit_blue_color)));
		String rightText = typedArray.getString(5);
		if (!TextUtils.isEmpty(rightText)) {
			mTvConfirm.setText(rightText);
		}
		typedArray.recycle();
	}

	/**
	 * Rebuilds all wheels from `mStartTime` and `mEndTime`. The calendar must exist before
	 * `getFormatTime`, because `parseTime` writes through it. Each wheel is filled before the next
	 * one, since `setMonthData`, `setDayDate` and `setMinute` read the current label of the wheel
	 * they rebuild to keep its value.
	 */
	private void init() {
		mCalendar = Calendar.getInstance();
		getFormatTime(mStart, mStartTime);
		getFormatTime(mEnd, mEndTime);
		if (mType == YMd) {
			mWpOne.setSelectedItemPosition(0);
			setYearData();
			mWpOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
				@Override
				public void onItemSelected(WheelPicker picker, Object data, int position) {
					int year = getTime(data);
					setMonthData(year);
				}
			});
			mWpTwo.setSelectedItemPosition(0);
			setMonthData(mStart[0]);
			mWpTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
				@Override
				public void onItemSelected(WheelPicker picker, Object data, int position) {
					// The year comes from the first wheel's current label, because this callback
					// only receives the month.
					int year = getTime(mWpOne.getData().get(mWpOne.getCurrentItemPosition()));
					setDayDate(year, getTime(data));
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
					setHour(position);
				}
			});
			mWpTwo.setSelectedItemPosition(0);
			setHour(0);
			mWpTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
				@Override
				public void onItemSelected(WheelPicker picker, Object data, int position) {
					// The day wheel position doubles as the day index: 0 is today, 1 is tomorrow.
					int day = mWpOne.getCurrentItemPosition();
					int hour = getTime(picker.getData().get(position));
					setMinute(day, hour);
				}
			});
			mWpThree.setSelectedItemPosition(0);
			// The start hour is the first entry that `setHour(0)` produces, so the minute wheel
			// starts limited to the start minute.
			setMinute(0, mStart[3]);
		}
	}

	/**
	 * 转换格式素组
	 * @param date int[]
	 * @param time String
	 */
	private void getFormatTime(int[] date, String time) {
		// The pattern is fixed to `DATE_FORMAT`. On a parse failure the array keeps its previous
		// contents, which are zeros before the first successful parse.
		try {
			SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
			Date d = format.parse(time);
			parseTime(date, d.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 赋值时间
	 * @param time int[]
	 * @param millis 毫秒数
	 */
	private void parseTime(int[] time, long millis) {
		// `Calendar` months are 0-based, so one is added to store months as 1 to 12.
		mCalendar.setTimeInMillis(millis);
		time[0] = mCalendar.get(Calendar.YEAR);
		time[1] = mCalendar.get(Calendar.MONTH) + 1;
		time[2] = mCalendar.get(Calendar.DAY_OF_MONTH);
		time[3] = mCalendar.get(Calendar.HOUR_OF_DAY);
		time[4] = mCalendar.get(Calendar.MINUTE);
	}

	/**
	 * set date data
	 */
	private void setYearData() {
		List<String> yearList = new ArrayList<>();
		// Lists every year from start to end inclusive; when both are the same year, that year is
		// the only entry.
		if (mEnd[0] - mStart[0] == 0) {
			yearList.add(mStart[0] + "年");
		} else {
			for (int i = mStart[0]; i <= mEnd[0]; i++) {
				yearList.add(i + "年");
			}
		}
		mWpOne.setData(yearList);
	}

	/**
	 * 设置月
	 * @param year Integer
	 */
	public void setMonthData(int year) {
		List<String> monthList = new ArrayList<>();
		// The month shown before rebuilding, so the same month stays selected if it is still in
		// range. For example, with a start month of 3 in the start year the list is 3..12, and a
		// previous choice of 5 gives index 2.
		int oldSelect = getTime(mWpTwo.getData().get(mWpTwo.getCurrentItemPosition()));
		int select = 0;
		int start = 1;
		int end = 12;
		// Months are clipped at the start month in the start year and at the end month in the end
		// year; any other year shows all twelve.
		if (mStart[0] == year && mEnd[0] == year) {
			start = mStart[1];
			end = mEnd[1];
		} else if (mStart[0] == year) {
			start = mStart[1];
		} else if (mEnd[0] == year) {
			end = mEnd[1];
		}
		for (int i = start; i <= end; i++) {
			if (oldSelect == i) {
				select = i - start;
			}
			monthList.add(i + "月");
		}
		mWpTwo.setData(monthList);
		mWpTwo.setSelectedItemPosition(select);
	}

	/**
	 * 设置天时间
	 * @param year Integer
	 * @param month Integer 1-12
	 */
	private void setDayDate(int year, int month) {
		List<String> dayList = new ArrayList<>();
		int newMonth = month - 1;
		mCalendar = Calendar.getInstance();
		// 先设为1号，避免当前日期超出目标月份天数时月份溢出
		mCalendar.set(Calendar.DAY_OF_MONTH, 1);
		mCalendar.set(Calendar.YEAR, year);
		mCalendar.set(Calendar.MONTH, newMonth);
		int start = 1;
		int end;
		// `mEnd[1]` is 1-based while `newMonth` is 0-based, hence the minus one before comparing.
		int newEndMonth = mEnd[1] - 1;
		if (year == mEnd[0] && newMonth == newEndMonth) {
			end = mEnd[2];
		} else {
			// The month's real length, for example 28 for month 2 of a non-leap year.
			end = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		int oldSelect = getTime(mWpThree.getData().get(mWpThree.getCurrentItemPosition()));
		int select = 0;
		if (year == mStart[0] && newMonth == mStart[1] - 1 && year == mEnd[0] && newMonth == mEnd[1] - 1) {
			start = mStart[2];
			end = mEnd[2];
		} else if (year == mStart[0] && newMonth == mStart[1] - 1) {
			start = mStart[2];
		} else if (year == mEnd[0] && newMonth == mEnd[1]) {
			end = mEnd[2];
		}
		for (int i = start; i <= end; i++) {
			// Keeps the previous day if it still exists. If the previous day is past the new
			// month's last day, the last day is selected instead, so 31 moving to a 30-day month
			// selects 30.
			if (oldSelect == i || (i == end && oldSelect > end)) {
				select = i - start;
			}
			dayList.add(i + "日");
		}
		mWpThree.setData(dayList);
		mWpThree.setSelectedItemPosition(select);
	}

	/**
	 * 设置天的时间
	 */
	private void setDayTime() {
		List<String> yearList = new ArrayList<>();
		// Only two day entries exist, and their positions 0 and 1 are the day index used by
		// `setHour`, `setMinute` and `getTime()`.
		yearList.add("今天");
		yearList.add("明天");
		mWpOne.setData(yearList);
	}

	/**
	 * 设置小时
	 * @param position 0:今天 1:明天
	 */
	public void setHour(int position) {
		List<String> hourList = new ArrayList<>();
		// Today runs from the start hour to 23, and tomorrow runs from 0 to the end hour. The
		// selection is not reset here; the callers set it afterwards.
		if (position == 0) {//今天
			for (int i = mStart[3]; i <= 23; i++) {
				hourList.add(i + "点");
			}
		} else {
			for (int i = 0; i <= mEnd[3]; i++) {
				hourList.add(i + "点");
			}
		}
		mWpTwo.setData(hourList);
	}

	/**
	 * 设置分钟
	 * @param day 0:今天 1:明天
	 * @param hour 小时
	 */
	private void setMinute(int day, int hour) {
		List<String> minuteList = new ArrayList<>();
		int oldSelect = getTime(mWpThree.getData().get(mWpThree.getCurrentItemPosition()));
		int select = 0;
		int start = 0;
		int end = 55;
		// Only today's start hour is cut at the start minute, and only tomorrow's end hour is cut
		// at the end minute.
		if ((day == 0 && hour == mStart[3])) {//今天的第一个小时
			start = mStart[4];
		} else if (day == 1 && hour == mEnd[3]) {
			end = mEnd[4];
		}
		// This loop needs a positive step. When mInterval is not positive, a step of one minute
		// is used so that i always advances.
		int step = mInterval > 0 ? mInterval : 1;
		// Values run from start in steps of the interval and stop before passing 55. For example,
		// with start 7 and interval 5 the list is 7, 12, …, 52.
		for (int i = start; i <= end; i += step) {
			if (oldSelect == i || (i == end && oldSelect > end)) {
				// The minute offset is turned into a list index by dividing by the step. For
				// example, a previous value of 17 with start 7 and step 5 gives (17−7)/5 = 2,
				// which is the index of 17.
				select = i - start;
				if (select != 0) {
					select = select / step;
				}
			}
			minuteList.add(i + "分");
		}
		mWpThree.setData(minuteList);
		mWpThree.setSelectedItemPosition(select);
	}

	/**
	 * 获得选择的时间
	 * @param object Object
	 * @return int
	 */
	private int getTime(Object object) {
		// Parses a label such as "12点" by dropping its last character, giving 12. A label whose
		// first character is not a digit, such as the today or tomorrow entries, gives 0.
		String time = String.valueOf(object);
		try {
			Integer.parseInt(time.substring(0, 1));
		} catch (NumberFormatException e) {
			return 0;
		}
		return Integer.parseInt(time.substring(0, time.length() - 1));
	}

	/**
	 * @param time String
	 */
	public void setTime(String time) {
		// Each wheel is rebuilt before searching it, so the lists reflect the chosen year and
		// month. If no label matches, the position set during the rebuild remains.
		getFormatTime(mSelect, time);
		if (mType == YMd) {
			List<String> yearList = mWpOne.getData();
			for (int i = 0; i < yearList.size(); i++) {
				int year = getTime(yearList.get(i));
				if (mSelect[0] == year) {
					mWpOne.setSelectedItemPosition(i);
					break;
				}
			}
			setMonthData(mSelect[0]);
			List<String> monthList = mWpTwo.getData();
			for (int i = 0; i < monthList.size(); i++) {
				int month = getTime(monthList.get(i));
				if (mSelect[1] == month) {
					mWpTwo.setSelectedItemPosition(i);
					break;
				}
			}
			setDayDate(mSelect[0], mSelect[1]);
			List<String> dayList = mWpThree.getData();
			for (int i = 0; i < dayList.size(); i++) {
				int day = getTime(dayList.get(i));
				if (mSelect[2] == day) {
					mWpThree.setSelectedItemPosition(i);
					break;
				}
			}
		} else {
			int day = 0;
			// Treated as today only when the day of the month equals the current one; any other
			// date is placed on tomorrow.
			if (mSelect[2] == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {//今天
				day = 0;
				mWpOne.setSelectedItemPosition(0);
			} else {//明天
				day = 1;
				mWpOne.setSelectedItemPosition(1);
			}
			setHour(day);
			List<String> hourList = mWpTwo.getData();
			for (int i = 0; i < hourList.size(); i++) {
				int hour = getTime(hourList.get(i));
				if (mSelect[3] == hour) {
					mWpTwo.setSelectedItemPosition(i);
					break;
				}
			}
			setMinute(day, mSelect[3]);
			List<String> minuteList = mWpThree.getData();
			for (int i = 0; i < minuteList.size(); i++) {
				int minute = getTime(minuteList.get(i));
				if (mSelect[4] == minute) {
					mWpThree.setSelectedItemPosition(i);
					break;
				}
			}
		}
	}

	/**
	 * 设置顶部标题
	 * @param title String
	 */
	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	public void setDayGone(){
		mWpThree.setVisibility(GONE);
	}

	/**
	 * 设置时间
	 * @param startTime   yyyy-MM-dd HH:mm
	 * @param endTime     yyyy-MM-dd HH:mm
	 * @param time        yyyy-MM-dd HH:mm
	 * @param type        类型
	 */
	public void setPickerTime(String startTime, String endTime, String time, int type) {
		mStartTime = startTime;
		mEndTime = endTime;
		mType = type;
		// With null attrs, `init` returns before reading styling, so the `mType` assigned just
		// above survives.
		init(mContext, null);
		// Any previous selection is applied only after the wheels are rebuilt from the new range.
		init();
		if (time != null) {
			setTime(time);
		}
	}

	/**
	 * 设置时间
	 * @param startTime   yyyy-MM-dd HH:mm
	 * @param endTime     yyyy-MM-dd HH:mm
	 * @param time        yyyy-MM-dd HH:mm
	 * @param minute      分钟间隔
	 * @param type        类型
	 */
	public void setPickerTime(String startTime, String endTime, String time, int minute, int type) {
		// An interval of 0 or less makes `setMinute` step by one minute.
		mInterval = minute;
		setPickerTime(startTime, endTime, time, type);
	}

	/**
	 * 设置时间
	 * @param startTime   yyyy-MM-dd HH:mm
	 * @param endTime     yyyy-MM-dd HH:mm
	 * @param type        类型
	 */
	public void setPickerTime(String startTime, String endTime, int type) {
		setPickerTime(startTime, endTime, null, type);
	}

	/**
	 * 重新加载
	 */
	public void reCover() {
		// Rebuilds the wheels from the stored start and end strings; `setPickerTime` must have run
		// first.
		init();
	}

	/**
	 * 设置选择时间的两种回调
	 */
	public interface PickerClickListener {

		/**
		 * 点击取消回调的方法
		 */
		void onCancel();

		/**
		 * 点击确定回调的方法
		 * @param time time
		 */
		void onSubmit(Long time);

	}
	/**
	 * 设置两个后返回的监听
	 * @param listener PickerClickListener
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
				listener.onSubmit(getTime());
			}
		});
	}

	/**
	 * 获得时间
	 * @return 时间
	 */
	private long getTime() {
		// Starts from the current moment. In year-month-day mode the time of day stays at now. In
		// day-hour-minute mode seconds and milliseconds stay at now, and one day is added for any
		// label other than today.
		mCalendar = Calendar.getInstance();
		updateSelectData();
		if (mType == YMd) {
			mCalendar.set(Calendar.YEAR, getTime(mOne));
			mCalendar.set(Calendar.MONTH, getTime(mTwo) - 1);
			mCalendar.set(Calendar.DAY_OF_MONTH, getTime(mThree));
		} else {
			if(!"今天".equals(mOne)){
				mCalendar.add(Calendar.DAY_OF_MONTH,1);
			}
			mCalendar.set(Calendar.HOUR_OF_DAY, getTime(mTwo));
			mCalendar.set(Calendar.MINUTE, getTime(mThree));
		}
		return mCalendar.getTimeInMillis();
	}

	/**
	 * 更新选择的数据
	 */
	private void updateSelectData() {
		// Reads each wheel's label at its current position; the casts rely on the wheels holding
		// the String lists built above.
		mOne = (String) mWpOne.getData().get(mWpOne.getCurrentItemPosition());
		mTwo = (String) mWpTwo.getData().get(mWpTwo.getCurrentItemPosition());
		mThree = (String) mWpThree.getData().get(mWpThree.getCurrentItemPosition());
	}
}
