/*
 * Shows the member card (validity date, card number, experience, and the user's name, phone and
 * avatar) and sends the user on to OpenVipActivity to renew. Its data comes from the MemberInfo in
 * the launch intent and from the cached user info in UserDataUtils. bindUI must run before
 * bindEvent and fillListData, because both use the fields it sets. opan starts the screen for
 * result with code 9595. onActivityResult passes RESULT_OK for that code back to its own caller
 * and closes.
 */
package com.lanvilix.veldara.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.bean.MemberInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.glideHelper.GlideUtils;

import lib.itkr.comm.mvp.XActivity;

/*
 * 描述：   开通或续费vip
 */
public class RenewVipActivity extends XActivity implements View.OnClickListener {


    LinearLayout back;
    TextView tv_confirm;
    ImageView iv_avatar;
    TextView tv_name;
    TextView tv_phone;
    TextView tv_youxiaoqi;
    TextView tv_no;
    TextView tv_state;
    SeekBar mSeekBar;

    @Override
    public Object newP() {
        return null;
    }

    /**
     * The MemberInfo must not be null, because fillListData reads it without a null check.
     */
    public static void opan(Activity context, int function, MemberInfo bean) {
        Intent intent = new Intent(context, RenewVipActivity.class);
        intent.putExtra("func", function);
        intent.putExtra("MemberInfo", bean);
        context.startActivityForResult(intent, 9595);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        UMengUtil.onPageStart(mContext, "RenewVipActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "RenewVipActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        back = findViewById(R.id.back);
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_youxiaoqi = findViewById(R.id.tv_youxiaoqi);
        tv_no = findViewById(R.id.tv_no);
        tv_state = findViewById(R.id.tv_state);
        mSeekBar = findViewById(R.id.sb_state);
        //SeekBar的状态设置不可点击拖动
        mSeekBar.setClickable(false);
        // Disabled as well as unclickable, so touches cannot move the bar; only fillListData sets
        // its progress.
        mSeekBar.setEnabled(false);
        mSeekBar.setSelected(false);
        mSeekBar.setFocusable(false);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        back.setOnClickListener(this);
        findViewById(R.id.tv_renew).setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fillListData();
        APPUtil.buriedPoint("203005500", mActivity);
    }


    public void fillListData() {
        MemberInfo memberInfo = getIntent().getParcelableExtra("MemberInfo");
        // An empty or null end time shows 未知; a longer value keeps only its first 10 characters,
        // so a 19-character value keeps characters 0 to 9.
        String string = memberInfo.getValidEndTime();
        if (TextUtils.isEmpty(string)) {
            string = "未知";
        } else if (string.length() > 10) {
            string = string.substring(0, 10);
        }
        tv_youxiaoqi.setText("有效期至" + string);
        tv_no.setText("No." + memberInfo.getId());

        // exp stays 0 when there is no cached user info. The same value feeds the label and the
        // bar, and SeekBar clamps progress to its range.
        int exp = 0;
        if (UserDataUtils.getInstance().getUserInfo() != null) {
            exp = UserDataUtils.getInstance().getUserInfo().getExperience();
        }
        tv_state.setText("当前经验值" + exp);
        mSeekBar.setProgress(exp);
        //用户名
        tv_name.setText(UserDataUtils.getInstance().getUserInfo() == null
                || TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getUserName())? "未知姓名"
                : UserDataUtils.getInstance().getUserInfo().getUserName());
        //手机
        tv_phone.setText(UserDataUtils.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getPhone()) ? "未知手机"
                : UserDataUtils.getInstance().getUserInfo().getPhone());
        //头像
        if (UserDataUtils.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())) {
            // With no avatar URL, the default image depends on sex: "男" picks the male drawable,
            // and anything else, including missing user info, picks the female one.
            if (UserDataUtils.getInstance().getUserInfo() != null
                    && "男".equals(UserDataUtils.getInstance().getUserInfo().getSex())) {
                Bitmap headbmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);// 生成的一张头像图片
                iv_avatar.setImageBitmap(headbmp);
            } else {
                Bitmap headbmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);// 生成的一张头像图片
                iv_avatar.setImageBitmap(headbmp);
            }
        } else {
            // Reached only when user info exists and the avatar string is non-empty.
            GlideUtils.onLoadImg(iv_avatar, UserDataUtils.getInstance().getUserInfo().getAvatar());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_renew:
            case R.id.tv_confirm:
                // Renew and confirm both open the same screen with argument 1.
                OpenVipActivity.opan(mActivity,1);
                break;
            case R.id.tv_select_coupon:
                startActivity(MyCouponActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 9595 with RESULT_OK is forwarded: this screen sets RESULT_OK for its caller
        // and finishes. Other codes and cancels leave it open.
        if (requestCode == 9595) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
