/*
 * Runs carrier one-tap login. fetch checks the SDK context and the SIM carrier, sends a
 * TimedRequest, parses the JSON answer into an AuthResult and passes it to a CodeListener.
 * preLogin, login and mobileAuth build their results from that code, and deliver posts them to the
 * main thread. Two caches live in static fields under the class lock: loginCode with its carrier
 * for preLogin and login, and authToken with its carrier for mobileAuth. Calling preLogin before
 * login lets login reuse the code preLogin kept; login always clears it.
 */
package com.veldevia.proxy.deviceid;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONObject;

import app.net.request.TimedRequest;
import device.info.MainHandler;
import phoneauth.model.AccessCodeResult;
import phoneauth.model.AuthResult;
import phoneauth.model.TimedAccessResult;
import phoneauth.sim.PhoneInfo;
import phoneauth.sim.SimChangeGuard;
import sdk.core.AppContextProvider;

/**
 * One-tap login: asks the carrier of the SIM (through its auth server) for an access code bound
 * to the number of the data line, and gives the masked number (preLogin) and the tokens (login)
 * the app server checks with the carrier. An access code is kept until it expires, the SIM changes
 * or login uses it. Results come on the main thread.
 */
class LoginManager {
    /**
     * Request types passed to TimedRequest; they also decide how fetch parses the answer.
     */
    static final int TYPE_LOGIN = 1;
    static final int TYPE_MOBILE_AUTH = 2;
    /**
     * Error codes given to YJYZException when fetch fails before the request or while reading its
     * answer.
     */
    static final int ERR_NOT_INIT = 10003;
    static final int ERR_NO_SIM = 10004;
    static final int ERR_RESPONSE = 10005;
    /**
     * Timeout passed to each TimedRequest.
     */
    private static final int TIMEOUT = 8000;

    /**
     * Access code kept by preLogin for a later login, with the carrier code it was fetched for.
     */
    private static AuthResult loginCode;
    private static String loginOperator;
    /**
     * Token kept by mobileAuth apart from the login code, so neither flow uses up the other's
     * code.
     */
    private static AuthResult authToken;
    private static String authOperator;

    /**
     * Receives the single outcome of one fetch, on whatever thread TimedRequest calls back on.
     */
    private interface CodeListener {
        void onCode(AuthResult code, String operator);

        void onError(YJYZException e);
    }

    /**
     * Drops both kept codes. The carrier strings stay, but they are only read together with a
     * code.
     */
    public static synchronized void clearCache() {
        loginCode = null;
        authToken = null;
    }

    public static void preLogin(OperationCallback<PreLoginResult> callback) {
        preLogin(callback, false);
    }

    /**
     * @param act true asks for a new access code even while the kept one is valid
     */
    public static void preLogin(final OperationCallback<PreLoginResult> callback, boolean act) {
        // valid returns null for a missing, expired or SIM-changed code, and a fresh fetch
        // follows.
        AuthResult kept = act ? null : valid(loginCode);
        if (kept != null) {
            // Answers from the cache without a request, but still through the main thread like a
            // fetched result.
            deliver(callback, new PreLoginResult(kept.getNumber(), loginOperator, uiElement(loginOperator)), null);
            return;
        }
        fetch(TYPE_LOGIN, new CodeListener() {
            public void onCode(AuthResult code, String operator) {
                synchronized (LoginManager.class) {
                    // Stored under the class lock, the same lock valid and login take, so login
                    // reads the code and its carrier as a pair.
                    loginCode = code;
                    loginOperator = operator;
                }
                deliver(callback, new PreLoginResult(code.getNumber(), operator, uiElement(operator)), null);
            }

            public void onError(YJYZException e) {
                deliver(callback, null, e);
            }
        });
    }

    /** Gives the tokens of the kept access code (used up by this), or of a new one. */
    public static void login(final OperationCallback<LoginResult> callback) {
        AuthResult kept;
        String operator;
        synchronized (LoginManager.class) {
            // Takes and clears the code in one locked step, so two concurrent logins never both
            // use the same access code.
            kept = valid(loginCode);
            operator = loginOperator;
            loginCode = null;
        }
        if (kept != null) {
            deliver(callback, loginResult(kept, operator), null);
            return;
        }
        // A freshly fetched code is given out directly and not cached, since login uses it up.
        fetch(TYPE_LOGIN, new CodeListener() {
            public void onCode(AuthResult code, String operator) {
                deliver(callback, loginResult(code, operator), null);
            }

            public void onError(YJYZException e) {
                deliver(callback, null, e);
            }
        });
    }

    /**
     * A token to check that the number the user gives is the number of this phone.
     *
     * @param act true asks for a new token even while the kept one is valid
     */
    public static void mobileAuth(final OperationCallback<LoginResult> callback, boolean act) {
        AuthResult kept = act ? null : valid(authToken);
        if (kept != null) {
            deliver(callback, loginResult(kept, authOperator), null);
            return;
        }
        fetch(TYPE_MOBILE_AUTH, new CodeListener() {
            public void onCode(AuthResult code, String operator) {
                synchronized (LoginManager.class) {
                    authToken = code;
                    authOperator = operator;
                }
                deliver(callback, loginResult(code, operator), null);
            }

            public void onError(YJYZException e) {
                deliver(callback, null, e);
            }
        });
    }

    /**
     * Expiry is compared with System.currentTimeMillis, so getExpiredTime is taken as epoch
     * milliseconds. The method is synchronized on the class, and the lock is reentrant, so login
     * can call it inside its locked block.
     */
    private static synchronized AuthResult valid(AuthResult code) {
        if (code == null || code.getExpiredTime() <= System.currentTimeMillis() || SimChangeGuard.isSimChangedFor(code)) {
            return null;
        }
        return code;
    }

    private static LoginResult loginResult(AuthResult code, String operator) {
        return new LoginResult(code.getNumber(), code.getGwAuth(), code.getAccessCode(), operator, uiElement(operator));
    }

    /** The carrier's terms and slogan shown beside the masked number. */
    static UiElement uiElement(String operator) {
        // Picks the terms link and texts by carrier code; any code other than the two checked gets
        // the third set of texts.
        if ("CMCC".equals(operator)) {
            return new UiElement("https://wap.cmpassport.com/resources/html/contract.html", "中国移动认证服务条款", "中国移动提供认证服务");
        }
        if ("CUCC".equals(operator)) {
            return new UiElement("https://ms.zzx9.cn/html/oauth/protocol2.html", "中国联通认证服务协议", "中国联通提供认证服务");
        }
        return new UiElement("https://e.189.cn/sdk/agreement/detail.do", "中国电信天翼账号服务条款", "中国电信提供认证服务");
    }

    private static void fetch(final int type, final CodeListener listener) {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            listener.onError(new YJYZException(ERR_NOT_INIT, "SDK未初始化"));
            return;
        }
        final String operator = PhoneInfo.getOperator(context);
        // A null carrier means no SIM is usable for one-tap login, so this fails before any
        // request is sent.
        if (operator == null) {
            listener.onError(new YJYZException(ERR_NO_SIM, "未检测到支持一键登录的SIM卡"));
            return;
        }
        new TimedRequest().request(context, TIMEOUT, type, new TimedRequest.ResultCallback() {
            public void onResult(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    AuthResult code;
                    // A mobile-auth answer is read as result, msg and data with token and
                    // expiresIn; success needs result 0 and a data object. A login answer is
                    // parsed whole by AccessCodeResult.
                    if (type == TYPE_MOBILE_AUTH) {
                        JSONObject data = json.optJSONObject("data");
                        code = json.optInt("result", -1) != 0 || data == null ? null
                                : new TimedAccessResult(data.optString("token"), data.optLong("expiresIn"), null);
                    } else {
                        code = new AccessCodeResult(result);
                        if (!code.isSuccess()) {
                            code = null;
                        }
                    }
                    // An empty access code counts as failure even when parsing succeeded.
                    if (code == null || TextUtils.isEmpty(code.getAccessCode())) {
                        int err = json.optInt("result", ERR_RESPONSE);
                        // The server's result code becomes the error code, except 0 (success
                        // reported but no code) and a missing result, which both become
                        // ERR_RESPONSE. For example, result -2 gives error -2.
                        listener.onError(new YJYZException(err == 0 ? ERR_RESPONSE : err, json.optString("msg")));
                    } else {
                        listener.onCode(code, operator);
                    }
                } catch (Throwable e) {
                    // Malformed JSON, or any other parsing failure, becomes ERR_RESPONSE with the
                    // cause attached.
                    listener.onError(new YJYZException(ERR_RESPONSE, "返回数据异常", e));
                }
            }
        });
    }

    private static <T> void deliver(final OperationCallback<T> callback, final T result, final YJYZException error) {
        // Posts to the main thread, so callbacks run there whichever thread fetch answered on.
        // Exactly one of onFailure or onComplete runs per delivery.
        MainHandler.sendMessage(0, new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (error != null) {
                    callback.onFailure(error);
                } else {
                    callback.onComplete(result);
                }
                return true;
            }
        });
    }
}
