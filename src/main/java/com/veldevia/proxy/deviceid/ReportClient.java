/*
 * Queues statistics events on one background thread. Each task wraps the event as JSON together
 * with the app key and duid, adds a User-Identity header and posts it to the report path taken
 * from the SDK config.
 */
package com.veldevia.proxy.deviceid;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import device.info.JsonMapper;
import sdk.core.AppContextProvider;
import sdk.core.commons.keys.ServiceKeys;
import sdk.core.tools.network.HttpClient;

/**
 * Sends statistics events, one at a time in order, to the statistics server.
 */
public class ReportClient {
    private static final ReportClient INSTANCE = new ReportClient();
    /**
     * A single thread keeps events in the order they were submitted and never sends two at once.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    public static ReportClient getInstance() {
        return INSTANCE;
    }

    public void report(final HashMap<String, Object> event) {
        queue.execute(new Runnable() {
            public void run() {
                try {
                    HashMap<String, Object> values = new HashMap<String, Object>();
                    values.put("appkey", AppContextProvider.getAppKey());
                    values.put("duid", ServiceKeys.getDuid());
                    // The event map is serialized when the task runs, not when report is called,
                    // so changes made to it in between are sent too.
                    values.put("m", new JsonMapper().toJson(event));
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("User-Identity", AppContextProvider.getUserIdentity());
                    // The two timeouts passed are 5 * 1000 and 10 * 1000.
                    HttpClient.post(true, AppContextProvider.getConfig("/log/report"), values, headers, null, false, 5 * 1000, 10 * 1000, null);
                } catch (Throwable e) {
                    // A failure is logged and dropped; the event is not retried, and the queue
                    // moves on to the next one.
                    Log2.logError(e);
                }
            }
        });
    }
}
