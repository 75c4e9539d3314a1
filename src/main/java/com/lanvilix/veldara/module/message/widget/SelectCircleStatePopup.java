/*
 * Screen-wide filter popup that drops in from the top and lets the user choose a reply tab and a
 * circle state. The two tabs set the static what to what_10001 or what_10002 and restyle
 * themselves through setTypeView. Tapping an item in the circle state list records its index in
 * the adapter. Confirm passes what and the adapter's index to the callback. Clean first resets the
 * index to -1 and then passes it. Both dismiss the popup afterwards.
 */
package com.lanvilix.veldara.module.message.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.adapter.StringNewSelectAdapter;
import com.lanvilix.veldara.rvhelper.GridManager;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectCircleStatePopup extends BasePopupWindow implements View.OnClickListener {


    List<String> typeList = new ArrayList<>();
    Context mContext;
    private RecyclerView recyclerView1;
    StringNewSelectAdapter selectAdapter;

    private TextView tvReplied;
    private TextView tvUnanswered;
    private TextView tv_confirm;

    /**
     * Because this is static, all instances share the chosen tab. findView resets it to what_10001
     * each time a popup is built.
     */
    private static int what;
    public static int what_10001 = 10001;
    public static int what_10002 = 10002;

    /**
     * Must be set before confirm or clean is tapped, because both call it without checking for
     * null.
     */
    OnCompeleteCallBack mOnCompeleteCallBack;

    public SelectCircleStatePopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);

        // The popup is sized to the full screen width.
        setWidth(getScreenWidth());
        mContext = context;
        // The order is required: findView looks up recyclerView1 before initRV1 attaches the
        // adapter, and initData uses the adapter that initRV1 creates.
        findView();
        initRV1();
        initData();
    }

    public void setmOnCompeleteCallBack(OnCompeleteCallBack mOnCompeleteCallBack) {
        this.mOnCompeleteCallBack = mOnCompeleteCallBack;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_circle_state);
    }


    /**
     * An index of -1 means no circle state is selected. This value is what clean reports.
     */
    public void initData() {
        selectAdapter.setIndex(-1);
    }

    private void findView() {
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tvReplied = (TextView) findViewById(R.id.tvReplied);
        tvUnanswered = (TextView) findViewById(R.id.tvUnanswered);
        tvReplied.setOnClickListener(this);
        tvUnanswered.setOnClickListener(this);
        what = what_10001;
    }


    private void initRV1() {
        // Arrays.asList returns a fixed-size view of the resource array, so this list cannot grow
        // or shrink later.
        typeList = Arrays.asList(mContext.getResources().getStringArray(R.array.circle_state_string));
        selectAdapter = new StringNewSelectAdapter(R.layout.item_textview_new_select, typeList);
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Only the index is stored here. The popup reads it back from the adapter
                        // when confirm or clean is tapped.
                        selectAdapter.setIndex(i);
                }
            }
        });
        LinearLayoutManager layoutManager = new GridManager(mContext, 3);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView1.setLayoutManager(layoutManager);
        recyclerView1.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvReplied:
                // Tapping a tab only changes what and the tab styling. The circle state index is
                // left as it is.
                what = what_10001;
                setTypeView(tvReplied, tvUnanswered);
                break;
            case R.id.tvUnanswered:
                what = what_10002;
                setTypeView(tvUnanswered, tvReplied);
                break;
            // The index is reset first, so the callback receives -1 together with the current tab
            // value.
            case R.id.tv_clean:
                initData();
                mOnCompeleteCallBack.onSelectResult(what, selectAdapter.getIndex());
                dismiss();
                break;
            case R.id.tv_confirm:
                mOnCompeleteCallBack.onSelectResult(what, selectAdapter.getIndex());
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * on gets white text over the filled shape, and un gets dark text with no background. Calling
     * it with the two views swapped flips which tab looks active.
     */
    public void setTypeView(TextView on, TextView un) {
        on.setTextColor(mContext.getResources().getColor(R.color.white));
        on.setBackgroundResource(R.drawable.bg_shape_rect_2eac6d);
        un.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        un.setBackgroundDrawable(null);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Starts 350 dp above its resting place and drops down over 450 ms. The overshoot
        // interpolator with tension 1 carries it slightly past its end point before it settles.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -APPUtil.dip2px(getContext(), 350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1f));
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Moves back up by the same 350 dp over 450 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -APPUtil.dip2px(getContext(), 350));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4f));
        return animation;
    }

    @Override
    public void showPopupWindow(View v) {
        super.showPopupWindow(v);
    }

    /**
     * what is what_10001 or what_10002, and index is a position in the circle state list or -1.
     */
    public interface OnCompeleteCallBack {
        void onSelectResult(int what, int index);
    }
}
