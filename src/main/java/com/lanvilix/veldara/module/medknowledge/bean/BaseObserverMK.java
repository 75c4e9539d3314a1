/*
 * Wraps an RxJava observer around BaseResultBean<T> responses and turns each outcome into subclass
 * hooks. onNext splits on isSuccess: success hands the payload to onHandleSuccess, while failure
 * runs onSuccessError, shows a toast through onHandleErrorHint and checks for a 401. onError sorts
 * exceptions into network, HTTP or unknown messages and sends HTTP 401 to the re-login path. Both
 * paths return early when the activity is null or finishing, and otherwise call onEndNetwork
 * before any other hook.
 */
package com.lanvilix.veldara.module.medknowledge.bean;

import android.accounts.NetworkErrorException;
import android.app.Activity;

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
 * RXjava 网络请求回调封装
 */

public abstract class BaseObserverMK<T> implements Observer<BaseResultBean<T>> {
    /**
     * Activity used for resources, toasts and starting login, and checked for liveness in every
     * callback.
     */
    private Activity mContext;

    protected BaseObserverMK(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResultBean<T> baseResultBean) {
        // The early return also skips onEndNetwork and every other hook, so a closed screen
        // receives no callbacks.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        onEndNetwork();
        if (baseResultBean.isSuccess()) {
            onHandleSuccess(baseResultBean.getData());
        } else {
            onSuccessError(baseResultBean);
            String msg = baseResultBean.getMsg();
            // When APPUtil.isENChar returns true for the message, a fixed Chinese retry text
            // replaces it before display; onCheckLogin still reads the original message from the
            // bean.
            boolean isEnglish = APPUtil.isENChar(msg);
            if (isEnglish) {
                //英文信息改为通用中文提示
                msg = "未知异常,请稍候重试!!!";
            }
            onHandleErrorHint(msg);
            // Runs after the toast, so a 401 failure shows its message and then goes to login.
            onCheckLogin(baseResultBean);
        }
    }

    protected void onSuccessError(BaseResultBean<T> baseResultBean) {

    }

    @Override
    public void onError(Throwable e) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        onEndNetwork();

        Throwable e1 = e;
        try {



            // Timeouts, connection failures and unresolvable hosts share one network message,
            // which is shown as a toast and also passed to onHandleError with code "-1".
            if ((e1 instanceof SocketTimeoutException)
                    || (e1 instanceof ConnectException)
                    || (e1 instanceof TimeoutException)
                    || (e1 instanceof NetworkErrorException)
                    || (e1 instanceof UnknownHostException)) {
                onHandleErrorHint(APPUtil.getString(mContext, R.string.net_error_wait));

                BaseErrorBean baseErrorBean = new BaseErrorBean();
                baseErrorBean.setCode("-1");
                baseErrorBean.setMessage(APPUtil.getString(mContext, R.string.net_error_wait));
                onHandleError(baseErrorBean);
            } else if (e1 instanceof HttpException) {
                // HTTP errors with status code 401 lead to re-login instead of a toast.
                if (((HttpException) e1).code() == 401) {
                    onCheckLoginToken();
                } else {
                    // Non-401 HTTP statuses only show a toast; onHandleError is not called on this
                    // path or on the unknown path.
                    onHandleErrorHint(APPUtil.getString(mContext, R.string.yun_error_wait));
                }

            } else {
                onHandleErrorHint(APPUtil.getString(mContext, R.string.unknown_error_wait));

            }
        } catch (Exception e2) {
            // If classifying the error or looking up a message throws, the unknown-error toast is
            // shown instead.
            e2.printStackTrace();
            onHandleErrorHint(APPUtil.getString(mContext, R.string.unknown_error_wait));
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 结束网络请求
     */
    protected void onEndNetwork() {

    }

    /**
     * 处理请求到的数据
     *
     * @param t 实体
     */
    protected abstract void onHandleSuccess(T t);

    /**
     * Treats either a numeric code of 401 or a message equal to the string "401" as a failed
     * login.
     */
    protected void onCheckLogin(BaseResultBean<T> baseResultBean) {
        String msg = baseResultBean.getMsg();
        int code = baseResultBean.getCode();
        if (code == 401
                || (msg != null && "401".equals(msg))) {
            onCheckLoginToken();
        }
    }

    /**
     * token认证失败，重新登录
     */
    protected void onCheckLoginToken() {

        // Clears the stored user info with empty values, opens the password login screen, then
        // posts an ExitEvent through APPUtil.post for any subscribers.
        APPUtil.saveUserInfo(mContext,"", "");
        ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mContext);
        APPUtil.post(new ExitEvent());
    }

    /**
     * 处理错误信息 code信息
     *
     * @param baseErrorBean 错误信息
     */
    public void onHandleError(BaseErrorBean baseErrorBean) {

    }
    /**
     * Maps three exact server messages to fixed Chinese hints shown as long toasts; any other
     * message is shown as a short toast. It repeats the liveness check because subclasses may call
     * it directly.
     */
    protected void onHandleErrorHint(String msg) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if ("供应商账号".equals(msg)) {
            ToastUtils.showLong(mContext, "该号码已注册业务员账号，不能注册诊所账号");
        } else if ("无该用户".equals(msg)) {
            ToastUtils.showLong(mContext, "没有绑定诊所，请输入账号密码登录！");
        } else if ("该医生不存在".equals(msg)) {
            ToastUtils.showLong(mContext, "请先进行医师资格认证！");
        } else {
            ToastUtils.showShort(mContext, msg);
        }

    }
}
