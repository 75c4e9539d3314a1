/*
 * Shows a full-width drop-down list of strings for a single choice, marks the entry equal to
 * selectStr, and reports the tapped position and string to a listener. initView builds the adapter
 * over the list field, and bindString refills that list in place. A tap records the new choice at
 * once. After a short delay the list is redrawn, the listener is called and the popup closes.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectPopWindow extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private BaseAdapter adapter;
    /**
     * Compared with equals against each row, so every row with that text is marked; when it is
     * null, no row is marked.
     */
    private String selectStr;

    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
    }

    public void setOnItemClickListener(SelectPopWindow.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onItemClick(int position, String selectStr);
    }

    private List<String> list = new ArrayList<>();

    public SelectPopWindow(Context context) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        // true:剪切边界，false:不剪切
        setAllowDismissWhenTouchOutside(true);
        // true:触摸外面关闭
        setWidth(getScreenWidth());
        this.context = context;
        initView();
    }

    public void initView() {
        adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select_center, list) {
            @Override
            protected void convert(BaseViewHolder holder, String str) {
                TextView tv_num = holder.getView(R.id.tv_num);
                tv_num.setText(str);
                if (str.equals(selectStr)) {
                    tv_num.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    holder.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    tv_num.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                    holder.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // selectStr changes immediately, but the redraw, the callback and the dismiss are
                // posted to run 360 ms later on the list's view. The callback receives the
                // position captured at tap time.
                selectStr = (String) adapter.getItem(position);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClick(position, selectStr);
                        dismiss();
                    }
                }, 360);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.folder_list);
        ViewGroup.LayoutParams parames = recyclerView.getLayoutParams();
        // The list height is fixed at 30% of the screen height whatever the item count; for
        // example, a 2000 px tall screen gives a 600 px list.
        parames.height = (int) (ScreenUtils.getScreenHeight(context) * 0.3);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1,
                APPUtil.getColor(context, R.color.gray_bg_t)));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Taps on the root view around the list close the popup through onClick below.
        findViewById(R.id.rootView).setOnClickListener(this);
    }

    /**
     * Refills the shared list in place. selectStr is kept, so the mark moves to whichever new
     * entry has the same text.
     */
    public void bindString(List<String> folders) {
        list.clear();
        list.addAll(folders);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Dismiss slides the content up by 350 dp over 450 ms. The show animation moves it from
        // 350 dp above back into place over the same time.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -APPUtil.dip2px(getContext(), 350));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4));
        return animation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.picture_window_folder);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, -APPUtil.dip2px(getContext(), 350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1));
        return animation;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rootView) {
            dismiss();
        }
    }
}
