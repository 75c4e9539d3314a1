/*
 * Builds a three-level cascading picker over department entries. setData fills the first wheel
 * with DepartmentalBean items. The children of the chosen item feed the second wheel, and the
 * children of the second wheel's item feed the third. sData, shiData and qData back the three
 * wheels and are shared with the selection listeners, which index into them with wheel positions.
 * On confirm, updateSelectData turns the current positions back into names and ids. The listener
 * then gets the three names joined by spaces, together with the deepest id found.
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
import com.lanvilix.veldara.module.working.bean.DepartmentalBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 滚轮布局
 */
public class WheelPickerDepartLayout extends LinearLayout {

    private TextView mTvCancel;
    private TextView mTvTitle;
    private TextView mTvConfirm;
    private WheelPicker mWpOne;
    private WheelPicker mWpTwo;
    private WheelPicker mWpThree;

    /**
     * Stored by every constructor; the layout itself is inflated through the context passed to
     * init.
     */
    private Context mContext;

    /**
     * Only YMd is used in the code shown, as the default of the wpl_type attribute read into
     * mType.
     */
    public static final int YMd = 0;
    public static final int dHm = 1;
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    private int mInterval;
    private int mType;          //0:年月日  1：日时分
    /**
     * Items of the first wheel; init casts every element to DepartmentalBean, so setData must pass
     * only that type.
     */
    List sData = new ArrayList();
    /**
     * Children (ChildrenBeanX) of the selected first-level item, refilled in place by
     * setMonthData.
     */
    List shiData = new ArrayList();
    /**
     * Children (ChildrenBean) of the selected second-level item, refilled in place by setDayDate.
     */
    List qData = new ArrayList();
    /**
     * Names captured by updateSelectData; each is "" when its wheel has no selectable item.
     */
    private String mOne;
    private String mTwo;
    private String mThree;

    /**
     * Ids captured alongside the names; on confirm, mThreeId may be replaced by the second or
     * first id as a fallback.
     */
    private Integer mOneId;
    private Integer mTwoId;
    private Integer mThreeId;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public WheelPickerDepartLayout(Context context) {
        // No AttributeSet is given, so init skips the styled-attribute branch and the layout keeps
        // its own texts and colours.
        super(context);
        this.mContext = context;
        init(context, null);
    }

    public WheelPickerDepartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WheelPickerDepartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public WheelPickerDepartLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.wheel_picker_layout, this, true);

        mTvCancel = findViewById(R.id.tv_cancel);
        mTvTitle = findViewById(R.id.tv_title);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mWpOne = findViewById(R.id.wp_one);
        mWpTwo = findViewById(R.id.wp_two);
        mWpThree = findViewById(R.id.wp_three);

        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.WheelPickerLayout);
        // The attribute block only runs for XML-declared views; recycle sits inside it, so it is
        // called only when attrs were given.
        if (attrs != null && types != null) {
            mType = types.getInt(R.styleable.WheelPickerLayout_wpl_type, YMd);
            mInterval = types.getInt(R.styleable.WheelPickerLayout_wpl_interval, 0);

            // When the attribute is absent the size falls back to 24, and the colour falls back to
            // the app's hint colour.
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
     * 初始化滚轮控件
     */
    private void init() {
        // Resets the first wheel to its first item every time setData or reCover runs, which
        // discards any earlier choice.
        mWpOne.setData(sData);
        mWpOne.setSelectedItemPosition(0);
        mWpOne.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The position indexes sData directly, so sData must still match the list the
                // wheel was given.
                DepartmentalBean dBean = (DepartmentalBean) sData.get(position);
                setMonthData(dBean.getChildren());
            }
        });
        // Fills the lower wheels for the current first item at once instead of waiting for a
        // selection event; it throws if sData is empty.
        setMonthData(((DepartmentalBean) sData.get(mWpOne.getCurrentItemPosition())).getChildren());

        mWpTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Rebuilds only the third wheel; the first and second selections are left
                // untouched.
                DepartmentalBean.ChildrenBeanX daBean = (DepartmentalBean.ChildrenBeanX) shiData.get(position);
                setDayDate(daBean.getChildren());
            }
        });
    }

    /**
     * 设置中间滚轮数据
     */
    public void setMonthData(List<DepartmentalBean.ChildrenBeanX> monthDirs) {
        // Clearing first means a null or empty child list leaves the second wheel with no items
        // rather than stale ones.
        shiData.clear();
        if (monthDirs != null && monthDirs.size() > 0) {
            shiData.addAll(monthDirs);
            // With children present the second wheel goes to index 0, and the third wheel is
            // filled from that first child's children.
            mWpTwo.setSelectedItemPosition(0);
            //设置第三级联滚轮数据
            DepartmentalBean.ChildrenBeanX daBean = (DepartmentalBean.ChildrenBeanX) shiData.get(mWpTwo.getCurrentItemPosition());
            setDayDate(daBean.getChildren());

        } else {
            // Position -1 makes updateSelectData report "" and null for this level; the third
            // level is cleared with it.
            mWpTwo.setSelectedItemPosition(-1);
            setDayDate(null);
        }
        // The second wheel receives its data only after the third wheel has been rebuilt.
        mWpTwo.setData(shiData);
    }

    /**
     * 初始化第三级的数据
     */
    private void setDayDate(List<DepartmentalBean.ChildrenBeanX.ChildrenBean> directory) {
        // Same pattern as setMonthData: null or empty input leaves the third wheel empty at
        // position -1.
        qData.clear();
        if (directory != null && directory.size() > 0) {
            qData.addAll(directory);
            mWpThree.setSelectedItemPosition(0);
        } else {
            mWpThree.setSelectedItemPosition(-1);
        }
        mWpThree.setData(qData);
    }

    /**
     * Replaces the top-level list and re-runs the whole cascade; elements must be DepartmentalBean
     * and the list must not be empty.
     */
    public void setData(List list) {
        sData.clear();
        sData.addAll(list);
        init();
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Rebuilds from the current sData, so every wheel returns to its first entry.
     */
    public void reCover() {
        init();
    }

    /**
     * 设置点击事件
     */
    public void setWheelPickerClickListener(final PickerClickListener listener) {
        // The listener is captured by both click handlers; passing null would fail only when a
        // button is clicked.
        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });
        mTvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              // getArea must run first, because it refreshes mOneId, mTwoId and mThreeId from the
              // current wheel positions.
              String area = getArea();
              // Falls back to the deepest id that exists. For example, a second-level item with id
              // 7 and no children gives mThreeId = 7; with no second level either, the first-level
              // id is used.
              if (mThreeId == null) {
                  if (mTwoId == null){
                      mThreeId = mOneId;
                  }else {
                      mThreeId = mTwoId;
                  }
              }
                // The id can still be null when every level is empty.
                listener.onSubmit(area, mThreeId);
            }
        });
    }

    /**
     * 获取选择的三级名称
     */
    private String getArea() {
        // A chain such as "Sales", "North", "Team1" gives "Sales North Team1". Empty lower levels
        // leave trailing spaces, as in "Sales  ".
        updateSelectData();
        return mOne + " " + mTwo + " " + mThree;
    }

    /**
     * 更新选择的数据
     */
    private void updateSelectData() {
        // A wheel position of -1 or an empty list yields "" and null instead of reading the list.
        if (mWpOne.getCurrentItemPosition() >= 0 && sData.size() > 0) {
            mOne = ((DepartmentalBean) sData.get(mWpOne.getCurrentItemPosition())).getDptPositionsName();
            mOneId = ((DepartmentalBean) sData.get(mWpOne.getCurrentItemPosition())).getId();
        } else {
            mOne = "";
            mOneId = null;

        }
        if (mWpTwo.getCurrentItemPosition() >= 0 && shiData.size() > 0) {
            mTwo = ((DepartmentalBean.ChildrenBeanX) shiData.get(mWpTwo.getCurrentItemPosition())).getDptPositionsName();
            mTwoId = ((DepartmentalBean.ChildrenBeanX) shiData.get(mWpTwo.getCurrentItemPosition())).getId();
        } else {
            mTwo = "";
            mTwoId = null;
        }
        if (mWpThree.getCurrentItemPosition() >= 0 && qData.size() > 0) {
            mThree = ((DepartmentalBean.ChildrenBeanX.ChildrenBean) qData.get(mWpThree.getCurrentItemPosition())).getDptPositionsName();
            mThreeId = ((DepartmentalBean.ChildrenBeanX.ChildrenBean) qData.get(mWpThree.getCurrentItemPosition())).getId();
        } else {
            mThree = "";
            mThreeId = null;
        }
    }

    /**
     * onSubmit receives the space-joined names and the id chosen by the fallback in the confirm
     * handler.
     */
    public interface PickerClickListener {

        void onCancel();

        void onSubmit(String dflabel, Integer id);
    }
}
