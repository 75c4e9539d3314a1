/*
 * Ties the MVP pieces to the fragment lifecycle. onAttach keeps the context, and onCreateView
 * inflates the layout once and reuses the same root view each time the view is recreated.
 * onActivityCreated registers the bus, builds the loading dialog and runs the setup hooks, unless
 * the subclass is lazy. The presenter comes from newP on the first getP call; onDestroy
 * unregisters the bus, detaches the presenter and drops it.
 */
package lib.itkr.comm.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.utils.APPUtil;

import lib.itkr.comm.event.BusProvider;

/**
 * MVP fragment: inflates getLayoutId(), binds the views, then bindUI, bindEvent and initData run
 * once the view is created.
 */
public abstract class XFragment<P extends IPresent> extends Fragment implements IView<P> {

    protected Activity mActivity;
    protected Context mContext;
    protected View rootView;
    protected MaterialDialog loadingDialog;
    private P p;
    private VDelegate vDelegate;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof Activity) {
            // mActivity stays null when the host context is not an Activity.
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 or less means no view is inflated, so null is returned. A kept root
        // view is first removed from its old parent, because a view can have only one parent.
        if (rootView == null && getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Binding happens once per view lifetime: onDestroyView clears unbinder, so the reused
        // root view is bound again the next time the view is created.
        if (rootView != null && unbinder == null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
        // A new loading dialog is built every time the activity is created.
        loadingDialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");
        // isLazy is package-private, so only classes in this package, such as XLazyFragment, can
        // defer the setup.
        if (!isLazy()) {
            initLazy(savedInstanceState);
        }
    }

    boolean isLazy() {
        return false;
    }

    /**
     * The setup order is fixed: views first, then listeners, then data.
     */
    void initLazy(Bundle savedInstanceState) {
        bindUI(rootView);
        bindEvent();
        initData(savedInstanceState);
    }

    public View getRootView() {
        return rootView;
    }

    public View findViewById(int id) {
        // Only valid after onCreateView has produced a root view; before that, rootView is null.
        return rootView.findViewById(id);
    }

    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = VDelegateBase.create(mContext);
        }
        return vDelegate;
    }

    /**
     * Creates the presenter on first use and re-attaches this fragment whenever the presenter has
     * lost its view. Returns null if newP returns null.
     */
    protected P getP() {
        if (p == null) {
            p = newP();
        }
        if (p != null && !p.hasV()) {
            p.attachV(this);
        }
        return p;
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

    @Override
    public void bindUI(View rootView) {
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        if (p != null) {
            p.detachV();
        }
        getvDelegate().destory();
        // With the presenter cleared, a getP call after this point builds a new one from newP.
        p = null;
        vDelegate = null;
    }
}
