/*
 * Dialog that shows the user's consecutive sign-in streak as a row of five days and lets the user
 * sign in. Construction builds the list and immediately requests the streak count. The response
 * fills the shared list of day numbers and refreshes the adapter. setData supplies the prize
 * interval, which turns every day divisible by it into a gift icon. Sign-in proceeds only when
 * user info comes back; it then opens the sign-in web page with the stored token and user id and
 * closes the dialog.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.module.patients.activity.WebActivity;
import com.lanvilix.veldara.module.working.bean.LuckyResultBean;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class UserSignInDialog extends BaseDialog {

    RecyclerView rv_lucky;

    /**
     * Day numbers backing the adapter; the list is empty until the streak count arrives, so
     * convert never runs while userSignInDay is still null.
     */
    List<Integer> list = new ArrayList<>();

    TextView tv_sign_in;
    TextView tv_day;
    TextView tv_content;
    /**
     * Prize interval in days, set by setData; 0 disables the gift icons, which also avoids a
     * modulo by zero.
     */
    int activityCondition = 0;
    Context mContext;
    Integer userSignInDay;
    BaseAdapter mListAdapter;

    /**
     * The context is cast to Activity for requests and the web page, so it must be an Activity.
     */
    public UserSignInDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_lucky);
        this.mContext = context;
        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    private void initData() {
        HttpUtils.getInstance().userSignInContinuousCountForShow(new BaseObserver<Integer>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(Integer result) {
                userSignInDay = result;
                list.clear();
                // Picks a five-day window around the streak. Counts 0 and 1 both give days 1 to 5.
                // From a count of 2 on, the window starts one day before the count, so a count of
                // 3 gives days 2 to 6.
                if (userSignInDay < 1) {
                    list.add(userSignInDay + 1);
                    list.add(userSignInDay + 2);
                    list.add(userSignInDay + 3);
                    list.add(userSignInDay + 4);
                    list.add(userSignInDay + 5);
                } else if (userSignInDay == 1) {
                    list.add(userSignInDay);
                    list.add(userSignInDay + 1);
                    list.add(userSignInDay + 2);
                    list.add(userSignInDay + 3);
                    list.add(userSignInDay + 4);
                } else {
                    list.add(userSignInDay - 1);
                    list.add(userSignInDay);
                    list.add(userSignInDay + 1);
                    list.add(userSignInDay + 2);
                    list.add(userSignInDay + 3);
                }
                mListAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setData(LuckyResultBean.LuckyBean bean) {
        activityCondition = bean.getActivityCondition();
        tv_day.setText(String.format("连续%s天签到可免费抽奖", activityCondition));
        tv_content.setText(String.format("已有%s人领到奖品", bean.getActivityWinnerCount()));
    }

    public void signIn() {
        HttpUtils.getInstance().signIn(new BaseObserver<UserInfo>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(UserInfo userInfo) {
                // A null result leaves the dialog open with no message.
                if (userInfo != null) {
                    ToastUtils.showLong(UserSignInDialog.this.mContext, "签到成功！");
                    SharedPreferences sharedPreferences = APPUtil.getReadSharedPreferences(UserSignInDialog.this.mContext, "user_config");
                    // The token falls back to an empty string when none is stored.
                    String userToken = sharedPreferences.getString("access_token", "");
                    // The token and user id are appended as extra query parameters, each joined
                    // with '&'.
                    String url = ConfigDatas.URL_WEB_SIGNIN + "&token=" + userToken;
                    url = url + "&userId=" + UserDataUtils.getInstance().getUserInfo().getId();
                    WebActivity.opanWebActivity((Activity) UserSignInDialog.this.mContext, "签到赢豪礼", url);
                    UserSignInDialog.this.dismiss();
                }
            }
        });
    }

    private void initView() {
        View ivClose = findViewById(R.id.iv_close);
        tv_content = (TextView) findViewById(R.id.tv_content);
        rv_lucky = (RecyclerView) findViewById(R.id.rv_lucky);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_sign_in = (TextView) findViewById(R.id.tv_sign_in);
        tv_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mListAdapter = new BaseAdapter<Integer, BaseViewHolder>(R.layout.item_sign_in, list) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                View v_line_left = helper.getView(R.id.v_line_left);
                View v_line_right = helper.getView(R.id.v_line_right);
                // For the connector lines, the first cell hides its left line and the fifth hides
                // its right, matching the five-column grid.
                if (helper.getLayoutPosition() == 0) {
                    v_line_left.setVisibility(View.INVISIBLE);
                } else if (helper.getLayoutPosition() == 4) {
                    v_line_right.setVisibility(View.INVISIBLE);
                } else {
                    v_line_left.setVisibility(View.VISIBLE);
                    v_line_right.setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_title, String.format("第%s天", item));
                TextView tv_sign_in_day = helper.getView(R.id.tv_sign_in_day);
                tv_sign_in_day.setText(String.valueOf(item));
                ImageView v_radio = helper.getView(R.id.v_radio);
                // Days up to the streak count are filled orange and later days gray; with a count
                // of 3 and days 2 to 6, only days 2 and 3 are orange.
                if (userSignInDay + 1 > item) {
                    v_radio.setImageResource(R.color.orange);
                } else {
                    v_radio.setImageResource(R.color.gray_other_bg_t);
                }
                // With an interval of 5, day 5 drops its number and shows the gift icon, drawn as
                // signed only once the count reaches 5.
                if (activityCondition != 0 && item % activityCondition == 0) {
                    tv_sign_in_day.setText("");
                    if (userSignInDay + 1 > item) {
                        v_radio.setImageResource(R.drawable.ic_is_sign_in);
                    } else {
                        v_radio.setImageResource(R.drawable.ic_not_sign_in);
                    }
                }
            }
        };
        //列表
        FullyGridLayoutManager linearLayoutManager = new FullyGridLayoutManager(mContext, 5);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_lucky.setLayoutManager(linearLayoutManager);
        rv_lucky.setAdapter(mListAdapter);
        mListAdapter.notifyDataSetChanged();
    }
}
