/*
 * Hosts a single fragment, fetched from FragmentAllManager by a string key carried in the
 * launching intent under BUNDLE_KEY_FRAGMENT_KEY. init takes the support fragment manager first,
 * because initViews uses it to add the fragment into fl_container, and then hides the toolbar. An
 * empty key, a missing manager or an unknown key finishes the activity instead of showing
 * anything. onDestroy passes the hosted fragment to a remove call inside a try block, printing any
 * exception so the base teardown still runs.
 */
package com.lanvilix.veldara.module.study.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.module.study.utils.FragmentAllManager;

public class OnFragmentAcitivity extends BaseActivity {
    /**
     * Fragment returned for the intent's key. It stays null when the lookup fails, and in that
     * case the activity finishes.
     */
    protected BaseFragment mWebCacheFragment;
    public static final String BUNDLE_KEY_FRAGMENT_KEY = "fragmentKey";
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    private FragmentManager mFragmentManager;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }


    @Override
    protected void init() {
        // Must be assigned before initViews, which adds the fragment through it.
        mFragmentManager = getSupportFragmentManager();
        initViews();
        mToolBar.setVisibility(View.GONE);
    }

    protected void initViews() {
        Log.d("OnFragmentAcitivity", "commweb initview " + this.toString());
        String key = getIntent().getExtras().getString(BUNDLE_KEY_FRAGMENT_KEY);//页面key
        FragmentAllManager manager = FragmentAllManager.getInstance();

        if (manager == null | TextUtils.isEmpty(key)) {
            //加载无效，返回上个页面
            finish();
            return;
        }
        // The key is looked up only after the checks above pass; a null result also ends the
        // activity.
        mWebCacheFragment = manager.getWebCacheFragment(key);
        if (mWebCacheFragment != null) {
            Log.d("OnFragmentAcitivity", "mWebCacheFragment" + mWebCacheFragment.toString());
            mFragmentManager.beginTransaction().add(R.id.fl_container, mWebCacheFragment).commit();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Exceptions are caught and printed so that super.onDestroy is always reached.
        try {
            Log.d("OnFragmentAcitivity", "commweb onDestroy" + this.toString());
            mFragmentManager.beginTransaction().remove(mWebCacheFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected int getView() {
        return R.layout.activity_on_fragment;
    }
}
