/*
 * Shows a generic picker of up to three cascading levels built from CommonWheelPickerBean and its
 * getChildList, under a header with cancel, title and confirm texts. The second and third wheels
 * start hidden and become visible only while the selected parent has children. The constructors
 * inflate and style the view, and setData fills sData and calls init, which wires listeners so
 * that scrolling an upper wheel refills the levels below. setShowEnd must be called before setData
 * or reCover to make each of the first two levels start on its last item instead of its first. On
 * confirm, the selected names are joined with "-" and the wheel positions are sent as ids.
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
import com.lanvilix.veldara.module.working.bean.CommonWheelPickerBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerCommonLayout extends LinearLayout {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    public static final int YMd = 0;
    public static final int dHm = 1;
    private Context mContext;
    private TextView mTvCancel;
    private TextView mTvTitle;
    private TextView mTvConfirm;
    private WheelPicker mWpOne;
    private WheelPicker mWpTwo;
    private WheelPicker mWpThree;

    /**
     * Set only by updateSelectData at confirm time; these hold the selected names, or an empty
     * string for an empty level.
     */
    private String mOne;
    private String mTwo;
    private String mThree;

    /**
     * These ids are the wheel positions at confirm time, not bean fields, and they are null when a
     * level is empty.
     */
    private Integer mOneId;
    private Integer mTwoId;
    private Integer mThreeId;
    private int mType, mInterval;
    /**
     * When true, init and setMonthData select the last item of the first two levels; the third
     * level always starts at 0.
     */
    private boolean showEnd = false;

    /**
     * Backing lists for the three wheels. Listeners and updateSelectData index them by position,
     * so each must match its wheel.
     */
    List sData = new ArrayList<>();
    List shiData = new ArrayList<>();
    List qData = new ArrayList<>();

    /**
     * Passes null attrs, so init skips styling and the layout keeps its defaults.
     */
    public WheelPickerCommonLayout(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public WheelPickerCommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WheelPickerCommonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public WheelPickerCommonLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflates with attachToRoot true, so findViewById below finds the header texts and wheels
        // inside this view.
        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout, this, true);

        mTvCancel = findViewById(R.id.tv_cancel);
        mTvTitle = findViewById(R.id.tv_title);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mWpOne = findViewById(R.id.wp_one);
        mWpTwo = findViewById(R.id.wp_two);
        mWpThree = findViewById(R.id.wp_three);
        // 默认第二、第三不显示
        mWpTwo.setVisibility(GONE);
        mWpThree.setVisibility(GONE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);
        // With null attrs the styling block and its recycle are both skipped.
        if (attrs != null && typedArray != null) {
            mType = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_type, YMd);
            mInterval = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_interval, 0);

            // 取消
            mTvCancel.setTextSize(typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_cancelSize, 24));
            mTvCancel.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_cancelColor,
                    APPUtil.getColor(context, R.color.default_hint_color)));
            String cancel = typedArray.getString(R.styleable.WheelPickerLayout_wpl_cancelText);
            // A missing or empty text attribute keeps the layout's text.
            if (!TextUtils.isEmpty(cancel)) {
                mTvCancel.setText(cancel);
            }

            // 标题
            mTvTitle.setTextSize(typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_titleSize, 24));
            mTvTitle.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_titleColor,
                    APPUtil.getColor(context, R.color.default_title_color)));
            String title = typedArray.getString(R.styleable.WheelPickerLayout_wpl_titleText);
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }

            // 提交
            mTvConfirm.setTextSize(typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_confirmSize, 24));
            mTvConfirm.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_confirmColor,
                    APPUtil.getColor(context, R.color.default_submit_blue_color)));
            String submit = typedArray.getString(R.styleable.WheelPickerLayout_wpl_confirmText);
            if (!TextUtils.isEmpty(submit)) {
                mTvConfirm.setText(submit);
            }
            typedArray.recycle();
        }
    }

    /**
     * Shows sData on the first wheel and selects index 0, or size - 1 when showEnd is set, then
     * cascades that item's children down. sData must be non-empty: with showEnd an empty list
     * would select -1, and the get below reads an item at the current position.
     */
    private void init() {
        mWpOne.setData(sData);
        if (showEnd) {
            mWpOne.setSelectedItemPosition(sData.size() - 1);
        } else {
            mWpOne.setSelectedItemPosition(0);
        }
        mWpOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The first wheel's position indexes sData, and the chosen bean's children become
                // the second level.
                CommonWheelPickerBean bean = (CommonWheelPickerBean) sData.get(position);
                setMonthData(bean.getChildList());
            }
        });
        setMonthData(((CommonWheelPickerBean) sData.get(mWpOne.getCurrentItemPosition())).getChildList());
        mWpTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The second wheel's position indexes shiData, and that bean's children become the
                // third level.
                CommonWheelPickerBean bean = (CommonWheelPickerBean) shiData.get(position);
                setDayDate(bean.getChildList());
            }
        });
    }


    // 设置第二级数据
    private void setMonthData(List<CommonWheelPickerBean> month) {
        // The list is cleared first, so a parent without children hides the second wheel, sets it
        // to -1, and empties the third level too.
        shiData.clear();
        if (month != null && month.size() > 0) {
            mWpTwo.setVisibility(VISIBLE);
            shiData.addAll(month);
            // For example, with showEnd and three children the second wheel selects index 2, and
            // that child's list feeds the third level.
            if (showEnd) {
                mWpTwo.setSelectedItemPosition(shiData.size() - 1);
            } else {
                mWpTwo.setSelectedItemPosition(0);
            }
            setDayDate(((CommonWheelPickerBean) shiData.get(mWpTwo.getCurrentItemPosition())).getChildList());
        } else {
            mWpTwo.setVisibility(GONE);
            mWpTwo.setSelectedItemPosition(-1);
            setDayDate(null);
        }
        // The data is handed over after the visibility and position changes and after the third
        // level has been refilled.
        mWpTwo.setData(shiData);
    }

    // 设置第三级数据
    private void setDayDate(List<CommonWheelPickerBean> day) {
        // A null or empty list hides the third wheel with position -1; otherwise it shows the list
        // from index 0 regardless of showEnd.
        qData.clear();
        if (day != null && day.size() > 0) {
            qData.addAll(day);
            mWpThree.setSelectedItemPosition(0);
            mWpThree.setVisibility(VISIBLE);
        } else {
            mWpThree.setVisibility(GONE);
            mWpThree.setSelectedItemPosition(-1);
        }

        mWpThree.setData(qData);
    }


    /**
     * Replaces the first level and rebuilds the cascade using the current showEnd.
     */
    public void setData(List data) {
        sData.clear();
        sData.addAll(data);
        init();//数据刷新
    }

    /**
     * Takes effect on the next setData or reCover, because only init and setMonthData read it.
     */
    public void setShowEnd(boolean end) {
        showEnd = end;
    }

    /**
     * Returns sData itself, so changes made to it by the caller alter the list the wheels and
     * listeners index.
     */
    public List getData() {
        return sData;
    }

    /**
     * Sets the first wheel's position directly; this method itself does not refill the second and
     * third levels.
     */
    public void setFirstItemSelectedPosition(int position) {
        mWpOne.setSelectedItemPosition(position);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Runs init again on the current sData, restoring the starting positions set by showEnd.
     */
    public void reCover() {
        init();
    }

    public void setWheelPickerClickListener(PickerClickListener pickerClickListener) {
        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerClickListener.onCancel();
            }
        });
        mTvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holds the "-"-joined text built by getArea.
                String time = getArea();
                pickerClickListener.onSubmit(time, mOneId, mTwoId, mThreeId);
            }
        });
    }

    // 获取选中的内容
    private String getArea() {

        // Must run first, because the join below reads the fields it refreshes.
        updateSelectData();

        // Empty levels are skipped. For example, the names X, Y and Z give "X-Y-Z", while X with
        // no children gives "X".
        String area = mOne;
        if (!TextUtils.isEmpty(mTwo)) {
            area += "-" + mTwo;
        }
        if (!TextUtils.isEmpty(mThree)) {
            area += "-" + mThree;
        }

        return area;
    }

    // 更新前三个 数据集合
    private void updateSelectData() {
        // The checks guard each get: a -1 position or an empty list yields an empty name and a
        // null id.
        if (mWpOne.getCurrentItemPosition() >= 0 && sData.size() > 0) {
            mOne = ((CommonWheelPickerBean) sData.get(mWpOne.getCurrentItemPosition())).getName();
            mOneId = mWpOne.getCurrentItemPosition();
        } else {
            mOne = "";
            mOneId = null;
        }
        if (mWpTwo.getCurrentItemPosition() >= 0 && shiData.size() > 0) {
            mTwo = ((CommonWheelPickerBean) shiData.get(mWpTwo.getCurrentItemPosition())).getName();
            mTwoId = mWpTwo.getCurrentItemPosition();
        } else {
            mTwo = "";
            mTwoId = null;
        }
        if (mWpThree.getCurrentItemPosition() >= 0 && qData.size() > 0) {
            mThree = ((CommonWheelPickerBean) qData.get(mWpThree.getCurrentItemPosition())).getName();
            mThreeId = mWpThree.getCurrentItemPosition();
        } else {
            mThree = "";
            mThreeId = null;
        }
    }


    /**
     * onSubmit receives the joined names and three position ids, any of which may be null.
     */
    public interface PickerClickListener {

        void onCancel();

        void onSubmit(String time, Integer oneId, Integer twoId, Integer threeId);
    }
}
