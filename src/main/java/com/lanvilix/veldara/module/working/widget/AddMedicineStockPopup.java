/*
 * Shows a centered popup for editing the stock-in entry of one MedicineInfo: its quantity, its
 * batch number and two dates. setMedicineInfo has to be called before the user interacts with it,
 * because the steppers, getAddNum, selectTime and the complete button all dereference
 * mMedicineInfo. setMedicineInfo then runs fillView, which copies the object's values into the
 * views. Picking a date is handed off: selectTime saves the batch number and num into the shared
 * MedicineInfo and posts a SELECT_TIME event. fillView reads both dates back from the object.
 * Completing writes the quantity and posts SELECT_TIME_FINISH before dismissing.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import razerdp.basepopup.BasePopupWindow;

public class AddMedicineStockPopup extends BasePopupWindow implements View.OnClickListener {
    private EditText mEt_age, mEt_scph;
    private TextView tv_spec, mEt_scrq, mEt_yxq, mTv_title, tv_must_fill;
    private LinearLayout mLl_scrq, mLl_yxq;
    private ImageView mTv_add, mIv_close, mTv_sub;
    private Button mBtn_Compelete;
    private FrameLayout fl_shade;
    /**
     * Quantity shared by the steppers, selectTime and the complete button; the initial 50 is
     * replaced as soon as fillView runs.
     */
    int num = 50;
    MedicineInfo mMedicineInfo = null;

    private void bindViews() {
        mTv_title = findViewById(R.id.tv_title);
        tv_spec = findViewById(R.id.tv_spec);
        mIv_close = findViewById(R.id.iv_close);

        mEt_scph = findViewById(R.id.et_scph);

        mLl_scrq = findViewById(R.id.ll_scrq);
        mEt_scrq = findViewById(R.id.et_scrq);
        mLl_yxq = findViewById(R.id.ll_yxq);
        mEt_yxq = findViewById(R.id.et_yxq);

        mTv_sub = findViewById(R.id.tv_sub);
        mEt_age = findViewById(R.id.et_age);
        tv_must_fill = findViewById(R.id.tv_must_fill);
        mTv_add = findViewById(R.id.tv_add);
        fl_shade = findViewById(R.id.fl_shade);

        mBtn_Compelete = findViewById(R.id.btn_Compelete);
        // The must-fill marker follows the organisation's effectiveMustFill flag, and onClick
        // enforces the same flag. INVISIBLE keeps the marker's layout space when it is hidden.
        if (UserDataUtils.getInstance().getOrgInfo().getEffectiveMustFill() == 1) {
            tv_must_fill.setVisibility(View.VISIBLE);
        } else {
            tv_must_fill.setVisibility(View.INVISIBLE);
        }
    }

    public AddMedicineStockPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // bindViews must run before bindEvent, because bindEvent attaches listeners to the fields
        // it assigns.
        bindViews();
        setAdjustInputMethod(true);
        bindEvent();
    }

    /**
     * Parses the quantity field into num. Text that does not parse as an int (empty, letters, too
     * large) leaves num at its previous value, e.g. num 5 with "abc" stays 5.
     */
    private void getEditTextString() {
        if (mEt_age.getText() != null && mEt_age.getText().toString() != null) {
            String numStr = mEt_age.getText().toString().toString();
            try {
                num = Integer.parseInt(numStr);
            } catch (NumberFormatException e) {

            }
        } else {
            ToastUtils.showLong(getContext(), "请输入入库数量！");
        }
    }

    private void bindEvent() {
        mIv_close.setOnClickListener(this);
        mLl_scrq.setOnClickListener(this);
        mEt_scrq.setOnClickListener(this);
        mLl_yxq.setOnClickListener(this);
        mEt_yxq.setOnClickListener(this);
        mBtn_Compelete.setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                int add = getAddNum();
                // Adds one step to the parsed value, e.g. field "4" with a step of 10 gives 14.
                num = num + add;
                mEt_age.setText("" + num);
            }
        });

        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEditTextString();
                int add = getAddNum();
                // A decrement that would go below zero leaves num unchanged: 3 with step 10 stays
                // 3, while 10 with step 10 becomes 0.
                if (num - add < 0) {
                    mEt_age.setText("" + num);
                } else {
                    num = num - add;
                    mEt_age.setText("" + num);
                }
            }
        });
    }

    private int getAddNum() {
        // The step is the medicine's unitNo when its type name equals the string76 resource,
        // otherwise 1.
        if (getContext().getString(R.string.string76).equals(mMedicineInfo.getTypeName())) {
            return mMedicineInfo.getUnitNo();
        }
        return 1;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_medicine_stock);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Compelete: {
                //     提交成功，关闭当前窗体
                try {
                    // Complete reparses the field itself instead of falling back on num, so an
                    // empty or non-numeric field stops here with a toast.
                    num = Integer.parseInt(mEt_age.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showLong(getContext(), "请输入入库数量！");
                    return;
                }
                // The batch number is written before the must-fill check, so it is kept on the
                // MedicineInfo even when that check returns early.
                mMedicineInfo.setBatchNo(mEt_scph.getText().toString());
                if (UserDataUtils.getInstance().getOrgInfo().getEffectiveMustFill() == 1) {
                    // Only the effective time is required; the generation time may stay empty.
                    if (TextUtils.isEmpty(mMedicineInfo.getEffectiveTime())){
                        ToastUtils.showLong(getContext(), "请选择失效期！");
                        return;
                    }
                }
                mMedicineInfo.setAppPurchaseNum(num);
                // The event is posted after the quantity is stored, so listeners read the final
                // values.
                APPUtil.post(new EventCenter(C.CODE.SELECT_TIME_FINISH));
                dismiss();
            }
            break;
            case R.id.ll_scrq:
            case R.id.et_scrq:
                selectTime(0);
                break;
            case R.id.ll_yxq:
            case R.id.et_yxq:
                selectTime(1);
                break;
            case R.id.iv_close: {
                dismiss();
            }
            break;
        }
    }

    /**
     * flag 0:生产日期；1失效期
     *
     * @param flag
     */
    public void selectTime(int flag) {
        // num is not reparsed here, so the stored count is the value last set by fillView, a
        // stepper or getEditTextString, not freshly typed text.
        if (mEt_scph.getText() != null && mEt_scph.getText().toString() != null) {
            if (mMedicineInfo != null) {
                mMedicineInfo.setBatchNo(mEt_scph.getText().toString());
            }
        }
        mMedicineInfo.setAppPurchaseNum(num);
        // The flag rides as the event's third argument, telling the receiver which of the two
        // dates to pick.
        APPUtil.post(new EventCenter(C.CODE.SELECT_TIME, null, flag));
    }

    /**
     * 回填时间
     */
    public void fillView() {
        num = mMedicineInfo.getAppPurchaseNum();
        // A stored count of zero is replaced by one step, e.g. a unitNo of 10 for the matching
        // type shows 10.
        if (num == 0) {
            num = getAddNum();
        }
        mEt_age.setText("" + num);

        mTv_title.setText(mMedicineInfo.getFullName());
        tv_spec.setText(mMedicineInfo.getAppShowPurchaseSpec());
        String mGenerationTime = mMedicineInfo.getGenerationTime();
        String mEffectiveTime = mMedicineInfo.getEffectiveTime();

        // Both dates are compared as yyyy-MM-dd. An effective date on or before the generation
        // date shows a toast and returns, leaving the date and batch fields and the shade as they
        // were, although quantity, title and spec are already set.
        if (!TextUtils.isEmpty(mGenerationTime) && !TextUtils.isEmpty(mEffectiveTime)) {
            long TimeSche = APPUtil.getFormatTime("yyyy-MM-dd", mGenerationTime);
            long TimeSche1 = APPUtil.getFormatTime("yyyy-MM-dd", mEffectiveTime);
            if (TimeSche1 <= TimeSche) {
                ToastUtils.showLong(getContext(), "失效日期不能小于生产日期!");
                return;
            }
        }
        // Longer timestamps are cut to their first 10 characters. An empty value shows a
        // placeholder text instead.
        if (!TextUtils.isEmpty(mGenerationTime) && mGenerationTime.length() > 10) {
            mGenerationTime = mGenerationTime.substring(0, 10);
        } else if (TextUtils.isEmpty(mGenerationTime)) {
            mGenerationTime = "未知";
        }
        mEt_scrq.setText(mGenerationTime);
        if (!TextUtils.isEmpty(mEffectiveTime) && mEffectiveTime.length() > 10) {
            mEffectiveTime = mEffectiveTime.substring(0, 10);
        } else if (TextUtils.isEmpty(mEffectiveTime)) {
            mEffectiveTime = "未知";
        }
        mEt_yxq.setText(mEffectiveTime);
        mEt_scph.setText(mMedicineInfo.getBatchNo());
        // For items with appPurchase equal to 1, the shade overlay is shown and the spec is
        // appended to the title.
        if (mMedicineInfo.getAppPurchase() == 1) {
            fl_shade.setVisibility(View.VISIBLE);
            mTv_title.setText(mMedicineInfo.getFullName() + " " + mMedicineInfo.getAppShowPurchaseSpec());
        }

    }

    public void setMedicineInfo(MedicineInfo mMedicineInfo) {
        // The reference itself is kept, so every edit in this popup lands in the caller's
        // MedicineInfo.
        this.mMedicineInfo = mMedicineInfo;
        fillView();
    }

    public MedicineInfo getMedicineInfo() {
        return mMedicineInfo;
    }
}
