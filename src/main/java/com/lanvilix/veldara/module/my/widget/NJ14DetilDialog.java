/*
 * Shows one result record in a dialog with the cancel button hidden. The constructor builds the
 * body and base layout. setView then fills the title and the three value fields from a bean and
 * shows the dialog. The single button only dismisses it.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.bean.NJDetailBean;
import com.lanvilix.veldara.module.study.widget.AbsDialog;

/**
 * 一项尿检结果的详情：名称、结果、单位、参考范围。
 */
public class NJ14DetilDialog extends AbsDialog {
    private TextView tv_jieguo, tv_danwei, tv_ckfw;

    public NJ14DetilDialog(Context context) {
        super(context);
        // The three fields are looked up here, so setView can be used only after construction has
        // finished.
        initDialogLayout();
        setLayout();
    }

    @Override
    public void initDialogLayout() {
        super.initDialogLayout();
        mTvCancel.setVisibility(View.GONE);
        mTvOk.setText("知道了");
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_nj14_detil, null);
        tv_jieguo = view.findViewById(R.id.tv_jieguo);
        tv_danwei = view.findViewById(R.id.tv_danwei);
        tv_ckfw = view.findViewById(R.id.tv_ckfw);
        setSubViewToParent(view);
    }

    public void setView(NJDetailBean.DataBean.DetailDataBean bean) {
        // A null bean leaves the fields untouched and the dialog unshown.
        if (bean == null) {
            return;
        }
        setTitleText(bean.getCname());
        tv_jieguo.setText(bean.getRecord_detail_value());
        tv_danwei.setText(bean.getUnit());
        tv_ckfw.setText(bean.getStandard_value());
        show();
    }

    @Override
    protected void onClickOk() {
        dismiss();
    }
}
