/*
 * Binds FragmentMedicine's view fields to views found under a source view, and connects five
 * clickable views to the fragment's onViewClick. The constructor looks up each required view and
 * casts it to its field type. A view that is clicked also gets a debouncing listener, and that
 * view is kept in a private field. unbind reverses this: it clears the fragment's fields, detaches
 * the five listeners and drops this binder's reference to the fragment.
 */
package com.lanvilix.veldara.module.my.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.view.CommonSearchView;

import qdx.indexbarlayout.IndexLayout;

public class FragmentMedicine_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null target marks the binding as already cleared.
     */
    private FragmentMedicine target;

    /**
     * These five views are kept only so unbind can remove their click listeners. fl_num and
     * fl_price have no matching field on the fragment.
     */
    private View tvCheckView;
    private View saotiaomaView;
    private View ivShopH5View;
    private View flNumView;
    private View flPriceView;

    public FragmentMedicine_ViewBinding(FragmentMedicine target, View source) {
        this.target = target;

        View view;
        // If the view is missing, findRequiredView throws, and the description string names the
        // field and method for the error message.
        view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClick'");
        target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
        tvCheckView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so onViewClick runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        //购物车图标
        target.iv_shop_car = Utils.findRequiredViewAsType(source, R.id.iv_shop_car, "field 'iv_shop_car'", ImageView.class);
        //数量
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.heji = Utils.findRequiredViewAsType(source, R.id.heji, "field 'heji'", TextView.class);
        //价格
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        //分类筛选条件
        target.ll_type_select = Utils.findRequiredViewAsType(source, R.id.ll_type_select, "field 'll_type_select'", LinearLayout.class);
        target.csv_search = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csv_search'", CommonSearchView.class);
        //分类条件组
        target.radio_group_button = Utils.findRequiredViewAsType(source, R.id.radio_group_button, "field 'radio_group_button'", RadioGroup.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rv_left_type = Utils.findRequiredViewAsType(source, R.id.rv_left_type, "field 'rv_left_type'", RecyclerView.class);
        target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
        //扫条码
        view = Utils.findRequiredView(source, R.id.saotiaoma, "field 'saotiaoma' and method 'onViewClick'");
        target.saotiaoma = Utils.castView(view, R.id.saotiaoma, "field 'saotiaoma'", LinearLayout.class);
        saotiaomaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
        // v_bottom is bound as a plain View, so it needs no cast.
        target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
        //h5商店图标
        view = Utils.findRequiredView(source, R.id.iv_shop_h5, "field 'iv_shop_h5' and method 'onViewClick'");
        target.iv_shop_h5 = Utils.castView(view, R.id.iv_shop_h5, "field 'iv_shop_h5'", ImageView.class);
        ivShopH5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // fl_num is used only for clicks. It is looked up and given a listener but never stored on
        // the fragment.
        view = Utils.findRequiredView(source, R.id.fl_num, "method 'onViewClick'");
        flNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // fl_price is bound the same way as fl_num: click only, with no fragment field.
        view = Utils.findRequiredView(source, R.id.fl_price, "method 'onViewClick'");
        flPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FragmentMedicine target = this.target;
        // Calling unbind a second time fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_check = null;
        target.iv_shop_car = null;
        target.tv_num = null;
        target.heji = null;
        target.tv_price = null;
        target.ll_type_select = null;
        target.csv_search = null;
        target.radio_group_button = null;
        target.refresh = null;
        target.recyclerView = null;
        target.rv_left_type = null;
        target.ilIndex = null;
        target.saotiaoma = null;
        target.fl_bottom = null;
        target.v_bottom = null;
        target.iv_shop_h5 = null;

        // The listeners are removed before the references are dropped, so the views no longer
        // point back to the fragment through onViewClick.
        tvCheckView.setOnClickListener(null);
        tvCheckView = null;
        saotiaomaView.setOnClickListener(null);
        saotiaomaView = null;
        ivShopH5View.setOnClickListener(null);
        ivShopH5View = null;
        flNumView.setOnClickListener(null);
        flNumView = null;
        flPriceView.setOnClickListener(null);
        flPriceView = null;

    }
}
