/*
 * Grid of FunctionBean entries showing picture, name and tips, which handles its own taps through
 * a listener installed in the constructor. A tap is dropped when APPUtil reports a double click.
 * If UserDataUtils reports visits without authentication, an EventCenter with
 * GO_TO_USER_AUTHENTICATION is posted instead. Otherwise the tapped bean's own listener runs, if
 * it has one.
 */
package com.lanvilix.veldara.module.my.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.List;

public class SetFunGrid2Adapter extends BaseAdapter<FunctionBean, BaseViewHolder> {

    public SetFunGrid2Adapter(List<FunctionBean> list) {
        super(R.layout.item_set_function_g2, list);

        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Checked first, so a fast second tap never reaches the auth check or the
                // listener.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // The return after posting means the function does not open for such a user.
                if (UserDataUtils.getInstance().isDoctorVisitsNoAuth()) {
                    APPUtil.post(new EventCenter(C.CODE.GO_TO_USER_AUTHENTICATION));
                    return;
                }
                // The item comes from the adapter passed in at tap time; a bean without a listener
                // does nothing.
                FunctionBean model = (FunctionBean) adapter.getItem(position);
                if (model.getmOpanListenerr() != null) {
                    model.getmOpanListenerr().opan();
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {

        // An image id of 0 means none, so a gray color resource fills the picture.
        if (item.getImgSrc() == 0) {
            helper.setImageResource(R.id.iv_picture, R.color.gray_bg_t);
        } else {
            helper.setImageResource(R.id.iv_picture, item.getImgSrc());
        }

        helper.setText(R.id.tv_name, item.getName());

        // The row whose name is this fixed current-version label shows its modelTag in place of
        // that name.
        if("当前版本".equals(item.getName())){
            helper.setText(R.id.tv_name,item.getModelTag());
        }

        helper.setText(R.id.tv_tips, item.getContent());

        // Registers the root so the constructor's handler receives its taps.
        helper.addOnClickListener(R.id.cl_item_root);

    }
}
