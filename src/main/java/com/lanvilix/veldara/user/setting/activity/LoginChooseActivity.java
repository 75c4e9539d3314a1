/*
 * Lets the user choose whether to log in as a driver or as a user, saves that identity, and moves
 * on to login. Each choice row gets a touch listener that recolors its label while pressed. Each
 * row also gets a click handler that stores identity 2 for driver or 1 for user, jumps to login
 * and closes this screen.
 */
package com.lanvilix.veldara.user.setting.activity;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.utils.APPUtil;

public class LoginChooseActivity extends BaseActivity {
    @BindView(R.id.choose_driver_img)
    ImageView chooseDriverImg;
    @BindView(R.id.choose_driver_text)
    TextView chooseDriverText;
    @BindView(R.id.choose_user_img)
    ImageView chooseUserImg;
    @BindView(R.id.choose_user_text)
    TextView chooseUserText;

    private SharedPreferences.Editor editor;
    private SharedPreferences sp;

    @Override
    protected int getView() {
        return R.layout.activity_login_choose;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        final RelativeLayout chooseDriverLayout = (RelativeLayout) findViewById(R.id.choose_driver_layout);
        // The label turns blue on ACTION_DOWN and back to gray on ACTION_UP, which gives press
        // feedback around the normal click.
        chooseDriverLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    chooseDriverImg.setImageDrawable(getResources().getDrawable(R.drawable.bg_shape_white));
                    chooseDriverText.setTextColor(getResources().getColor(R.color.default_submit_blue_color));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    chooseDriverImg.setImageDrawable(getResources().getDrawable(R.drawable.bg_shape_white));
                    chooseDriverText.setTextColor(getResources().getColor(R.color.login_text_gray));
                }
                // Returning the layout's own onTouchEvent result keeps its normal click handling,
                // so the bound click listener still fires after the color change. Returning true
                // alone would consume the touch and the click would never happen.
                return chooseDriverLayout.onTouchEvent(event);
            }
        });

        final RelativeLayout chooseUserLayout = (RelativeLayout) findViewById(R.id.choose_user_layout);
        chooseUserLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    chooseUserImg.setImageDrawable(getResources().getDrawable(R.drawable.bg_shape_white));
                    chooseUserText.setTextColor(getResources().getColor(R.color.default_submit_blue_color));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    chooseUserImg.setImageDrawable(getResources().getDrawable(R.drawable.bg_shape_white));
                    chooseUserText.setTextColor(getResources().getColor(R.color.login_text_gray));
                }
                return chooseUserLayout.onTouchEvent(event);
            }
        });
    }

    @OnClick({R.id.choose_driver_layout, R.id.choose_user_layout})
    public void onViewClicked(View view) {
        // Starts at -1, but only the two bound layouts call this method, so one of the two cases
        // always replaces it.
        int mId = -1;
        switch (view.getId()) {
            case R.id.choose_driver_layout:
                mId = 2;
                break;
            case R.id.choose_user_layout:
                mId = 1;
                break;
        }
        // The identity is saved before onLoginJump, so later screens see the choice;
        // PhoneLoginActivity reads it back through getUserIdentity. finish removes this screen
        // from the back stack.
        APPUtil.saveUserIdentity(this, mId);
        APPUtil.onLoginJump(this, mId);
        finish();
    }
}
