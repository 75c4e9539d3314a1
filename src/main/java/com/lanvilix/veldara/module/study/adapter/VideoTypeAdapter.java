/*
 * Lists video type options as tappable labels. A tap that APPUtil does not report as a double
 * click opens PayVideoActivity with the option name and its id as a string.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.activity.PayVideoActivity;
import com.lanvilix.veldara.module.study.bean.LiveTypes;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class VideoTypeAdapter extends BaseAdapter<LiveTypes.VideoTypesBean, BaseViewHolder> {

    public VideoTypeAdapter(List<LiveTypes.VideoTypesBean> data) {
        super(R.layout.item_video_type, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                // The item is read straight from getData(), so position must still be in range
                // when the tap arrives.
                LiveTypes.VideoTypesBean videoTypesBean = (LiveTypes.VideoTypesBean) adapter.getData().get(position);
                // The bean is captured at tap time, so the screen opened 60 ms later on the
                // application's handler matches the tapped row even if the data changes. An id of
                // 7 is passed as "7".
                SampleApplication.getIntance().getHandler().postDelayed(() -> {
                    PayVideoActivity.newInstance(mContext,videoTypesBean.getOptionName(), String.valueOf(videoTypesBean.getId()));
                }, 60);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveTypes.VideoTypesBean item) {
        helper.setText(R.id.tv_num, item.getOptionName());
        // The label itself is the child-click target handled in the constructor.
        helper.addOnClickListener(R.id.tv_num);
    }
}
