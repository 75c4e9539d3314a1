/*
 * Fills a study banner whose items may be video courses, meetings, live sessions or adverts,
 * picking each item's image by runtime type. A separate click delegate uses the same instanceof
 * chain to open the matching detail screen or to start the advert. The two halves share no state;
 * the delegate is handed out by getItemClickDelegate for the banner owner to register.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanvilix.veldara.module.study.activity.LiveDetailActivity;
import com.lanvilix.veldara.module.study.activity.MeetingDetailActivity;
import com.lanvilix.veldara.module.study.activity.VideoStudyDetailAliActivity;
import com.lanvilix.veldara.module.study.bean.AdvertResultBean;
import com.lanvilix.veldara.module.study.bean.LiveInfo;
import com.lanvilix.veldara.module.study.bean.MeetingInfo;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.utils.APPUtil;

public class StudyBannerAdapter implements BGABanner.Adapter<ImageView, Object> {
    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
        //空数据保护
        if (null == model) {
            APPUtil.onLoadUrlImage(itemView.getContext(), itemView, "model.getThumb()");
        } else {
            // Models of any other type fall through every branch, and the view keeps whatever
            // image it already had.
            if (model instanceof VideoCourseInfo) {
                VideoCourseInfo item = (VideoCourseInfo) model;
                // Appending "" turns a null URL into the text "null" rather than passing a null
                // reference to the loader.
                APPUtil.onLoadUrlImage(itemView.getContext(), itemView, item.getThumb() + "");
            } else if (model instanceof MeetingInfo) {
                MeetingInfo item = (MeetingInfo) model;
                APPUtil.onLoadUrlImage(itemView.getContext(), itemView, item.getBannerPictureUrl() + "");
            } else if (model instanceof LiveInfo) {
                LiveInfo item = (LiveInfo) model;
                APPUtil.onLoadUrlImage(itemView.getContext(), itemView, item.getBannerPictureUrl() + "");
            } else if (model instanceof AdvertResultBean.TadvertsBean) {
                AdvertResultBean.TadvertsBean item = (AdvertResultBean.TadvertsBean) model;
                //如果广告没有图片就显示默认的
                if (TextUtils.isEmpty(item.getPicUrl())) {
                    APPUtil.onLoadUrlImage(itemView.getContext(), itemView, "model.getThumb()");
                } else {
                    //拆分图片路径
                    String[] picUrl = item.getPicUrl().split(",");
                    APPUtil.onLoadUrlImage(itemView.getContext(), itemView, picUrl[0]);
                }
            }
        }
    }

    /**
     * Routes a banner tap to the screen for the model's type. Meetings and live sessions open by
     * id, while video courses pass the whole object. The item view's context is cast to Activity,
     * so the banner must live in an Activity.
     */
    BGABanner.Delegate delegate = new BGABanner.Delegate<View, Object>() {
        @Override
        public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
            // Rapid repeat taps, as judged by APPUtil.isDoubleClick, are dropped so the same
            // screen is not opened twice.
            if (APPUtil.isDoubleClick()) {
                return;
            }
            if (model instanceof VideoCourseInfo) {
                VideoCourseInfo item = (VideoCourseInfo) model;
                VideoStudyDetailAliActivity.opan((Activity) itemView.getContext(), item);
            } else if (model instanceof MeetingInfo) {
                MeetingInfo item = (MeetingInfo) model;
                MeetingDetailActivity.opan((Activity) itemView.getContext(), item.getId());
            } else if (model instanceof LiveInfo) {
                LiveInfo item = (LiveInfo) model;
                LiveDetailActivity.opan((Activity) itemView.getContext(), item.getId());
            } else if (model instanceof AdvertResultBean.TadvertsBean) {
                AdvertResultBean.TadvertsBean item = (AdvertResultBean.TadvertsBean) model;
                // Adverts are handed to APPUtil.advertStart, which decides what the tap does.
                APPUtil.advertStart(item);
            }
        }
    };

    /**
     * Exposes the delegate so the banner owner can register it as the banner's click handler.
     */
    public BGABanner.Delegate getItemClickDelegate() {
        return delegate;
    }
}
