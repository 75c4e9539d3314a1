package com.lanvilix.veldara.base;

import android.accounts.NetworkErrorException;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * Base RxJava Observer for requests tied to an Activity. onNext sends non-null values to
 * onHandleSuccess and null values through a chain of overridable hooks, and onError turns the
 * exception type into a toast hint or a redirect to login. All handling is skipped when the
 * Activity is null or finishing, so an observer built with the no-argument constructor ignores
 * every result.
 */
public abstract class AIObserver<T> implements Observer<T> {
    private android.app.Activity mContext;

    protected AIObserver(android.app.Activity mContext) {
        this.mContext = mContext;
    }

    public AIObserver() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }


    @Override
    public void onNext(T tResponseInfo) {
        // With the no-argument constructor mContext stays null, so neither success nor error hooks
        // run.
        if (mContext != null && !mContext.isFinishing()) {
            if (tResponseInfo != null) {
                onHandleSuccess(tResponseInfo);
            } else {
                // Null path order is onSuccessError, a generic hint, onHandleError(null), then
                // onCheckLogin, so an override of onHandleError must accept null.
                onSuccessError(tResponseInfo);
                onHandleErrorHint("未知异常,请稍候重试!!!");
                onHandleError(null);
                onCheckLogin(tResponseInfo);
            }
            // onEndNetwork runs after both the success and the null branch.
            onEndNetwork();
        }
    }
    //token验证错误时跳转到登录页面
    protected  void onCheckLoginToken(){
        // Clears the stored user info with empty strings before opening the password login screen
        // and posting ExitEvent.
        APPUtil.saveUserInfo(mContext, "", "");
        ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mContext);
        APPUtil.post(new ExitEvent());
    }

    @Override
    public void onError(Throwable e) {
        if (mContext != null && !mContext.isFinishing()) {
            // onEndNetwork runs before any hint, for every error type.
            onEndNetwork();
            try {
                if (e instanceof SocketTimeoutException
                        || e instanceof ConnectException
                        || e instanceof TimeoutException
                        || e instanceof NetworkErrorException
                        || e instanceof UnknownHostException) {
                    onHandleErrorHint(APPUtil.getString(mContext, R.string.net_error_wait));
                    // Network failures also reach onHandleError, with code "-1" and the same
                    // network message used for the hint.
                    BaseErrorBean baseErrorBean = new BaseErrorBean();
                    baseErrorBean.setCode("-1");
                    baseErrorBean.setMessage(APPUtil.getString(mContext, R.string.net_error_wait));
                    onHandleError(baseErrorBean);
                } else if (e instanceof HttpException) {
                    // A 401 is detected by the HTTP status code and sends the
                    // user to login instead of showing a hint.
                    if (((HttpException) e).code() == 401) {
                        onCheckLoginToken();
                    } else {
                        // Non-401 HTTP errors and unknown errors only show a hint; onHandleError
                        // is not called for them.
                        onHandleErrorHint(APPUtil.getString(mContext, R.string.yun_error_wait));
                    }
                } else {
                    onHandleErrorHint(APPUtil.getString(mContext, R.string.unknown_error_wait));
                }
            } catch (Exception ex) {
                // Any exception thrown while building the hint falls back to the unknown-error
                // hint.
                ex.printStackTrace();
                onHandleErrorHint(APPUtil.getString(mContext, R.string.unknown_error_wait));
            }
        }

    }

    @Override
    public void onComplete() {

    }

    /**
     * 处理成功回调
     *
     * @param responseModel
     */
    protected abstract void onHandleSuccess(T responseModel);

    /**
     * 返回数据为空时的回调
     *
     * @param tResponseInfo
     */
    protected void onSuccessError(T tResponseInfo) {

    }

    /**
     * 错误提示
     *
     * @param hint
     */
    protected void onHandleErrorHint(String hint) {
        if (mContext != null && !mContext.isFinishing()) {
            // Three exact server messages are swapped for a longer explanation shown as a long
            // toast; for example "无该用户" shows the "没有绑定诊所" text, while any other hint is shown
            // unchanged as a short toast.
            if ("供应商账号".equals(hint)) {
                ToastUtils.showLong(mContext, "该号码已注册业务员账号，不能注册诊所账号");
            } else if ("无该用户".equals(hint)) {
                ToastUtils.showLong(mContext, "没有绑定诊所，请输入账号密码登录！");
            } else if ("该医生不存在".equals(hint)) {
                ToastUtils.showLong(mContext, "请先进行医师资格认证！");
            } else {
                ToastUtils.showShort(mContext, hint);
            }
        }

    }

    protected void onEndNetwork() {
    }

    /**
     * 发生错误时回调方法
     */
    public void onHandleError(BaseErrorBean responseModel) {

    }

    /**
     * 返回数据为空时检查登录状态
     */
    protected void onCheckLogin(T tResponseInfo) {


    }


}
