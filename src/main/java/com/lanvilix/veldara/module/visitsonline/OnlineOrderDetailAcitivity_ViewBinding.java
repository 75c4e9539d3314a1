/*
 * Looks up the activity's views in a source view hierarchy, assigns them to the activity's fields,
 * and wires five of them to the activity's onViewClicked handler. unbind later undoes all of that.
 * The one-argument constructor uses the window's decor view as the source, and the two-argument
 * constructor does the lookups. Each clickable view is also kept in a field of this binder, so
 * unbind can remove its listener after clearing the activity's fields. unbind may run only once,
 * because it nulls the target and throws if called again.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;

public class OnlineOrderDetailAcitivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled here; unbind sets it to null, and that null also serves as
     * the already-unbound marker.
     */
    private OnlineOrderDetailAcitivity target;

    /**
     * Holds a clicked view only so unbind can detach its listener; the four similar fields below
     * serve the same purpose.
     */
    private View view2131298362;

    private View view2131298281;

    private View view2131298442;

    private View view2131296725;

    private View view2131298036;

    public OnlineOrderDetailAcitivity_ViewBinding(OnlineOrderDetailAcitivity target) {
        // Binds against the whole window through the decor view, so the activity's content must
        // already be set, or the required lookups will throw.
        this(target, target.getWindow().getDecorView());
    }

    public OnlineOrderDetailAcitivity_ViewBinding(final OnlineOrderDetailAcitivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error message.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
        target.tv_func0 = Utils.findRequiredViewAsType(source, R.id.tv_func0, "field 'tv_func0'", TextView.class);
        target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.tv_caigouren, "field 'tv_caigouren'", TextView.class);
        target.tv_caigouren0 = Utils.findRequiredViewAsType(source, R.id.tv_caigouren0, "field 'tv_caigouren0'", TextView.class);
        target.shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.shouhuodizhi, "field 'shouhuodizhi'", TextView.class);
        target.tv_shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.tv_shouhuodizhi, "field 'tv_shouhuodizhi'", TextView.class);
        target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
        target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
        target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
        target.tv_yingfujine0 = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine0, "field 'tv_yingfujine0'", TextView.class);
        target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
        target.tv_beizhu0 = Utils.findRequiredViewAsType(source, R.id.tv_beizhu0, "field 'tv_beizhu0'", TextView.class);
        // A clickable view is found once, cast into its field, kept in this binder and given a
        // listener; the description names both the field and the handler for error reporting.
        view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
        target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
        view2131298362 = view;
        // The debouncing listener ignores rapid repeat clicks, and every wired view calls the same
        // onViewClicked, which must tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
        target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
        view2131298281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shoukuan, "field 'tv_shoukuan' and method 'onViewClicked'");
        target.tv_shoukuan = Utils.castView(view, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
        view2131298442 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_tjdn = Utils.findRequiredViewAsType(source, R.id.tv_tjdn, "field 'tv_tjdn'", TextView.class);
        target.iv_tjdn = Utils.findRequiredViewAsType(source, R.id.iv_tjdn, "field 'iv_tjdn'", ImageView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_select_tips, "field 'iv_select_tips' and method 'onViewClicked'");
        target.iv_select_tips = Utils.castView(view, R.id.iv_select_tips, "field 'iv_select_tips'", ImageView.class);
        view2131296725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.iv_bg_transparent = Utils.findRequiredViewAsType(source, R.id.iv_bg_transparent, "field 'iv_bg_transparent'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // tv_fukuan is wired for clicks only; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.tv_fukuan, "method 'onViewClicked'");
        view2131298036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OnlineOrderDetailAcitivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to views that belong to the bound
        // hierarchy.
        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_func = null;
        target.tv_func0 = null;
        target.tv_caigouren = null;
        target.tv_caigouren0 = null;
        target.shouhuodizhi = null;
        target.tv_shouhuodizhi = null;
        target.tv_yifu = null;
        target.tv_caozuoren = null;
        target.tv_yingfujine = null;
        target.tv_yingfujine0 = null;
        target.tv_beizhu = null;
        target.tv_beizhu0 = null;
        target.tv_check = null;
        target.tv_tuikuan = null;
        target.tv_shoukuan = null;
        target.tv_tjdn = null;
        target.iv_tjdn = null;
        target.tips = null;
        target.tv_tips = null;
        target.iv_select_tips = null;
        target.iv_bg_transparent = null;
        target.mRecyclerView = null;
        target.refresh = null;

        // Each anonymous listener captures the target activity, so the listeners are removed to
        // keep the views from holding the activity reachable after unbinding.
        view2131298362.setOnClickListener(null);
        view2131298362 = null;
        view2131298281.setOnClickListener(null);
        view2131298281 = null;
        view2131298442.setOnClickListener(null);
        view2131298442 = null;
        view2131296725.setOnClickListener(null);
        view2131296725 = null;
        view2131298036.setOnClickListener(null);
        view2131298036 = null;
    }
}
