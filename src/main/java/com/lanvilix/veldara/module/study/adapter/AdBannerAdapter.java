/*
 * Binds advert models to a BGABanner. fillBannerItem loads each page's image, and
 * getItemClickDelegate hands out a delegate that opens the tapped advert. The caller registers
 * this one instance both as the banner's adapter and, through the getter, as its click delegate.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanvilix.veldara.module.study.bean.AdvertResultBean;
import com.lanvilix.veldara.utils.APPUtil;

/**
 * Advert banner: each page shows the advert's first picture; a tap opens the advert.
 */
public class AdBannerAdapter implements BGABanner.Adapter<ImageView, AdvertResultBean.TadvertsBean> {

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, AdvertResultBean.TadvertsBean model, int position) {
        if (model != null && !TextUtils.isEmpty(model.getPicUrl())) {
            // picUrl may hold several comma-separated URLs, and only the first is shown: "a,b"
            // loads "a". A null model or an empty picUrl makes no call, so the view keeps whatever
            // image it had.
            APPUtil.onLoadUrlImage(itemView.getContext(), itemView, model.getPicUrl().split(",")[0]);
        }
    }

    private final BGABanner.Delegate<View, AdvertResultBean.TadvertsBean> delegate = new BGABanner.Delegate<View, AdvertResultBean.TadvertsBean>() {
        @Override
        public void onBannerItemClick(BGABanner banner, View itemView, AdvertResultBean.TadvertsBean model, int position) {
            // Quick repeat taps and null models are dropped, so one advert is not opened twice.
            if (APPUtil.isDoubleClick() || model == null) {
                return;
            }
            APPUtil.advertStart(model);
        }
    };

    public BGABanner.Delegate getItemClickDelegate() {
        return delegate;
    }
}
