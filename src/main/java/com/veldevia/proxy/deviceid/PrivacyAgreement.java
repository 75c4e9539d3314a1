/*
 * Keeps the user's answer to the privacy policy and reports it to a configured server. The answer
 * is cached in a static Boolean that is loaded lazily from PolicyStore, where 1 means agreed, 0
 * means refused and -1 means no answer yet. Each submission is posted on its own thread with
 * retries. An upload that still fails is stored in PolicyStore so refreshAgreement can post it
 * again later. A first agreement also starts a StatReporter.
 */
package com.veldevia.proxy.deviceid;

import android.text.TextUtils;

import device.info.DeviceInfo;
import device.info.JsonMapper;
import sdk.core.AppContextProvider;
import sdk.core.commons.keys.ServiceKeys;
import sdk.core.tools.network.HttpClient;

import java.util.HashMap;

public class PrivacyAgreement {
    private static final String authUrl = AppContextProvider.getConfig("api.service.example/privacy/policy/authorization/status");
    /**
     * Null until an answer is submitted or found in PolicyStore; getAgreed fills it on demand.
     */
    private static Boolean agreed = null;

    /**
     * 重新上传
     */
    public static void refreshAgreement() {
        new Thread(new Runnable() {
            public void run() {
                // A non-null value is an answer whose earlier upload failed; null means nothing is
                // waiting to be sent.
                Boolean reUpload = PolicyStore.getReUploadResult();
                if (reUpload != null) {
                    // 重新上传
                    PrivacyAgreement.postAgreementAsync(reUpload);
                }
            }
        }).start();
    }

    /**
     * 上报协议的授权结果
     * @param isAgreed
     */
    public static void submitAgreement(final boolean isAgreed) {
        // An agreement and a refusal are both posted at once, and recorded locally below.
        postAgreementAsync(isAgreed);
        Log2.logMessage("submitPpResult().");
        Log2.logMessage("grtd: " + isAgreed);
        if (isAgreed == false) {
            // 记录
            agreed = isAgreed;
            PolicyStore.setPolicyGrantTime(0);
        } else {
            // Read before the cache is updated, so only a change from "not agreed" to "agreed"
            // persists 1 and starts a StatReporter; agreeing again does neither.
            boolean bfdIsAgrPp = isAgreed();
            Log2.logMessage("bfdIsAgrPp: " + bfdIsAgrPp);
            if (bfdIsAgrPp == false) {
                agreed = isAgreed;
                PolicyStore.setPolicyGrantTime(1);
                new Thread(new Runnable() {
                    public void run() {
                        // The StatReporter constructor starts its own background work, so nothing
                        // needs to keep the instance.
                        new StatReporter();
                    }
                }).start();
            }
        }
    }

    /**
     * 是否同意隐私协议
     * @return
     */
    public static boolean isAgreed() {
        Boolean temp = getAgreed();
        if(temp==null){
            return false;
        }
        return temp;
    }
    
    /**
     * 获取PP授权
     * @return
     */
    public static Boolean getAgreed(){
        // A stored -1 leaves the cache null, so the next call reads PolicyStore again; 0 or 1 is
        // cached for later calls.
        if (agreed == null) {
            int policyGrantTime = PolicyStore.getPolicyGrantTime();
            if (policyGrantTime != -1) {
                agreed = (policyGrantTime == 1);
            }
        }
        return agreed;
    }

    /**
     * Each call first increments the attempt counter, so the first try runs with 1. Failures retry
     * by calling this method again while the counter is below 2. At 2 the error is thrown to the
     * caller.
     */
    private static void postAgreementWithRetry(int retryCount, final boolean isAgreed) throws Throwable {
        retryCount++;
        try {
            DeviceInfo sysInfo = DeviceInfo.getInstance(AppContextProvider.getContext());
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("appkey", AppContextProvider.getAppKey());
            params.put("apppkg", sysInfo.getPackageName());
            params.put("appver", sysInfo.getVersionName());
            params.put("plat", String.valueOf(sysInfo.getSdkType()));
            params.put("networktype", sysInfo.getNetworkType());

            String duid = ServiceKeys.getDuid();
            if (!TextUtils.isEmpty(duid)) {
                params.put("duid", duid);
            }
            params.put("isAgreePp", String.valueOf(isAgreed));

            HashMap<String, String> headerptions = new HashMap<String, String>();
            headerptions.put("User-Identity", AppContextProvider.getUserIdentity());
            headerptions.put("moid", MoidUtils.getMoid(AppContextProvider.getContext(), ServiceKeys.getSecretKey()));

            String url = authUrl;
            Log2.logMessage("Request: " + url + "\n" + "Headers: " + headerptions + "\n" + "Values: " + params);
            // Posted with a 5 second and a 10 second timeout; the boolean and null arguments are
            // passed through to HttpClient unchanged.
            String result = HttpClient.post(true, url, params, headerptions, null, false, 5 * 1000, 10 * 1000,null);

            JsonMapper jsonMapper = new JsonMapper();
            HashMap<String, Object> response = JsonMapper.parse(result);
            String errorMsg;
            if (response == null) {
                if (retryCount >= 2) {
                    errorMsg = "Response is illegal: " + result;
                    throw new Throwable(errorMsg);
                } else {
                    postAgreementWithRetry(retryCount, isAgreed);
                    return;
                }
            }

            // The code is compared as text, so 200 sent either as a number or as a string is
            // accepted.
            if (!"200".equals(String.valueOf(response.get("code")))) {
                if (retryCount >= 2) {
                    errorMsg = "Response code is not 200: " + result;
                    throw new Throwable(errorMsg);
                } else {
                    postAgreementWithRetry(retryCount, isAgreed);
                }
            }
        } catch (Throwable e) {
            // Every failure, including the Throwables raised just above, lands here and is either
            // retried or rethrown, depending on the counter.
            Log2.logError(e);
            if (retryCount >= 2) {
                throw e;
            } else {
                postAgreementWithRetry(retryCount, isAgreed);
            }
        }
    }

    public static void postAgreementAsync(final boolean isAgreed) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    postAgreementWithRetry(0, isAgreed);
                    // Success clears any pending answer; failure stores this one so
                    // refreshAgreement can send it again.
                    PolicyStore.setReUploadResult(null);
                } catch (Throwable e) {
                    Log2.logException(e);
                    // 重试
                    PolicyStore.setReUploadResult(isAgreed);
                }
            }
        }).start();
    }
}
