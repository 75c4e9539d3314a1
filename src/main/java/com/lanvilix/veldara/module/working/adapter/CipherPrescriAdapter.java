/*
 * Binds prescription entries to cards. Each card shows the title, the department (a
 * general-department label when empty), the creation date cut to ten characters, the effect, the
 * use count and the treatment. An attribution line is also shown, and its label and value depend
 * on the item and on the adapter's type. Two adapter-level switches change which controls a row
 * shows. func ≥ 0 hides the collect sections and relabels the detail button for loading. type 4
 * shows the delete, share and function controls together with the alternate collect section.
 * setFunc and setType do not refresh rows, so callers must notify the adapter before the change
 * appears.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.CipherBean;

import java.util.List;

public class CipherPrescriAdapter extends BaseAdapter<CipherBean.ListBean, BaseViewHolder> {

    /**
     * Negative (the default -1) keeps the normal detail mode; zero or more switches rows to
     * loading mode.
     */
    private int func =-1;//是否显示调用  小于0是不显示

    /**
     * 1 shows the item's source, 2 and 1000 force the organisation, 4 shows the owner controls;
     * any other value keeps the creator-or-organisation fallback.
     */
    private int type =0;

    public CipherPrescriAdapter(int layoutResId, List<CipherBean.ListBean> data) {
        super(layoutResId, data);
    }
    public void delet(int pos){
        remove(pos);
    }
    @Override
    protected void convert(BaseViewHolder helper, CipherBean.ListBean item) {

        helper.setText(R.id.tv_title, item.getPname() + "");
        helper.setText(R.id.tv_num, TextUtils.isEmpty(item.getKeshi()) ? "全科" : item.getKeshi());
        String medicineTime = item.getCreateTime();
        String createTime = "未知";
        // Only a value longer than ten characters is trimmed to its first ten, such as the date
        // part of "yyyy-MM-dd HH:mm:ss"; empty text or a value of ten characters or fewer keeps
        // the unknown label.
        if (!TextUtils.isEmpty(medicineTime) && medicineTime.length() > 10) {
            createTime = item.getCreateTime().substring(0, 10);
        }
        helper.setText(R.id.tv_time,   createTime);
        helper.setText(R.id.tv_content, item.getEffect());
        helper.setText(R.id.tv_times, "调用次数："+item.getUseCount() + "");
        helper.setText(R.id.tv_func, item.getTreatment());
        // The creator name comes first; if it is empty, the label switches to source, and
        // fromOrgName is used when present, otherwise orgName.
        String createUserName =item.getCreateUserName();
        helper.setText(R.id.jine , "创建人:");
        if(TextUtils.isEmpty(createUserName)){
            helper.setText(R.id.jine , "来源:");
            if (TextUtils.isEmpty(item.getFromOrgName())) {
                createUserName =item.getOrgName() ;
            } else {
                createUserName =item.getFromOrgName() ;
            }
        }
        // This runs after the creator fallback and overrides it: type 1 always shows the source
        // even when a creator exists, and types 2 and 1000 always show the organisation.
        if (type==1){
            createUserName =item.getSource();
            helper.setText(R.id.jine , "出处:");
        }else if(type==2||type ==1000){
            helper.setText(R.id.jine , "来源:");
            if (TextUtils.isEmpty(item.getFromOrgName())) {
                createUserName =item.getOrgName() ;
            } else {
                createUserName =item.getFromOrgName() ;
            }
        }
        helper.setText(R.id.tv_laiyuan,   createUserName);

        TextView tvShare = helper.getView(R.id.tv_share);
        TextView tvFun = helper.getView(R.id.tv_function);
        LinearLayout llShoucang = helper.getView(R.id.ll_shoucang);
        LinearLayout llShoucangMy = helper.getView(R.id.ll_shoucang_my);
        ImageView ivShoucang = helper.getView(R.id.iv_shoucang);
        ImageView ivShoucangMy = helper.getView(R.id.iv_shoucang_my);
        LinearLayout llDel = helper.getView(R.id.ll_del);
        //         处方-是否共享 1共享
        if (1 == item.getPshare()) {
            helper.setText(R.id.tv_share, "取消");
        } else {
            helper.setText(R.id.tv_share, "共享");
        }
        // An empty cpresId means the entry is not collected; both collect areas get the same icon
        // and label because the type decides which of them is visible.
        if (TextUtils.isEmpty(item.getCpresId())) {
            ivShoucang.setImageResource(R.drawable.xuexi_aixin);
            ivShoucangMy.setImageResource(R.drawable.xuexi_aixin);
            helper.setText(R.id.collect,  "收藏");
            helper.setText(R.id.collect_my,  "收藏");
        } else {
            ivShoucang.setImageResource(R.drawable.xuexi_aixined);
            ivShoucangMy.setImageResource(R.drawable.xuexi_aixined);
            helper.setText(R.id.collect,  "取消收藏");
            helper.setText(R.id.collect_my,  "取消收藏");
        }

        // This block runs before the type check, so type 4 overrides it: with func 0 and type 4,
        // both collect sections are first hidden, and then ll_shoucang_my is shown again.
        if(func >=0){//显示调用
            llShoucang.setVisibility(View.GONE);
            llShoucangMy.setVisibility(View.GONE);
            helper.setText(R.id.tv_detil,  "载入");
        }else {
            llShoucang.setVisibility(View.VISIBLE);
            llShoucangMy.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_detil,  "详情");
        }
        if (type==4){
            llDel.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
            tvFun.setVisibility(View.VISIBLE);
            llShoucang.setVisibility(View.GONE);
            llShoucangMy.setVisibility(View.VISIBLE);
            ivShoucang.setVisibility(View.GONE);
        }else {
            llDel.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
            tvFun.setVisibility(View.GONE);
            llShoucang.setVisibility(View.VISIBLE);
            llShoucangMy.setVisibility(View.GONE);
            ivShoucang.setVisibility(View.VISIBLE);
        }


        // Only the ids registered here report child clicks, so a new clickable control in the
        // layout must be added to this list.
        helper.addOnClickListener(R.id.ll_del);
        helper.addOnClickListener(R.id.ll_shoucang);
        helper.addOnClickListener(R.id.ll_shoucang_my);
        helper.addOnClickListener(R.id.tv_detil);
        helper.addOnClickListener(R.id.tv_function);
        helper.addOnClickListener(R.id.tv_share);
        helper.addOnClickListener(R.id.ll_item_root);

    }

    public int getFunc() {
        return func;
    }

    /**
     * Stores the mode without notifying; rows show it on their next bind.
     */
    public void setFunc(int func) {
        this.func = func;
    }

    public int getType() {
        return type;
    }

    /**
     * Like setFunc, this changes only future binds.
     */
    public void setType(int type) {
        this.type = type;
    }

}
