/*
 * Shows a three-level cascading area picker built from AreaBean, its ChildrenBeanX children and
 * their ChildrenBean children, under a header with cancel, title and confirm texts. The
 * constructors inflate and style the view, and setData then stores the top level in sData and
 * calls init. init selects the first item on each level through setMonthData and setDayDate, and
 * it registers listeners so that scrolling an upper wheel refills the wheels below it. On confirm,
 * updateSelectData reads each wheel's label and value, and the listener gets a space-joined text
 * with the three values.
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
import com.lanvilix.veldara.module.working.bean.AreaBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerAreaLayout extends LinearLayout {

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
     * Set only by updateSelectData at confirm time; these hold the selected labels, or an empty
     * string when a level has nothing selected.
     */
    private String mOne;
    private String mTwo;
    private String mThree;

    /**
     * These hold the getValue of the selected beans, or null when a level is empty or has position
     * -1.
     */
    private Integer mOneId;
    private Integer mTwoId;
    private Integer mThreeId;
    private int mType, mInterval;

    /**
     * Backing lists for the first, second and third wheels. They are indexed by wheel position, so
     * each must match what its wheel shows.
     */
    List sData = new ArrayList<>();
    List shiData = new ArrayList<>();
    List qData = new ArrayList<>();

    /**
     * Passes null attrs, so init skips the styling block and the layout keeps its defaults.
     */
    public WheelPickerAreaLayout(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public WheelPickerAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WheelPickerAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public WheelPickerAreaLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflates with attachToRoot true, so the findViewById calls below search this view's
        // children.
        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout, this, true);

        mTvCancel = findViewById(R.id.tv_cancel);
        mTvTitle = findViewById(R.id.tv_title);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mWpOne = findViewById(R.id.wp_one);
        mWpTwo = findViewById(R.id.wp_two);
        mWpThree = findViewById(R.id.wp_three);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);
        // With null attrs nothing is styled and the TypedArray is not recycled here.
        if (attrs != null && typedArray != null) {
            mType = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_type, YMd);
            mInterval = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_interval, 0);

            // 取消
            mTvCancel.setTextSize(typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_cancelSize, 24));
            mTvCancel.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_cancelColor,
                    APPUtil.getColor(context, R.color.default_hint_color)));
            String cancel = typedArray.getString(R.styleable.WheelPickerLayout_wpl_cancelText);
            // A missing or empty text attribute keeps the layout's own text.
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
     * Shows sData on the first wheel at position 0 and cascades that item's children down through
     * setMonthData and setDayDate. sData must be non-empty, because it reads the item at the
     * current first-wheel position. Each call registers the wheel listeners again.
     */
    private void init() {
        mWpOne.setData(sData);
        mWpOne.setSelectedItemPosition(0);
        mWpOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The first wheel's position indexes sData, and the chosen bean's children become
                // the second level.
                AreaBean bean = (AreaBean) sData.get(position);
                setMonthData(bean.getChildren());
            }
        });
        setMonthData(((AreaBean) sData.get(mWpOne.getCurrentItemPosition())).getChildren());
        mWpTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The second wheel's position indexes shiData; the ChildrenBean list becomes the
                // third level.
                AreaBean.ChildrenBeanX bean = (AreaBean.ChildrenBeanX) shiData.get(position);
                setDayDate(bean.getChildren());
            }
        });
    }


    // 设置第二级数据
    public void setMonthData(List<AreaBean.ChildrenBeanX> month) {
        // The list is cleared first, so an item without children leaves the second and third
        // levels empty. Position -1 then makes updateSelectData return an empty label and a null
        // value for this level.
        shiData.clear();
        if (month != null && month.size() > 0) {
            shiData.addAll(month);
            mWpTwo.setSelectedItemPosition(0);
            // Reads the second wheel's position back to choose which child list feeds the third
            // level.
            setDayDate(((AreaBean.ChildrenBeanX) shiData.get(mWpTwo.getCurrentItemPosition())).getChildren());
        } else {
            mWpTwo.setSelectedItemPosition(-1);
            setDayDate(null);
        }
        // The data is handed to the wheel after the lower level has been refilled.
        mWpTwo.setData(shiData);
    }

    // 设置第三级数据
    private void setDayDate(List<AreaBean.ChildrenBeanX.ChildrenBean> day) {
        // Same clear-then-fill rule as the second level: a null or empty list leaves qData empty
        // with position -1.
        qData.clear();
        if (day != null && day.size() > 0) {
            qData.addAll(day);
            mWpThree.setSelectedItemPosition(0);
        } else {
            mWpThree.setSelectedItemPosition(-1);
        }

        mWpThree.setData(qData);
    }


    /**
     * Replaces the top level and rebuilds all three wheels. For example, [A] with child A1 holding
     * [A1a, A1b] ends with A, A1 and A1a selected.
     */
    public void setData(List data) {
        sData.clear();
        sData.addAll(data);
        init();//数据刷新
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Runs init again on the current sData, so every wheel returns to its first item.
     */
    public void reCover() {
        init();
    }

    /**
     * Confirm reads the wheels at click time and forwards the text and the three values.
     */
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
                String time = getArea();
                pickerClickListener.onSubmit(time, mOneId, mTwoId, mThreeId);
            }
        });
    }

    // 获取选中的地区
    private String getArea() {

        // Must run first, because the join below reads the fields it refreshes.
        updateSelectData();

        // The parts are always joined with spaces, even when they are empty. For example, labels
        // A, A1 and A1a give "A A1 A1a", while A alone gives "A" followed by two spaces.
        return mOne + " " + mTwo + " " + mThree;
    }

    // 更新前三个 数据集合
    private void updateSelectData() {
        // The checks guard each get: a -1 position or an empty list yields an empty label and a
        // null value.
        if (mWpOne.getCurrentItemPosition() >= 0 && sData.size() > 0) {
            mOne = ((AreaBean) sData.get(mWpOne.getCurrentItemPosition())).getLabel();
            mOneId = ((AreaBean) sData.get(mWpOne.getCurrentItemPosition())).getValue();
        } else {
            mOne = "";
            mOneId = null;
        }
        if (mWpTwo.getCurrentItemPosition() >= 0 && shiData.size() > 0) {
            mTwo = ((AreaBean.ChildrenBeanX) shiData.get(mWpTwo.getCurrentItemPosition())).getLabel();
            mTwoId = ((AreaBean.ChildrenBeanX) shiData.get(mWpTwo.getCurrentItemPosition())).getValue();
        } else {
            mTwo = "";
            mTwoId = null;
        }
        if (mWpThree.getCurrentItemPosition() >= 0 && qData.size() > 0) {
            mThree = ((AreaBean.ChildrenBeanX.ChildrenBean) qData.get(mWpThree.getCurrentItemPosition())).getLabel();
            mThreeId = ((AreaBean.ChildrenBeanX.ChildrenBean) qData.get(mWpThree.getCurrentItemPosition())).getValue();
        } else {
            mThree = "";
            mThreeId = null;
        }
    }


    /**
     * onSubmit receives the space-joined labels and the three getValue results, any of which may
     * be null.
     */
    public interface PickerClickListener {

        void onCancel();

        void onSubmit(String time, Integer oneId, Integer twoId, Integer threeId);
    }
}
