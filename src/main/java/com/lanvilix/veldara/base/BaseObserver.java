/*
 * RxJava observer for responses wrapped in BaseEntity. onNext splits into success, which passes
 * the result to both onHandleSuccess overloads, and failure, which shows a hint, calls
 * onHandleError and checks for 401. onError maps exception types to hint strings or to a forced
 * re-login. Subclasses override the hooks they need; all handling is skipped when there is no
 * Activity or it is finishing.
 */
package com.lanvilix.veldara.base;

import android.accounts.NetworkErrorException;
import android.app.Activity;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.bean.BaseEntity;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava2.HttpException;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {
    private Activity mContext;

    /**
     * Leaves mContext null, so onNext and onError skip all handling for observers built this way.
     */
    public BaseObserver() {
    }

    protected BaseObserver(Activity activity) {
        mContext = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseEntity<T> t) {
        if (mContext != null && !mContext.isFinishing()) {
            if (t.isSuccess()) {
                onHandleSuccess(t.getResult());
                // Both overloads run in order, so a subclass may use either one.
                onHandleSuccess(t.getResult(), t.getDateTime());
            } else {
                onSuccessError(t);
                String errorMsg;
                // When APPUtil.isENChar reports true for the server message, a fixed text is shown
                // instead.
                if (APPUtil.isENChar(t.getErrorMsg())) {
                    errorMsg = "未知异常,请稍候重试!!!";
                } else {
                    errorMsg = t.getErrorMsg();
                }
                onHandleErrorHint(errorMsg);
                onHandleError(t.getError());
                // The 401 check runs after the hint and error callbacks have fired.
                onCheckLogin(t);
            }
            // Runs after both branches here, whereas onError calls it before handling.
            onEndNetwork();
        }
    }

    protected void onCheckLogin(BaseEntity<T> t) {
        // Either the numeric errorCode or the error bean's string code can signal 401.
        if (401 == t.getErrorCode() || (t.getError() != null && "401".equals(t.getError().getCode()))) {
            onCheckLoginToken();
        }
    }

    protected void onCheckLoginToken() {
        // Clears stored credentials with empty strings, opens login, then posts ExitEvent, which
        // every BaseActivity answers by finishing.
        APPUtil.saveUserInfo(mContext, "", "");
        ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(mContext);
        APPUtil.post(new ExitEvent());
    }

    protected void onEndNetwork() {
    }

    @Override
    public void onError(Throwable e) {
        if (mContext != null && !mContext.isFinishing()) {
            onEndNetwork();
            try {
                if (e instanceof SocketTimeoutException
                        || e instanceof ConnectException
                        || e instanceof TimeoutException
                        || e instanceof NetworkErrorException
                        || e instanceof UnknownHostException) {
                    //网络超时
                    onHandleErrorHint(APPUtil.getString(mContext, R.string.net_error_wait));
                    BaseErrorBean baseErrorBean = new BaseErrorBean();
                    // Network failures reach onHandleError as a synthetic bean with code "-1".
                    baseErrorBean.setCode("-1");
                    baseErrorBean.setMessage(APPUtil.getString(mContext, R.string.net_error_wait));
                    onHandleError(baseErrorBean);
                } else if (e instanceof HttpException) {
                    // An HTTP error with status code 401 is treated as an expired
                    // token.
                    if (((HttpException) e).code() == 401) {
                        //token过期
                        onCheckLoginToken();
                    }else {
                        //http请求错误
                        onHandleErrorHint(APPUtil.getString(mContext, R.string.yun_error_wait));
                    }
                } else {
                    onHandleErrorHint(APPUtil.getString(mContext, R.string.unknown_error_wait));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                // Any exception raised while handling falls back to the unknown-error hint.
                onHandleErrorHint(APPUtil.getString(mContext, R.string.unknown_error_wait));
            }
        }

    }

    protected void onHandleErrorHint(String msg) {
        if (mContext != null && !mContext.isFinishing()) {
            // Three exact server messages get longer, specific toasts; any other text is shown as
            // a short toast.
            if("供应商账号".equals(msg)) {
                ToastUtils.showLong(mContext,"该号码已注册业务员账号，不能注册诊所账号");
            }
            else if("无该用户".equals(msg)) {
                ToastUtils.showLong(mContext,"没有绑定诊所，请输入账号密码登录！");
            }
            else if("该医生不存在".equals(msg)) {
                ToastUtils.showLong(mContext,"请先进行医师资格认证！");
            }
            else {
                ToastUtils.showShort(mContext, msg);
            }
        }
    }

    protected abstract void onHandleSuccess(T t);

    /**
     * Also receives the response's date-time; empty by default.
     */
    protected void onHandleSuccess(T t, String dateTime) {

    }


    public void onHandleError(BaseErrorBean errorBean) {}


    @Override
    public void onComplete() {
    }

    /**
     * Gets the whole failed response before the hint is shown.
     */
    protected void onSuccessError(BaseEntity<T> tBaseEntity) {

    }

}
