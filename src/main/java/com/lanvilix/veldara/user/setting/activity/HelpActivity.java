package com.lanvilix.veldara.user.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.WebActivity;
import com.lanvilix.veldara.utils.localtion.UpdateLocationUtils;

/**
 * 类: HelpActivity </br>
 * 描述: 帮助 </br>
 */
public class HelpActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.rl_register)
    RelativeLayout mRlRegister;
    @BindView(R.id.rl_fast)
    RelativeLayout mRlFast;
    @BindView(R.id.rl_private)
    RelativeLayout mRlPrivate;

    private String mCityCode;
    private boolean mClick;

    @Override
    protected int getView() {
        return R.layout.activity_help;
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mCityCode = UpdateLocationUtils.getInstance().getCityCode();
        if (TextUtils.isEmpty(mCityCode)) {
        }
        mTvTitle.setText(R.string.setting_item_help);
        // Identity type 1 maps the two help rows to page types 9 and 10, and any other identity
        // maps them to 3 and 4. The click handler reads these tags back as ints.
        if (UserDataUtils.getInstance().getIdentityType() == 1) {
            mRlFast.setTag(9);
            mRlPrivate.setTag(10);
        } else {
            mRlFast.setTag(3);
            mRlPrivate.setTag(4);
        }
        mRlRegister.setTag(7);
    }

    @OnClick({R.id.rl_register, R.id.rl_fast, R.id.rl_private})
    public void onViewClicked(View view) {
        // The tag must have been set in init; an unset tag is null and the unboxing cast throws.
        onStartWebView((int) view.getTag());
    }

    /**
     * 类型 7 不需要城市编码, 其余类型需先完成定位
     */
    public void onStartWebView(int type) {
        // Type 7 opens without a city code. Every other type needs the current city code.
        if (type == 7) {
            startActivity(WebActivity.getIntent(this, type));
        } else {
            // The city code is read again on each tap while it is empty, so it is picked up once
            // location resolves. The flag is set here, but nothing in this class reads it.
            if (TextUtils.isEmpty(mCityCode)) {
                mCityCode = UpdateLocationUtils.getInstance().getCityCode();
            }
            if (TextUtils.isEmpty(mCityCode)) {
                ToastUtils.showShort(this, "正在定位中,请稍候");
                mClick = true;
            } else {
                startActivity(WebActivity.getIntent(this, type, mCityCode));
            }
        }
    }
}
