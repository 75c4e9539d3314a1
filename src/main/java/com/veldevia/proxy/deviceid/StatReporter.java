/*
 * Fetches remote configuration once and tracks how long the app stays active, reporting page views
 * and active spans through ReportClient. The constructor starts a thread that opens the
 * PrefsStore, registers a lifecycle listener and calls fetchConfig. It saves the returned values
 * into ServiceKeys and then refreshes them. The listener drives a Handler: message 0 flushes spans
 * saved earlier and starts a heartbeat, and message 1 writes the current span and reschedules
 * itself every 30 seconds. Spans live in activeTimes and are written to the store under one key,
 * so spans from an earlier run can still be reported.
 */
package com.veldevia.proxy.deviceid;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import device.info.DeviceInfo;
import sdk.core.tools.utils.HandlerFactory;
import device.info.HexCodec;
import device.info.JsonMapper;
import sdk.core.tools.utils.PrefsStore;
import sdk.core.AppContextProvider;
import sdk.core.commons.keys.ServiceKeys;
import sdk.core.tools.network.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 
 * Description: 统计上报 
 *
 */
public class StatReporter implements Handler.Callback {
    /**
     * Maps the start time of each active span to the latest time it was seen active; it is
     * rewritten to the store on every save.
     */
    private HashMap<Long, Long> activeTimes;
    private static final String reportUrl = AppContextProvider.getConfig(StringTable.getString(67));
    private StatusCallback stateListener = null;
    // 上次活跃时间
    private long lastActiveTime = 0;
    private Handler handler;
    private PrefsStore store;

    static {
        new HashMap<Long, Long>();
    }

    /**
     * 构造
     */
    public StatReporter() {
        new Thread() {

            public void run() {
                try {
                    if (store == null) {
                        store = new PrefsStore(AppContextProvider.getContext());
                        // Must be opened before registerListener, because the listener's callbacks
                        // read and write active spans through this store.
                        store.open("top_time", 1);
                    }
                    registerListener();

                    HashMap<String, Object> values = fetchConfig();
                    // One retry after a two-second pause; if both attempts fail, no values are
                    // saved, but ServiceKeys.refresh still runs below.
                    if (values == null) {
                        Thread.sleep(2000);
                        values = fetchConfig();
                    }
                    if (values != null) {
                        ServiceKeys.save(values);
                    }
                } catch (Throwable e) {
                }

                try {
                    ServiceKeys.refresh();
                } catch (Throwable e) {
                }
            };
        }.start();
    }

    /**
     * 请求接口获取动态参数
     */
    private static HashMap<String, Object> fetchConfig() {
        try {
            DeviceInfo sysInfo = DeviceInfo.getInstance(AppContextProvider.getContext());
            String pkgName = sysInfo.getPackageName();
            String appKey = AppContextProvider.getAppKey();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("plat", "1");
            params.put("appkey", appKey);
            params.put("apppkg", sysInfo.getPackageName());
            params.put("appver", sysInfo.getVersionName());
            params.put("networktype", sysInfo.getNetworkType());

            String duid = ServiceKeys.getDuid();
            if (!TextUtils.isEmpty(duid)) {
                params.put("duid", duid);
            }

            // Sends 1 when the given package is installed and -1 when it is not.
            params.put("ags", String.valueOf((sysInfo.isPackageInstalled("com.google.android.gms") ? 1 : -1)));

            long nowTime = System.currentTimeMillis();
            params.put("ts", String.valueOf(nowTime));

            String defaultApp = sysInfo.resolveBrowserPackage(StringTable.getString(65));
            List<String> componentName = sysInfo.getInstalledBrowsers(StringTable.getString(65));
            StringBuilder sb = new StringBuilder();
            // Builds "default|a,b" from the default handler and the installed list, for example
            // "p|x,y", or "p|null" when the list is empty or missing.
            sb.append(defaultApp).append("|");
            if (componentName != null && componentName.size() > 0) {
                int size = componentName.size();
                for (int i = 0; i < size; i++) {
                    String val = componentName.get(i);
                    sb.append(val);
                    if (i < size - 1) {
                        sb.append(",");
                    }
                }
            } else {
                sb.append("null");
            }
            // The request key comes from appKey, package name and the same ts value sent in the
            // params, so the server can rebuild it from the request.
            byte[] keyBuffer = HexCodec.toBytes(appKey + ":" + pkgName + ":" + nowTime);
            byte[] src = HexCodec.encrypt(keyBuffer, sb.toString().getBytes());
            String as = Base64.encodeToString(src, Base64.NO_WRAP);
            params.put("as", as);

            HashMap<String, String> headerptions = new HashMap<String, String>();
            String identity = AppContextProvider.getUserIdentity();
            headerptions.put("User-Identity", identity);
            String moid = MoidUtils.getMoid(AppContextProvider.getContext(), ServiceKeys.getSecretKey());
            headerptions.put("moid", moid);

            String result = HttpClient.post(true, reportUrl, params, headerptions, null, false, 5 * 1000, 10 * 1000, null);
            HashMap<String, Object> response = JsonMapper.parse(result);
            String errorMsg;
            if (!"200".equals(String.valueOf(response.get("status")))) {
                errorMsg = "response is illegal: " + result;
                throw new Throwable(errorMsg);
            }

            // The response is decrypted with a key built from the server's own timestamp field,
            // not the request time.
            keyBuffer = HexCodec.toBytes(appKey + ":" + pkgName + ":" + response.get("timestamp"));
            String signedContent = (String) response.get("sc");
            if (signedContent == null) {
                errorMsg = "response is illegal: " + result;
                throw new Throwable(errorMsg);
            }
            src = Base64.decode(signedContent, Base64.NO_WRAP);
            String sc = new String(HexCodec.decrypt(keyBuffer, src), "utf-8");
            HashMap<String, Object> respones = JsonMapper.parse(sc);
            if (respones.isEmpty()) {
                errorMsg = "response is illegal: " + result;
                throw new Throwable(errorMsg);
            }
            return respones;
        } catch (Throwable e) {
            // Every failure, including a bad status, a missing "sc" or an empty decoded map, is
            // returned as null so the caller can retry.
            return null;
        }
    }

    /**
     * 保存活动时间
     *
     */
    private synchronized void saveActiveTime() {
        try {
            if (activeTimes == null) {
                activeTimes = new HashMap<Long, Long>();
            }

            // Overwrites the current span's end, for example a span starting at 1000 saved at
            // 31000 and then at 61000 leaves the single entry {1000: 61000}.
            long nowTime = System.currentTimeMillis();
            activeTimes.put(lastActiveTime, nowTime);
            saveActiveLog(activeTimes);
        } catch (Throwable e) {
        }
    }

    /**
     * 上报PV
     */
    private void reportPageView() {
        try {
            long nowTime = System.currentTimeMillis();
            HashMap<String, Object> reportPV = new HashMap<String, Object>();
            reportPV.put("type", "PV");
            reportPV.put("datetime", nowTime);
            ReportClient.getInstance().report(reportPV);
        } catch (Throwable e) {
        }
    }

    /**
     * 读取缓存的后台运行记录，上报BACK_INFO事件后清空
     */
    private synchronized void flushActiveLog() {
        try {
            // Reads from the store rather than activeTimes, so spans saved in an earlier run are
            // also reported.
            HashMap<Long, Long> activeLog = loadActiveLog();
            if (activeLog == null || activeLog.isEmpty()) {
                return;
            }
            Set<Entry<Long, Long>> resultSet = activeLog.entrySet();
            for (Entry<Long, Long> entry : resultSet) {
                long startTime = entry.getKey();
                long endTime = entry.getValue();
                long nowTime = System.currentTimeMillis();
                HashMap<String, Object> reprotInfo = new HashMap<String, Object>();
                reprotInfo.put("type", "BACK_INFO");
                reprotInfo.put("datetime", nowTime);
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                dataMap.put("until", endTime);
                // A span stored as {1000: 61000} is reported with until 61000 and runtimes 60000.
                dataMap.put("runtimes", (endTime - startTime));
                reprotInfo.put("data", dataMap);
                ReportClient.getInstance().report(reprotInfo);
            }
            // Both the memory map and the stored copy are cleared, so a span is not reported
            // twice; the next heartbeat starts a new entry.
            if (activeTimes != null) {
                activeTimes.clear();
            }
            saveActiveLog(null);
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        // Message 0 is sent once, on the first lifecycle callback; it reports spans left from
        // before and then starts the 30 second heartbeat.
        case 0:
            flushActiveLog();
            handler.sendEmptyMessage(1);
            break;
        case 1:
            saveActiveTime();
            handler.sendEmptyMessageDelayed(1, 30 * 1000);
            break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    /**
     * 监听器
     */
    protected void registerListener() {
        stateListener = new StatusCallback() {

            @Override
            public void onResult(boolean isForeground, boolean isFirst, long leftTime) {
                // The first callback creates the handler, so later callbacks guard against a null
                // handler in case they arrive out of that order.
                if (isFirst) {
                    lastActiveTime = System.currentTimeMillis();
                    handler = HandlerFactory.create(StatReporter.this);
                    handler.sendEmptyMessage(0);
                }

                if (isForeground) {
                    // Coming back to the foreground starts a new span with a new key and restarts
                    // the heartbeat; the first foreground callback skips this because it already
                    // did both above.
                    if (!isFirst) {
                        lastActiveTime = System.currentTimeMillis();
                        if (handler != null) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                    reportPageView();
                } else if (leftTime > 0) {
                    saveActiveTime();
                    flushActiveLog();
                    // remove msg
                    if (handler != null) {
                        handler.removeMessages(1);
                    }
                }
            }
        };
        LifecycleMonitor.getInstance().register(stateListener);
    }

    /**
     * 获取后台运行记录
     * @return
     */
    public HashMap<Long, Long> loadActiveLog() {
        // The unchecked cast assumes the key holds a map of Long to Long; an absent entry or a
        // failed read gives an empty map instead of null.
        HashMap<Long, Long> obj = null;
        try {
            obj = (HashMap<Long, Long>) store.get("key_active_log");
        } catch (Throwable e) {

        }
        if (obj == null) {
            return new HashMap<Long, Long>();
        } else {
            return obj;
        }
    }

    /**
     * 保存活动记录
     * @param activeLog
     */
    public void saveActiveLog(HashMap<Long, Long> activeLog) {
        // Passing null or an empty map removes the stored key, which is how flushActiveLog clears
        // the log.
        if (activeLog == null || activeLog.isEmpty()) {
            store.remove("key_active_log");
        } else {
            store.put("key_active_log", activeLog);
        }
    }
}
