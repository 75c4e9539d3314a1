/*
 * Adds a single visibility flag to the setup order. Pager hints, hide/show and the fragment's own
 * resume and pause all route into onVisibilityChanged, which ignores repeats so each show or hide
 * is reported once. While the page stays visible, a pause with its menu still visible counts as
 * the host pausing: isFragmentVisible stays true, and the next resume reports onActivityResume
 * instead of a fresh show. It also wraps common chores (a loading dialog, activity launching,
 * click wiring by id and camera permission requests), which onDestroyView and onDestroy undo.
 */
package com.lanvilix.veldara.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.PermissionsHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's fragments: inflates getContentViewLayoutID(), binds the views, registers on
 * EventBus when isBindEventBusHere(), then runs initView() and initData(). lazyInitData() runs
 * the first time the fragment is shown to the user; onFragmentResume/onFragmentPause follow the
 * fragment's own visibility, onActivityResume/onActivityPause the host's.
 */
public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks, View.OnClickListener {

    /**
     * Set in onAttach; openActivity builds its intents from this context.
     */
    public Context mContext;
    protected Activity mActivity;
    protected View mView;

    private MaterialDialog loadingDialog;
    private Unbinder unbinder;
    /**
     * Stays true until the first show, so lazyInitData and onFragmentResume(true) happen once per
     * fragment instance, even if the view is created again.
     */
    private boolean isFirstVisible = true;
    /**
     * Last visibility reported through onVisibilityChanged; onPause and onResume read it to tell a
     * host pause from a page switch.
     */
    private boolean isFragmentVisible = false;
    /** True once lazyInitData has run, i.e. the page's data was fetched the first time. */
    protected boolean hasFetchData = false;
    /**
     * Bound to the main looper, so postDelayed runs its task on the UI thread whatever thread
     * posts it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 means the subclass has no layout of its own, and view creation falls
        // back to the superclass.
        if (getContentViewLayoutID() != 0) {
            mView = inflater.inflate(getContentViewLayoutID(), container, false);
        } else {
            mView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes first so initView and initData can use the bound views.
        unbinder = ButterKnife.bind(this, view);
        // The view can be created again while the fragment object lives on, for example when it
        // returns from the back stack, and unregistering waits for onDestroy; the isRegistered
        // check avoids a second registration, which EventBus rejects with an exception.
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Built anew for every view, against the host activity, so show and dismiss act on the
        // dialog of the current view.
        loadingDialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");
        initView();
        initData();
    }

    /**
     * Whether the page is the one the user sees now: visible in its pager and not hidden.
     */
    protected boolean isShownToUser() {
        return getUserVisibleHint() && !isHidden();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints set before the fragment is resumed, as pagers do while adding pages, are not
        // reported here; onResume picks them up.
        if (isResumed()) {
            onVisibilityChanged(isShownToUser());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            onVisibilityChanged(isShownToUser());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a current pager page reaches here with isFragmentVisible false the first time
        // and reports its first show; after the host returns from the background the flag is still
        // true, so only onActivityResume runs.
        if (isShownToUser()) {
            if (isFragmentVisible) {
                onActivityResume();
            } else {
                onVisibilityChanged(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFragmentVisible) {
            // A pager that resumes only its current page pauses the page it leaves, its menu
            // hidden, without changing its visibility hint: that is the page's own pause.
            if (isMenuVisible()) {
                onActivityPause();
            } else {
                onVisibilityChanged(false);
            }
        }
    }

    /**
     * Repeated reports with the same value return at once, so setUserVisibleHint, onHiddenChanged
     * and onResume firing close together still give one show.
     */
    private void onVisibilityChanged(boolean visible) {
        if (visible == isFragmentVisible) {
            return;
        }
        isFragmentVisible = visible;
        if (visible) {
            boolean first = isFirstVisible;
            if (isFirstVisible) {
                isFirstVisible = false;
                lazyInitData();
                // Set only after lazyInitData returns, so it still reads false during that first
                // fetch.
                hasFetchData = true;
            }
            umengPageStart();
            onFragmentResume(first);
        } else {
            umengPageEnd();
            onFragmentPause();
        }
    }

    /** A view of the page's layout. */
    public <V extends View> V findViewById(int id) {
        // Usable only once onCreateView has set mView.
        return mView.findViewById(id);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    /** The manager of the page's own fragments, shown in containers of its layout. */
    public FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    /** Sends the clicks of these views of the page to onClick. */
    public void setOnClickListener(int... ids) {
        // Each id must be in the layout; otherwise findViewById returns null and this call throws.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected abstract int getContentViewLayoutID();

    public abstract void initView();

    public abstract void initData();

    /**
     * Called once, on the first show, before onFragmentResume(true).
     */
    protected void lazyInitData() {
    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    public void umengPageStart() {
    }

    public void umengPageEnd() {
    }

    protected void onFragmentResume(boolean isFirstVisible) {
    }

    protected void onFragmentPause() {
    }

    protected void onActivityResume() {
    }

    protected void onActivityPause() {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void go2ZXingCheckPermission() {
        // A BaseActivity host runs its own camera check; otherwise the fragment asks itself under
        // request code 10086 and passes itself for the callbacks.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).go2ZXingCheckPermission();
        } else {
            PermissionsHelper.checkPermissions(mActivity, 10086, "扫一扫功能需要打开相机，请同意", this, PermissionsHelper.PERMISSION_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment; both are empty here so that subclasses can fill
        // them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog was built for this view in onViewCreated, so it is closed along with it.
        dismissLoadingDialog();
        // Nulling the unbinder keeps a second onDestroyView from unbinding again, which
        // ButterKnife rejects.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered here rather than in onDestroyView, so events keep arriving while the view
        // is gone but the fragment remains.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
