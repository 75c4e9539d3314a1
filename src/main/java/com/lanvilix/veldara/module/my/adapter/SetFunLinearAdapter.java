/*
 * Binds FunctionBean rows as a name and content line and handles their taps itself. A double click
 * is dropped, and a user with unauthenticated visits gets an EventCenter with
 * GO_TO_USER_AUTHENTICATION posted. Otherwise the tapped bean's own listener runs when present.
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

public class SetFunLinearAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {

    public SetFunLinearAdapter(List<FunctionBean> list) {
        super(R.layout.item_set_function_l0, list);

        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Comes before the auth check, so repeated fast taps post no event.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // Stops the tap before the bean is read, so no function opens.
                if (UserDataUtils.getInstance().isDoctorVisitsNoAuth()) {
                    APPUtil.post(new EventCenter(C.CODE.GO_TO_USER_AUTHENTICATION));
                    return;
                }
                FunctionBean model = (FunctionBean) adapter.getItem(position);
                if (model.getmOpanListenerr() != null) {
                    model.getmOpanListenerr().opan();
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_content, item.getContent());
        // Only ll_item_root is registered, so only taps on it reach the handler above.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
