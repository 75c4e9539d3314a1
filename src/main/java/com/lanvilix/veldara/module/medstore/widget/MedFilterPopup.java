/*
 * Popup for a price-range filter. Reset empties both fields, passes null to the listener and
 * closes. Confirm checks the two fields, builds a ReqBodyMedFilter from them and passes it on.
 * Input that fails a check shows a toast and leaves the popup open with its text, so the user can
 * correct it.
 */
package com.lanvilix.veldara.module.medstore.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyMedFilter;
import com.lanvilix.veldara.utils.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 筛选：价格区间。重置回传 null（回到综合），确定回传起止价格
 */
public class MedFilterPopup extends BasePopupWindow implements View.OnClickListener {

    public interface onConfimClickListener {
        void onSelectConfimClick(ReqBodyMedFilter mFilter);
    }

    onConfimClickListener mListener;
    Context mContext;
    /**
     * Kept between showings and cleared only by reset, so a reopened popup shows the last range
     * typed.
     */
    EditText et_start_price, et_end_price;

    public MedFilterPopup(Context context) {
        super(context);
        this.mContext = context;
        setAllowDismissWhenTouchOutside(true);
        et_start_price = findViewById(R.id.et_start_price);
        et_end_price = findViewById(R.id.et_end_price);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    public void setOnConfimClickListener(onConfimClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                et_start_price.setText("");
                et_end_price.setText("");
                if (mListener != null) {
                    mListener.onSelectConfimClick(null);
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                String start = et_start_price.getText().toString().trim();
                String end = et_end_price.getText().toString().trim();
                // Both ends are required; a range with only a lower or only an upper bound is
                // refused.
                if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                    ToastUtils.showShort(mContext, "请输入价格区间");
                    return;
                }
                ReqBodyMedFilter filter = new ReqBodyMedFilter();
                filter.startPrice = Double.parseDouble(start);
                filter.endPrice = Double.parseDouble(end);
                // Equal ends pass, e.g. 10 to 10 keeps one exact price; 20 to 10 is refused.
                if (filter.startPrice > filter.endPrice) {
                    ToastUtils.showShort(mContext, "最低价不能高于最高价");
                    return;
                }
                if (mListener != null) {
                    mListener.onSelectConfimClick(filter);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Fades in and out rather than sliding.
        return getDefaultAlphaAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_med_filter);
    }
}
