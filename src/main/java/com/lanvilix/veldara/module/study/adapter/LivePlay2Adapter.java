/*
 * Binds video course rows with pricing labels. convert first lets the Recycler2Holder bind itself.
 * It then fills the texts and the favourite icon, and finally chooses between a state label and
 * the trial and pay buttons from isCharge, isPay, the two prices and videoPlayingPos. The caller
 * sets videoPlayingPos so that the row now playing hides its state label.
 */
package com.lanvilix.veldara.module.study.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.study.bean.VideoCourseInfo;
import com.lanvilix.veldara.module.study.widget.Recycler2Holder;

import java.util.List;

/**
 * 课程
 */
public class LivePlay2Adapter extends BaseAdapter<VideoCourseInfo, Recycler2Holder> {

    /**
     * -1 means no row is playing. The value is compared with getAdapterPosition.
     */
    private int videoPlayingPos = -1;

    public LivePlay2Adapter(int layoutResId, List<VideoCourseInfo> objects) {
        super(layoutResId, objects);
    }

    public void setVideoPlayingPos(int videoPlayingPos){
        this.videoPlayingPos = videoPlayingPos;
    }

    @Override
    protected void convert(Recycler2Holder helper, VideoCourseInfo item) {

        helper.onBind(helper.getLayoutPosition(), item);

        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
        helper.setText(R.id.tv_author, TextUtils.isEmpty(item.getExpertName()) ? "佚名" : item.getExpertName());
        helper.setText(R.id.tv_guankan, item.getPv() + "次");
        helper.setText(R.id.tv_shoucang, item.getLikeNum() + "人");

        ImageView iv_shoucang = helper.getView(R.id.iv_shoucang);
        if (item.isIsCollect()) {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixined);
        } else {
            iv_shoucang.setImageResource(R.drawable.xuexi_aixin);
        }

        TextView tv_video_state = helper.getView(R.id.tv_video_state);
        // The label and both buttons are made visible on every bind, so a recycled row starts from
        // one known state; the branches below hide what does not apply.
        tv_video_state.setVisibility(View.VISIBLE);

        TextView tv_try_look = helper.getView(R.id.tv_try_look);
        TextView tv_pay_video = helper.getView(R.id.tv_pay_video);
        tv_try_look.setVisibility(View.VISIBLE);
        tv_pay_video.setVisibility(View.VISIBLE);

        //isPay = 1 ,已购买
        if (item.getIsCharge() <= 1) {

            // An isCharge of 1 or less starts as "免费" with no trial or pay buttons.
            tv_video_state.setText("免费");
            tv_try_look.setVisibility(View.GONE);
            tv_pay_video.setVisibility(View.GONE);
            if (item.getIsCharge() == 1) {

                // With isCharge 1 and equal prices, the label is hidden and the pay button shows,
                // for example, "原价30元 VIP免费 去支付". When the prices differ, the label uses the raw
                // double, so 30.0 shows "原价30.0元  VIP免费".
                if (item.getVideoPrice()==item.getVideoVipPrice()){
                    tv_video_state.setVisibility(View.GONE);
                    tv_try_look.setVisibility(View.VISIBLE);
                    tv_pay_video.setVisibility(View.VISIBLE);

                    StringBuffer buffer = new StringBuffer();
                    buffer.append("原价");
                    // price % 1 is 0 only for whole numbers: 30.0 prints as "30", while 29.9
                    // prints as "29.9".
                    double price =item.getVideoPrice() % 1;
                    buffer.append(price == 0?String.valueOf((int)item.getVideoPrice()):String.valueOf(item.getVideoPrice()));
                    buffer.append("元");
                    buffer.append(" VIP免费");
                    buffer.append(" 去支付");
                    tv_pay_video.setText(buffer);
                }else {
                    tv_video_state.setText("原价" + item.getVideoPrice() + "元  VIP免费");
                }

            }

            // The row that is playing hides its label.
            if (videoPlayingPos==helper.getAdapterPosition())
                tv_video_state.setVisibility(View.GONE);

        }

        // Charged and not bought. For example, a price of 100 with a VIP price of 50 gives "原价100元
        // VIP50元 去支付". Equal prices give "原价100元 VIP 5折起 去支付".
        if (item.getIsCharge() > 1 && item.getIsPay() != 1) {
            tv_video_state.setVisibility(View.GONE);
            tv_try_look.setVisibility(View.VISIBLE);
            tv_pay_video.setVisibility(View.VISIBLE);

            StringBuffer buffer = new StringBuffer();
            buffer.append("原价");
            double price =item.getVideoPrice() % 1;
            buffer.append(price == 0?String.valueOf((int)item.getVideoPrice()):String.valueOf(item.getVideoPrice()));
            buffer.append("元");
            if (item.getVideoPrice()==item.getVideoVipPrice())
                buffer.append(" VIP 5折起");
            else {
                buffer.append(" VIP");
                double vipPrice =item.getVideoVipPrice() % 1;
                buffer.append(vipPrice == 0?String.valueOf((int)item.getVideoVipPrice()):String.valueOf(item.getVideoVipPrice()));
                buffer.append("元");
            }
            buffer.append(" 去支付");
            tv_pay_video.setText(buffer);
        }

        if (item.getIsPay() == 1) {

            // This runs after the charge branches and sets the label text to "已购买". It does not
            // make the label visible again, so a label hidden above stays hidden.
            tv_video_state.setText("已购买");
            tv_try_look.setVisibility(View.GONE);
            tv_pay_video.setVisibility(View.GONE);
            if (videoPlayingPos==helper.getAdapterPosition())
                tv_video_state.setVisibility(View.GONE);

        }


        // Seven views are registered, so the caller's child-click listener can tell a pay tap, a
        // favourite tap, a comment tap and a row tap apart by view id.
        helper.addOnClickListener(R.id.list_item_btn);
        helper.addOnClickListener(R.id.list_item_container);
        helper.addOnClickListener(R.id.iv_shoucang);
        helper.addOnClickListener(R.id.tv_shoucang);
        helper.addOnClickListener(R.id.iv_pinglun);
        helper.addOnClickListener(R.id.item_study_root);
        helper.addOnClickListener(R.id.tv_pay_video);
    }
}
