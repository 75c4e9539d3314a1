/*
 * Shows the About Us screen and sets its title in init. Of its two tappable rows, the advice row
 * opens the feedback screen and the other row shows a long toast saying there is no data yet.
 */
package com.lanvilix.veldara.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.utils.ToastUtils;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("关于我们");
    }

    @OnClick({R.id.ll_advice,R.id.ll_fun})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach this switch, and any other id falls through
        // without doing anything.
        switch(view.getId()){
            case R.id.ll_advice:
                startActivity(FackbookAdviceActivity.class);
                break;
            case R.id.ll_fun:
                ToastUtils.showLong(mContext,"暂无数据，尽请期待下一个版本！");
                break;
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_about_us;
    }
}
