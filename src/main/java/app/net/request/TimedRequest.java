/*
 * Sends one request with a deadline: request() starts a one-thread timer, then sends through
 * RequestClient with a new key. The response listener and the timer task both lock on
 * TimedRequest.class and act only while callback is non-null. Whichever runs first reports through
 * the CallbackWrapper and clears callback, so the other does nothing. On success, the data field
 * is decrypted with the key and URL-decoded.
 */
package app.net.request;

import android.content.Context;

import java.net.URLDecoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.net.callback.CallbackWrapper;
import app.net.callback.ResponseListener;
import app.net.crypto.CryptoUtil;

public class TimedRequest {
    /**
     * Timer for the current request; it is replaced on each request and shut down once the outcome
     * is reported.
     */
    private ScheduledExecutorService timeoutExecutor;
    /**
     * A new key for each send; it is passed to the client and later used to decrypt the response
     * data.
     */
    private String decodeKey;
    /**
     * A null value means no outcome is pending.
     */
    public CallbackWrapper callback;

    // 取消超时任务
    private void cancelTimeout() {
        try {
            if (timeoutExecutor != null) {
                timeoutExecutor.shutdownNow();
                timeoutExecutor = null;
            }
        } catch (Exception ignored) {

        }
    }

    // 发送请求
    private void sendRequest(Context context, int request) {
        decodeKey = CryptoUtil.generateKey();
        RequestClient.getInstance().send(context,
                request,
                decodeKey,
                new ResponseListener() {
                    @Override
                    public void onResponse(int httpCode, String responseData) {
                        // Uses the same class-wide lock as the timeout task, so a response and a
                        // timeout cannot both report.
                        synchronized (TimedRequest.class) {
                            if (callback == null) {
                                return;
                            }
                            cancelTimeout();  // 取消超时任务
                            // An httpCode of 0 means a body was received; any other value goes to
                            // onError with the raw response.
                            if (httpCode == 0) {
                                try {
                                    JSONObject json = new JSONObject(responseData);
                                    int code = json.optInt("code");
                                    String msg = json.optString("msg");
                                    String data = json.optString("data");

                                    // Only code 0 carries encrypted data; other codes pass msg and
                                    // the still-encrypted data to onFailure.
                                    if (code == 0) {
                                        data = CryptoUtil.decrypt(data, decodeKey);
                                        data = URLDecoder.decode(data, "UTF-8");
                                        callback.onSuccess(msg, data);
                                    } else {
                                        callback.onFailure(code, msg, data);
                                    }
                                } catch (Exception e) {
                                    // Parse, decrypt or decode failures are reported as 10002
                                    // along with the raw response body.
                                    callback.onFailure(10002, "异常" + e.getMessage(), responseData);
                                }
                            } else {
                                callback.onError(httpCode, responseData);
                            }
                            // Marks the outcome as reported, so a late timeout task finds null and
                            // returns.
                            callback = null;
                        }
                    }

                });
    }

    // 请求数据
    public void request(Context context, final int timeoutMillis, int request, ResultCallback resultCallback) {
        // Set before the timer is started, so the timeout task sees it.
        callback = new CallbackWrapper(resultCallback);
        try {
            // Stops any timer left from an earlier request on this instance.
            cancelTimeout();  // 先取消现有的任务
            timeoutExecutor = Executors.newScheduledThreadPool(1);
            timeoutExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (TimedRequest.class) {
                        if (callback != null) {
                            // 10000 marks a timeout; with a timeoutMillis of 5000, this fires 5 s
                            // after request() unless a response came first.
                            callback.onError(10000, "timeout"); // 超时处理
                            callback = null;
                            cancelTimeout();  // 取消超时任务
                        }
                    }
                }
            }, timeoutMillis, TimeUnit.MILLISECONDS);
            // Sent after the timer is started, so a fast response finds the timer already set and
            // cancels it.
            sendRequest(context, request);  // 启动请求
        } catch (Throwable ignored) {

        }
    }

    // 自定义结果回调接口
    public interface ResultCallback {
        void onResult(String result);
    }

}
