/*
 * Connects a SearchActivity to its layout views and sends clicks on five of them to its
 * onViewClicked handler. The constructor fills ten activity fields from the given root and keeps
 * each clickable view in its own field, so unbind can later detach the listeners. unbind clears
 * everything once and throws if called again.
 */
package com.lanvilix.veldara.user.taxi.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.veldara.R;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; null after unbind, which marks the bindings as released.
     */
    private SearchActivity target;

    /**
     * The five click sources, matching the IDs in the annotation on onViewClicked; each one is
     * also stored in an activity field.
     */
    private View viewSearchBtnCancel;
    private View viewSearchLayoutHome;
    private View viewSearchBtnHome;
    private View viewSearchLayoutCompany;
    private View viewSearchBtnCompany;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Without an explicit root, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        // Views that are only displayed or filled are looked up and cast in one step. The quoted
        // label names the field in the error raised when the view is missing or of another type.
        target.searchTvLocation = Utils.findRequiredViewAsType(source, R.id.search_tv_location, "field 'searchTvLocation'", TextView.class);
        target.searchEtAddr = Utils.findRequiredViewAsType(source, R.id.search_et_start_addr, "field 'searchEtAddr'", AutoCompleteTextView.class);
        View view;
        // A view that is both a field and a click source is found once as a View, cast for the
        // field, and then given the listener.
        view = Utils.findRequiredView(source, R.id.search_btn_cancel, "field 'searchBtnCancel' and method 'onViewClicked'");
        target.searchBtnCancel = Utils.castView(view, R.id.search_btn_cancel, "field 'searchBtnCancel'", Button.class);
        viewSearchBtnCancel = view;
        // Debounced, so a quick double tap does not, for example, open two set screens from one
        // press; the listener captures target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.searchCardView = Utils.findRequiredViewAsType(source, R.id.search_cardview, "field 'searchCardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.search_layout_home, "field 'searchLayoutHome' and method 'onViewClicked'");
        target.searchLayoutHome = Utils.castView(view, R.id.search_layout_home, "field 'searchLayoutHome'", RelativeLayout.class);
        viewSearchLayoutHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // search_btn_home is bound to the field searchEditHome. The names differ, but
        // onViewClicked relies on this field when a tap on an empty home row is redirected.
        view = Utils.findRequiredView(source, R.id.search_btn_home, "field 'searchEditHome' and method 'onViewClicked'");
        target.searchEditHome = Utils.castView(view, R.id.search_btn_home, "field 'searchEditHome'", RelativeLayout.class);
        viewSearchBtnHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_layout_company, "field 'searchLayoutCompany' and method 'onViewClicked'");
        target.searchLayoutCompany = Utils.castView(view, R.id.search_layout_company, "field 'searchLayoutCompany'", RelativeLayout.class);
        viewSearchLayoutCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The company button and searchEditCompany are paired the same way.
        view = Utils.findRequiredView(source, R.id.search_btn_company, "field 'searchEditCompany' and method 'onViewClicked'");
        target.searchEditCompany = Utils.castView(view, R.id.search_btn_company, "field 'searchEditCompany'", RelativeLayout.class);
        viewSearchBtnCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.setHomeAddr = Utils.findRequiredViewAsType(source, R.id.set_home_addr, "field 'setHomeAddr'", TextView.class);
        target.setCompanyAddr = Utils.findRequiredViewAsType(source, R.id.set_company_addr, "field 'setCompanyAddr'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity release its views.
        target.searchTvLocation = null;
        target.searchEtAddr = null;
        target.searchBtnCancel = null;
        target.searchCardView = null;
        target.searchLayoutHome = null;
        target.searchEditHome = null;
        target.searchLayoutCompany = null;
        target.searchEditCompany = null;
        target.setHomeAddr = null;
        target.setCompanyAddr = null;

        // Each listener is removed before its reference goes, because each one holds the activity.
        viewSearchBtnCancel.setOnClickListener(null);
        viewSearchBtnCancel = null;
        viewSearchLayoutHome.setOnClickListener(null);
        viewSearchLayoutHome = null;
        viewSearchBtnHome.setOnClickListener(null);
        viewSearchBtnHome = null;
        viewSearchLayoutCompany.setOnClickListener(null);
        viewSearchLayoutCompany = null;
        viewSearchBtnCompany.setOnClickListener(null);
        viewSearchBtnCompany = null;
    }
}
