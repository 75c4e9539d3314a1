/*
 * Renders order rows with customer name, amounts, operator, time and order type, and decides which
 * action views appear: detail, refund/edit, function and delete. The choice depends on the mode
 * held in func, on the item's flags and on the current user's role from UserDataUtils. convert
 * first makes every action view visible, then applies its rules in sequence, so a later check
 * overrides an earlier one and the order of the blocks matters. Because convert reads func,
 * setFunc must be called before binding, or the list must be refreshed afterwards.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.List;

public class ReceptionAdapter extends BaseAdapter<ReceptionRootBean.ListBean, BaseViewHolder> {
    /**
     * The display mode read by convert: 0, 1, 2 and 3 each select a set of actions, while the
     * default -1 or any other value hides both tv_function and tv_tuikuan. type is only stored and
     * returned, and convert never reads it.
     */
    private int func = -1;
    private int type = 0;

    public ReceptionAdapter(int layoutResId, List<ReceptionRootBean.ListBean> data) {
        super(layoutResId, data);
    }

    public void delet(int position) {
        remove(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceptionRootBean.ListBean item) {
        helper.setText(R.id.tv_name, (TextUtils.isEmpty(item.getUserName()) ? "佚名" : item.getUserName()));
        helper.setText(R.id.tv_func, "￥" + StringUtil.getString(item.getTotalMoney()));
        helper.setText(R.id.tv_jianmianjine, "￥" + StringUtil.getString(item.getDerateMoney()));
        helper.setText(R.id.tv_yifu, "￥" + StringUtil.getString(item.getPayMoney()));
        helper.setText(R.id.tv_vip_reduced_price, "￥" + StringUtil.getString(item.getZlCardDiscountMoney()));
        helper.setText(R.id.tv_caozuoren, "操作人: " + item.getCreateUserName());
        helper.setText(R.id.tv_time, item.getCreateTime());
        // The VIP row appears only for a positive card discount; when hidden, vip becomes
        // INVISIBLE and keeps its space, while the other three views collapse with GONE.
        if (item.getZlCardDiscountMoney() > 0) {
            helper.getView(R.id.ll_vip).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_vip_card).setVisibility(View.VISIBLE);
            helper.getView(R.id.vip).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_vip_reduced_price).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_vip).setVisibility(View.GONE);
            helper.getView(R.id.tv_vip_card).setVisibility(View.GONE);
            helper.getView(R.id.vip).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_vip_reduced_price).setVisibility(View.GONE);
        }
        // Every action view is made visible again on each bind, because a recycled row still
        // carries the visibility left by its previous item; the rules below only hide or re-show
        // views.
        helper.getView(R.id.tv_detil).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_tuikuan).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_function).setVisibility(View.VISIBLE);
        helper.getView(R.id.iv_del).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_del).setVisibility(View.VISIBLE);

        TextView tvFunction = helper.getView(R.id.tv_function);
        // This local func is the tv_tuikuan view and is separate from the field this.func. Its
        // label is reset to "退款" on each bind, and mode 0 changes it to "编辑".
        TextView func = helper.getView(R.id.tv_tuikuan);

        func.setText("退款");
        ImageView iv_del = helper.getView(R.id.iv_del);

        if (this.func == 0) {
            func.setText("编辑");
        } else if (this.func == 1) {
            func.setVisibility(View.VISIBLE);
            tvFunction.setVisibility(View.GONE);
            if (item.getIdentification() == 0) {
                func.setVisibility(View.GONE);
            }
        } else {
            tvFunction.setVisibility(View.GONE);
            func.setVisibility(View.GONE);
        }

        // Cost and profit stay hidden unless the mode is 1 and the user is a boss. Profit is pay
        // minus cost to 2 decimals: pay 100 and cost 62.5 gives "￥" plus formatDouble(37.5, 2).
        helper.getView(R.id.chengben).setVisibility(View.INVISIBLE);
        helper.getView(R.id.tv_chengben).setVisibility(View.INVISIBLE);
        helper.getView(R.id.lirun).setVisibility(View.INVISIBLE);
        helper.getView(R.id.tv_lirun).setVisibility(View.INVISIBLE);
        if (this.func == 1 && UserDataUtils.getInstance().isBoss()) {
            helper.getView(R.id.chengben).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_chengben).setVisibility(View.VISIBLE);
            helper.getView(R.id.lirun).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_lirun).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_chengben, "￥" + item.getCost());
            helper.setText(R.id.tv_lirun, "￥" + APPUtil.formatDouble(item.getPayMoney() - item.getCost(), 2));
        }

        // In mode 0, an online doctor loses the edit button while keeping the function button.
        if (this.func == 0) {
            tvFunction.setVisibility(View.VISIBLE);
            if (UserDataUtils.getInstance().isDoctorOnline()) {
                func.setVisibility(View.GONE);
            }
        }

        if (this.func == 1) {
            iv_del.setVisibility(View.GONE);
            helper.getView(R.id.tv_del).setVisibility(View.GONE);
        }
        // Modes 2 and 3 reach the else branch above, which hid both buttons, so these blocks show
        // them again. Mode 2 shows both; mode 3 always shows the refund button and shows the
        // function button only when getIsPay() is 2.
        if (this.func == 2) {
            tvFunction.setVisibility(View.VISIBLE);
            func.setVisibility(View.VISIBLE);
        }
        if (this.func == 3) {
            func.setVisibility(View.VISIBLE);
            if (item.getIsPay() == 2) {
                tvFunction.setVisibility(View.VISIBLE);
            }
        }

        // This check comes after all the mode rules, so a shared-organization order never keeps
        // the refund/edit button in any mode.
        if (item.getSharedOrgId() != 0) {//共享机构订单
            func.setVisibility(View.GONE);
        }

        TextView tv_type = helper.getView(R.id.tv_type);
        //订单类型判断
        if ("1".equals(item.getOrderType())) {
            tv_type.setText("开处方订单");
        } else if ("2".equals(item.getOrderType())) {
            tv_type.setText("售药订单");
        } else if ("5".equals(item.getOrderType())) {
            tv_type.setText("疗程订单");
        }
        if (item.getSharedOrgId() != 0) {//共享机构订单
            tv_type.setText("共享药房订单");
        }
        if (item.getIsConsultation() == 1) {//问诊订单
            tv_type.setText("问诊订单");
            tvFunction.setVisibility(View.GONE);
            func.setVisibility(View.GONE);
        }

        // In mode 0, items with identification 0 lose detail and delete unless the user is a
        // visiting or online doctor.
        if (this.func == 0 && item.getIdentification() == 0
                && !UserDataUtils.getInstance().isDoctorVisits()
                && !UserDataUtils.getInstance().isDoctorOnline()) {
            helper.getView(R.id.tv_detil).setVisibility(View.GONE);
            helper.getView(R.id.iv_del).setVisibility(View.GONE);
            helper.getView(R.id.tv_del).setVisibility(View.GONE);
        }

        //到诊医生未选择机构时显示机构名称
        if (UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg()){
            tvFunction.setVisibility(View.GONE);
            func.setVisibility(View.GONE);
            iv_del.setVisibility(View.GONE);
            helper.getView(R.id.tv_del).setVisibility(View.GONE);
            helper.setText(R.id.tv_org_name,"机构："+item.getOrgName());
        }


        // Listeners are registered for every action view, hidden or not; the host tells the clicks
        // apart by view id.
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.tv_del);
        helper.addOnClickListener(R.id.tv_detil);
        helper.addOnClickListener(R.id.tv_function);
        helper.addOnClickListener(R.id.tv_tuikuan);
        helper.addOnClickListener(R.id.ll_item_root);
    }

    public int getFunc() {
        return func;
    }

    public void setFunc(int func) {
        this.func = func;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
