/*
 * Shows a centred reward popup built from custom_dialog_article_award, whose close button
 * dismisses it. The constructor looks up the text views before returning, so setTips and
 * setAwardCoin can be called right after creating the popup.
 */
package com.lanvilix.veldara.module.study.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.APPUtil;

import razerdp.basepopup.BasePopupWindow;

public class ArticleAwardPopup extends BasePopupWindow implements View.OnClickListener {
    TextView tv_title;
    TextView tv_tips;
    TextView tv_award;
    public ArticleAwardPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        bindEvent();
        initData();
    }

    private void bindEvent() {
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_tips=(TextView)findViewById(R.id.tv_tips);
        tv_award=(TextView)findViewById(R.id.tv_award);
        findViewById(R.id.tv_close).setOnClickListener(this);

    }

    private void initData() {

    }
    /**
     * Writes a fixed congratulation message into tv_tips.
     */
    public void setTips(){
        tv_tips.setText("恭喜您，又看完一个视频");
    }
    /**
     * Builds "已获得<change>V币" with only the amount coloured red by APPUtil.getSpannableString. For
     * example, change "5" shows 已获得5V币 with the 5 in red.
     */
    public void setAwardCoin(String change){
        SpannableStringBuilder builder=new SpannableStringBuilder();
        builder.append("已获得");
        builder.append(APPUtil.getSpannableString(getContext(), R.color.red,change,change));
        builder.append("V币");
        tv_award.setText(builder);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    /**
     * The layout returned here must hold tv_title, tv_tips, tv_award and tv_close, because
     * bindEvent looks each of them up by id.
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_article_award);
    }

    /**
     * The popup scales in on show and scales out on dismiss, using the library's default scale
     * animation.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }


}
