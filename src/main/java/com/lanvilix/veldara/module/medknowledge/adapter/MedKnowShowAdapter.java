/*
 * Binds each content item into a list row (cover image, name, browse count and per-first-read
 * reward) and handles taps on two views in each row. Tapping the row root opens the article detail
 * screen with a detail address built from the item id and the current user token. Tapping the
 * detail view shows a share popup that is created on first use. The tapped position is stored in
 * mContentPosition, so the popup callback and the later share step read the same item from mData.
 * The share title is built from the stored user name and role, with defaults when either is empty.
 */
package com.lanvilix.veldara.module.medknowledge.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.module.medknowledge.activity.MedKnowArticleDetailActivity;
import com.lanvilix.veldara.module.medknowledge.bean.ContentDataBean;
import com.lanvilix.veldara.module.medknowledge.utils.MedKnowUserDataUtils;
import com.lanvilix.veldara.module.medknowledge.widget.ShareBottomPopup;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ShareUtils;

import java.util.List;

public class MedKnowShowAdapter extends BaseAdapter<ContentDataBean.ListBean, BaseViewHolder> {

    /**
     * Host activity, used to start the detail screen, to build the popup and as the share context.
     */
    Activity mActivity;
    /**
     * Position of the last tapped child view, starting at 0. It is set before the switch, so both
     * the detail path and the share path read the item at this index.
     */
    int mContentPosition = 0;
    /**
     * Created on the first share tap and reused afterwards; its listener reads mContentPosition at
     * click time, so a reused popup still targets the latest tapped row.
     */
    ShareBottomPopup mShareBottomPopup;

    public MedKnowShowAdapter(Activity activity, int layoutResId, List<ContentDataBean.ListBean> data) {
        super(layoutResId, data);
        mActivity=activity;
        // Registered once here, so child clicks from every row reach the single listener below.
        setOnItemChildClickListener();

    }

    @Override
    protected void convert(BaseViewHolder helper, ContentDataBean.ListBean item) {
        // The two addOnClickListener calls at the end route taps on those views to the listener
        // registered in the constructor.
        APPUtil.onLoadUrlImage((ImageView) helper.getView(R.id.iv_thumb), item.getCoverUrl());
        helper.setText(R.id.tv_title, item.getName());
        // Each count is joined to a fixed Chinese suffix; for example, a browse count of 12
        // becomes 12 followed by the suffix.
        helper.setText(R.id.tv_have_read_num, item.getBrowseCount() + "人已阅");
        helper.setText(R.id.tv_price, item.getBrowseReward() + "元/首次");
        helper.addOnClickListener(R.id.tv_detil);
        helper.addOnClickListener(R.id.ll_root);
    }

    /**
     * 设置点击事件
     */
    private void setOnItemChildClickListener() {
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mContentPosition = position;
                switch (view.getId()) {
                    case R.id.ll_root:
                        // The detail address is the simplified-detail page with the item id, and
                        // the user token is then added as a query parameter.
                        ContentDataBean.ListBean listBean = mData.get(mContentPosition);
                        String id = listBean.getId();
                        String url = "https://content.example/#/simpleDetail?id=" + id;//简略版
                        String uaUrl = "";
                        String token = MedKnowUserDataUtils.getInstance().getUserToken();
                        // If the token is null, Java string concatenation appends the text null.
                        uaUrl = url + "&tokenUser=" + token;
                        MedKnowArticleDetailActivity.opan(mActivity,listBean,uaUrl);
                        break;
                    case R.id.tv_detil:
                        showShareBottomPopup();
                        break;
                }
            }
        });
    }

    private void showShareBottomPopup() {
        if (mShareBottomPopup == null) {
            mShareBottomPopup = new ShareBottomPopup(mActivity);
            mShareBottomPopup.setOnItemClickListener(new ShareBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int index) {
                    ContentDataBean.ListBean listBean = mData.get(mContentPosition);
                    String id = listBean.getId();
                    String coverUrl = listBean.getCoverUrl();
                    // Popup indexes 0 and 1 map to the first two entries of Config.SHARE_DISPLAYS;
                    // any other index does nothing.
                    if (index == 0) {
                        shareToWeiXin(id, coverUrl, Config.SHARE_DISPLAYS[0]);
                    } else if (index == 1) {
                        shareToWeiXin(id, coverUrl, Config.SHARE_DISPLAYS[1]);
                    }

                }
            });
        }
        // Shown on every tap, whether the popup was just created or is being reused.
        mShareBottomPopup.showPopupWindow();
    }


    /**
     * Builds a content-detail link from the id, which is a different page from the one opened on a
     * row tap, and shares it directly to the given platform through ShareUtils without a share
     * panel.
     */
    private void shareToWeiXin(String id, String coverUrl, SHARE_MEDIA platform) {
        String targetUrl = "http://content.example/#/contentDetail?id=" + id;
        String name = MedKnowUserDataUtils.getInstance().getUserName();
        String roleName = MedKnowUserDataUtils.getInstance().getRoleName();
        // A null or empty name or role falls back to a fixed Chinese default, so the title (name,
        // role, then a fixed suffix) always has both parts.
        name = TextUtils.isEmpty(name) ? "佚名" : name;
        roleName = TextUtils.isEmpty(roleName) ? "医生" : roleName;
        String title = name + "" + roleName + "给您推荐了一篇好文章";
        // The share body is the item name at mContentPosition, read again from mData rather than
        // passed in.
        String content = mData.get(mContentPosition).getName();
        // The listener's callbacks are all empty, so start, success, error and cancel cause no
        // visible reaction here.
        ShareUtils.shareWithoutPanel(mActivity, targetUrl, title, content, coverUrl, com.lanvilix.veldara.R.drawable.icon_share, platform, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }
}
