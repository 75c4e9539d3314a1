/*
 * FrameLayout that stacks loading, empty, error and custom state views over a content view created
 * on demand. The public state field chooses which one showPage makes visible. Callers set state,
 * and the custom hint if needed, and then call showPage. Taps on the error or custom view switch
 * to loading and call the subclass's loadData. The subclass supplies the content layout and its
 * initView.
 */
package com.lanvilix.veldara.utils.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;

public abstract class LoadingPage extends FrameLayout {
    //未知状态
    public static final int STATE_UNKNOWN = 0;
    //加载中状态
    public static final int STATE_LOADING = 1;
    //加载错误状态
    public static final int STATE_ERROR = 2;
    //加载空数据状态
    public static final int STATE_EMPTY = 3;
    //加载成功状态
    public static final int STATE_SUCCESS = 4;
    //自定义状态
    public static final int STATE_CUSTOM = 5;

    /**
     * Setting this field changes nothing by itself until showPage runs. It starts as
     * STATE_UNKNOWN, which showPage treats like loading, so a new page shows the loading view.
     */
    public int state = STATE_UNKNOWN;
    private Context mContext;
    private View loadingView;
    private View emptyView;
    private View errorView;
    public View customView;
    public String mCustomHint = "";
    public View contentView;
    private ImageView img;
    private AnimationDrawable mAnimationDrawable;

    /**
     * The constructors all chain to the three-argument one, which runs init.
     */
    public LoadingPage(Context context) {
        this(context, null);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * init runs from the constructor while state is STATE_UNKNOWN, so showPage does not yet call
     * the subclass's getLayoutId or initView.
     */
    private void init() {
        setBackgroundColor(getResources().getColor(R.color.dark_gray));
        // 创建loadingPage中的loadingview
        if (null == loadingView) {
            loadingView = createLoadingView();
            addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        // 创建loadingPage中的emptyview
        if (null == emptyView) {
            emptyView = createEmptyView();
            addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        // 创建loadingPage中的errorview
        if (null == errorView) {
            errorView = createErrorView();
            addView(errorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // 创建loadingPage中的自定义状态页面
        if (null == customView) {
            customView = createCustomView();
            addView(customView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        showPage();
    }

    private View createLoadingView() {
        // Inflated without a parent; the MATCH_PARENT size comes from the addView call in init.
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.gdinfo_basefragment_state_loading, null);
        return loadingView;
    }

    private View createEmptyView() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.gdinfo_basefragment_state_empty, null);
        return emptyView;
    }

    private View createErrorView() {
        errorView = LayoutInflater.from(mContext).inflate(R.layout.gdinfo_basefragment_state_error, null);
        // Retry switches to the loading view before calling loadData; the subclass must then set a
        // new state and call showPage itself.
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                state = STATE_LOADING;
                showPage();
                // 重新加载数据
                loadData();
            }

        });
        return errorView;
    }

    private View createCustomView() {
        customView = LayoutInflater.from(mContext).inflate(R.layout.gdinfo_basefragment_state_custom, null);
        customView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                state = STATE_LOADING;
                showPage();
                // 重新加载数据
                loadData();
            }
        });
        return customView;
    }
    //按当前状态显示对应页面
    public void showPage() {
        if (loadingView != null) {
            // The unknown state and the loading state both show the loading view.
            if (state == STATE_UNKNOWN || state == STATE_LOADING) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
        if (emptyView != null) {
            emptyView.setVisibility(state == STATE_EMPTY ? View.VISIBLE : View.GONE);
        }
        if (customView != null) {
            customView.setVisibility(state == STATE_CUSTOM ? View.VISIBLE : View.GONE);
            // The hint is copied on every showPage, so setCustomHint takes effect at the next
            // showPage. The custom layout must contain R.id.tv.
            TextView tv = (TextView) customView.findViewById(R.id.tv);
            tv.setText(mCustomHint);
        }
        if (errorView != null) {
            errorView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
        }
        // 成功状态
        if (state == STATE_SUCCESS) {
            // 只有成功的状态下才需要展示数据到View中
            if (contentView == null) {
                // contentView这个view需要各个子类去创建
                contentView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
                // The content view is created the first time the page reaches the success state.
                // It is added last, on top of the state views, and getLayoutId and initView run
                // only once.
                addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // contentView中的控件最好也由子类方法initView中初始化
                initView();
            }
            contentView.setVisibility(View.VISIBLE);
        } else {
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Stores the hint only; nothing is redrawn until showPage runs.
     */
    public void setCustomHint(String hint) {
        mCustomHint = hint;
    }
    //加载数据
    protected abstract void loadData();

    //每个子类返回自己的布局ID
    protected abstract int getLayoutId();

    //由子类进行找到内部布局
    protected abstract void initView();

}
