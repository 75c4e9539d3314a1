/*
 * Compound search box that inflates view_common_search into itself and reads three attributes:
 * csv_liveSearch, csv_showSearchBtn and csv_hint. Each text change shows or hides the reset and
 * search buttons. In live mode, while the field has focus, each change also fires onSearch. The
 * keyboard search action and the search button fire a search too. A trimmed empty input never
 * reaches onSearchListener.onSearch; clearing the text calls onReset instead. When the search
 * button is shown and an onClickSearchListener is set, that listener handles button taps in place
 * of onSearchListener.
 */
package com.lanvilix.veldara.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.widget.layout.SimpleLayout;
import com.lanvilix.veldara.R;

/**
 * Description: 搜索框
 */
public class CommonSearchView extends SimpleLayout implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    private Context mContext;
    private EditText et_input_common;
    private TextView tv_reset_common, tv_search_common;
    /**
     * Receives both onSearch and onReset from this view.
     */
    private onSearchListener mOnClickListener;
    private onClickSearchListener mOnClickSearchListener;

    /**
     * 是否开启实时搜索
     */
    private boolean mLiveSearch = false;
    /**
     * 是否展示搜索按钮
     */
    private boolean mShowSearchBtn = false;

    /**
     * 设置搜索监听
     */

    public void setOnSearchListener(onSearchListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setOnClickSearchListener(onClickSearchListener mOnClickSearchListener) {
        this.mOnClickSearchListener = mOnClickSearchListener;
    }

    /**
     * Returns the text with surrounding whitespace removed, the same form the search callbacks
     * receive.
     */
    public String getText() {
        return et_input_common.getText().toString().trim();
    }
    public EditText getEditText() {
        return et_input_common;
    }

    public void setHint(String content) {
        et_input_common.setHint(content);
    }

    /**
     * Setting empty text runs afterTextChanged, which hides both buttons and calls onReset.
     */
    public void reset() {
        et_input_common.setText("");
    }

    public CommonSearchView(Context context) {
        super(context);
        init(context, null);
    }

    public CommonSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CommonSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * attrs is null when the one-argument constructor is used; the attribute reads then fall back
     * to their defaults, so there is no live search, no search button and no hint.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_common_search, this, true);
        et_input_common = findViewById(R.id.et_input_common);
        tv_reset_common = findViewById(R.id.tv_reset_common);
        tv_search_common = findViewById(R.id.tv_search_common);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonSearchView);
        if (ta != null) {
            mLiveSearch = ta.getBoolean(R.styleable.CommonSearchView_csv_liveSearch, false);
            mShowSearchBtn = ta.getBoolean(R.styleable.CommonSearchView_csv_showSearchBtn, false);
            String hint = ta.getString(R.styleable.CommonSearchView_csv_hint);
            if (!TextUtils.isEmpty(hint)) {
                et_input_common.setHint(hint);
            }
        }
        tv_search_common.setOnClickListener(this);
        tv_reset_common.setOnClickListener(this);
        et_input_common.addTextChangedListener(this);
        et_input_common.setOnEditorActionListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself and trims it, so input made only of spaces counts as empty and
        // triggers a reset.
        String input = et_input_common.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            tv_reset_common.setVisibility(GONE);
            tv_search_common.setVisibility(GONE);
            if (mOnClickListener != null) {
                mOnClickListener.onReset();
            }
        } else {
            tv_reset_common.setVisibility(VISIBLE);
            tv_search_common.setVisibility(mLiveSearch ? GONE : VISIBLE);
            // This call runs last, so the search button's visibility follows mShowSearchBtn
            // whatever mLiveSearch is.
            tv_search_common.setVisibility(mShowSearchBtn ? VISIBLE : GONE);
        }

        // Reset handling above runs whatever the focus, but live search fires only while the field
        // has focus; text set in code while the field is unfocused does not trigger a search.
        if (!et_input_common.hasFocus())
            return;
        if (!mLiveSearch)
            return;

        //实时搜索
        search(input);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard search action searches whether or not live search is on, and returning true
        // consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String input = et_input_common.getText().toString().trim();
            search(input);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_reset_common) {
            et_input_common.setText("");
        } else if (v == tv_search_common) {
            String input = et_input_common.getText().toString().trim();
            // A set onClickSearchListener receives the input even when it is empty; the fallback
            // goes through search, which drops empty input.
            if (mOnClickSearchListener != null && mShowSearchBtn) {
                mOnClickSearchListener.onSearch(input);
            } else {
                //普通搜索
                search(input);
            }
        }
    }

    private void search(String target) {
        // Empty input is ignored here, so onSearch never receives an empty string from this path.
        if (TextUtils.isEmpty(target))
            return;

        if (mOnClickListener != null) {
            mOnClickListener.onSearch(target);
        }
    }

    public interface onSearchListener {
        /**
         * 确定搜索
         */
        void onSearch(String target);

        /**
         * 重置搜索
         */
        void onReset();
    }

    /**
     * 点击搜索监听
     */
    public interface onClickSearchListener {
        void onSearch(String target);
    }
}
