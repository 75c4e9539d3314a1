/*
 * Shows a two-level cascading area picker: a header with cancel, title and confirm texts sits
 * above the wheels. The first wheel lists the beans given to setData, and the second lists the
 * getAreaTreeList of the selected first item; the third wheel is hidden at construction. The
 * constructors inflate and style the view, and setData then fills sData and calls init, which
 * wires listeners so that scrolling the first wheel refills the second. reCover also runs init, so
 * setData must come first. On confirm, updateSelectData snapshots names and positions from the
 * wheels, and the listener receives them.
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
import com.lanvilix.veldara.module.working.bean.RetailShopAreaResultBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerArea2Layout extends LinearLayout {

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
     * Set only by updateSelectData at confirm time; they hold the selected names, or an empty
     * string when a level has nothing selected.
     */
    private String mOne;
    private String mTwo;
    private String mThree;

    /**
     * These ids are the wheel positions at confirm time, not values read from the beans, and they
     * are null when a level is empty.
     */
    private Integer mOneId;
    private Integer mTwoId;
    private Integer mThreeId;
    private int mType, mInterval;

    /**
     * Backing lists that the listeners and updateSelectData index by wheel position, so each list
     * must match what its wheel shows. qData is never filled in this class.
     */
    List sData = new ArrayList<>();
    List shiData = new ArrayList<>();
    List qData = new ArrayList<>();

    /**
     * Passes null attrs, so init skips the styling block and the inflated layout keeps its own
     * text sizes, colors and texts.
     */
    public WheelPickerArea2Layout(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public WheelPickerArea2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WheelPickerArea2Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public WheelPickerArea2Layout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflates with attachToRoot true, so findViewById on this view finds the header texts and
        // wheels.
        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout, this, true);

        mTvCancel = findViewById(R.id.tv_cancel);
        mTvTitle = findViewById(R.id.tv_title);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mWpOne = findViewById(R.id.wp_one);
        mWpTwo = findViewById(R.id.wp_two);
        mWpThree = findViewById(R.id.wp_three);
        mWpThree.setVisibility(GONE); // 默认不显示第三个wheelPicker


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);
        // With null attrs the whole block is skipped, recycle included.
        if (attrs != null && typedArray != null) {
            mType = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_type, YMd);
            mInterval = typedArray.getInt(R.styleable.WheelPickerLayout_wpl_interval, 0);

            // 取消
            mTvCancel.setTextSize(typedArray.getDimensionPixelOffset(R.styleable.WheelPickerLayout_wpl_cancelSize, 24));
            mTvCancel.setTextColor(typedArray.getColor(R.styleable.WheelPickerLayout_wpl_cancelColor,
                    APPUtil.getColor(context, R.color.default_hint_color)));
            String cancel = typedArray.getString(R.styleable.WheelPickerLayout_wpl_cancelText);
            // A missing or empty attribute keeps the text already set by the layout.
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
     * Shows sData on the first wheel at position 0, then fills the second level from that item's
     * getAreaTreeList. sData must be non-empty, because it reads the item at the first wheel's
     * current position. Each call registers the listeners again on the two wheels.
     */
    private void init() {
        mWpOne.setData(sData);
        mWpOne.setSelectedItemPosition(0);
        mWpOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // position indexes sData, the list the first wheel was given.
                RetailShopAreaResultBean bean = (RetailShopAreaResultBean) sData.get(position);
                setMonthData(bean.getAreaTreeList());
            }
        });
        setMonthData(((RetailShopAreaResultBean) sData.get(mWpOne.getCurrentItemPosition())).getAreaTreeList());
        mWpTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                RetailShopAreaResultBean bean = (RetailShopAreaResultBean) shiData.get(position);
                setDayDate(bean.getAreaTreeList());
            }
        });
    }


    // 设置第二级数据
    public void setMonthData(List<RetailShopAreaResultBean> month) {
        // The list is cleared before refilling, so a first item with no children leaves the second
        // wheel empty. Position -1 in that case makes updateSelectData report an empty name and a
        // null id.
        shiData.clear();
        if (month != null && month.size() > 0) {
            shiData.addAll(month);
            mWpTwo.setSelectedItemPosition(0);
            setDayDate(((RetailShopAreaResultBean) shiData.get(mWpTwo.getCurrentItemPosition())).getAreaTreeList());
        } else {
            mWpTwo.setSelectedItemPosition(-1);
            setDayDate(null);
        }
        // The data is handed to the wheel after the position reset and the third-level call.
        mWpTwo.setData(shiData);
    }

    // 第三级不使用
    private void setDayDate(List<RetailShopAreaResultBean> day) {

    }


    /**
     * Replaces the first level and rebuilds the cascade. For example, [A, B] where A has children
     * [A1, A2] ends with A and A1 selected.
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
     * Runs init again on the current sData, returning both wheels to their first items.
     */
    public void reCover() {
        init();
    }

    /**
     * Confirm reads the wheels at click time, so the reported selection is whatever is showing
     * when the user taps.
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
                // Holds the area text built by getArea.
                String time = getArea();
                pickerClickListener.onSubmit(time, mOneId, mTwoId, mThreeId);
            }
        });
    }

    // 获取选中的地区
    private String getArea() {

        // Must run first, because the lines below read the mOne and mTwo it refreshes.
        updateSelectData();

        String area = mOne;
        // For example, the names A and A1 give "A/A1"; with no second level the result is just
        // "A".
        if (!TextUtils.isEmpty(mTwo)) {
            area += "/" + mTwo;
        }
        return area;
    }

    // 更新前三个 数据集合
    private void updateSelectData() {
        // Both checks guard the get: position -1 or an empty list gives an empty name and a null
        // id.
        if (mWpOne.getCurrentItemPosition() >= 0 && sData.size() > 0) {
            mOne = ((RetailShopAreaResultBean) sData.get(mWpOne.getCurrentItemPosition())).getName();
            mOneId = mWpOne.getCurrentItemPosition();
        } else {
            mOne = "";
            mOneId = null;
        }
        if (mWpTwo.getCurrentItemPosition() >= 0 && shiData.size() > 0) {
            mTwo = ((RetailShopAreaResultBean) shiData.get(mWpTwo.getCurrentItemPosition())).getName();
            mTwoId = mWpTwo.getCurrentItemPosition();
        } else {
            mTwo = "";
            mTwoId = null;
        }
        // qData stays empty in this class, so this branch always yields an empty name and a null
        // id.
        if (mWpThree.getCurrentItemPosition() >= 0 && qData.size() > 0) {
            mThree = ((RetailShopAreaResultBean) qData.get(mWpThree.getCurrentItemPosition())).getName();
            mThreeId = mWpThree.getCurrentItemPosition();
        } else {
            mThree = "";
            mThreeId = null;
        }
    }


    /**
     * onSubmit receives the joined text and three ids, any of which may be null.
     */
    public interface PickerClickListener {

        void onCancel();

        void onSubmit(String time, Integer oneId, Integer twoId, Integer threeId);
    }
}
